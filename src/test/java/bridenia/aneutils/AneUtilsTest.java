/*
 * Robolectric tests that start the AneUtils extension in an AirHost, call its functions by name
 * with arguments written as a JSON array, and check returned values, static state, the activity's
 * window and its task description. Each test gets a new host from start and closes it in close, so
 * only statics could carry between tests.
 */
package bridenia.aneutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.utils.SystemUtils;
import example.AirHost;

@RunWith(RobolectricTestRunner.class)
public class AneUtilsTest {
  private AirHost host;

  @Before
  public void start() throws Exception {
    host = AirHost.start("bridenia.aneutils.ane.AneUtilsExtension", System.out);
  }

  @After
  public void close() {
    host.close();
  }

  @Test
  public void initAndSetLogEnabledSwitchLogging() throws Exception {
    host.call("init", "[true]");
    assertTrue(AirUtils.logEnabled);
    host.call("SetLogEnabled", "[false]");
    assertFalse(AirUtils.logEnabled);
    try {
      // An empty argument list must surface from host.call as ArrayIndexOutOfBoundsException; fail
      // runs only if nothing is thrown.
      host.call("init", "[]");
      fail("init needs its argument");
    } catch (ArrayIndexOutOfBoundsException expected) {
    }
  }

  @Test
  public void barColoursAreSetAndReadBack() throws Exception {
    assertTrue(host.call("SetStatusbarColor", "[\"#ff336699\"]").getAsBool());
    assertEquals("#ff336699", host.call("GetStatusbarColor", "[]").getAsString());
    host.call("SetNavigationbarColor", "[\"transparent\"]");
    // Colours read back as '#' plus unpadded hex, so transparent, the int 0, comes back as '#0'
    // while '#ff336699' keeps all eight digits.
    assertEquals("#0", host.call("GetNavigationbarColor", "[]").getAsString());
    host.call("SetNavigationbarDividerColor", "[\"#ff445566\"]");
    assertEquals("#ff445566", host.call("GetNavigationbarDividerColor", "[]").getAsString());
    try {
      host.call("SetStatusbarColor", "[\"nocolor\"]");
      fail("an unknown colour is refused");
    } catch (IllegalArgumentException expected) {
    }
    // The refused colour must leave the previous status bar colour in place.
    assertEquals("#ff336699", host.call("GetStatusbarColor", "[]").getAsString());

    // Opaque white is -1 as an int, and still a colour.
    host.call("SetStatusbarColor", "[\"white\"]");
    // Its unsigned hex form is ffffffff, hence the expected text.
    assertEquals("#ffffffff", host.call("GetStatusbarColor", "[]").getAsString());
  }

  @Test
  public void barHeightsComeFromTheFrameworkDimensions() throws Exception {
    assertEquals(24, host.call("GetStatusbarHeight", "[]").getAsInt());
    assertEquals(48, host.call("GetNavigationBarHeight", "[]").getAsInt());
  }

  @Test
  public void windowStateIsSetAndReadBack() throws Exception {
    host.call("SetSystemUIVisibility", "[4]");
    assertEquals(4, host.call("GetSystemUIVisibility ", "[]").getAsInt());

    int flags = host.call("GetWindowFlags", "[]").getAsInt();
    host.call("SetWindowFlags", "[1152, 1024]");
    // 1152 is 128 plus 1024: the first argument's bits are added and the second's then cleared, so
    // only 128 stays added and 1024 ends up cleared whatever it was before.
    assertEquals((flags | 128) & ~1024, host.call("GetWindowFlags", "[]").getAsInt());

    host.call("SetWindowBrightness", "[0.25]");
    assertEquals(0.25, host.call("GetWindowBrightness", "[]").getAsDouble(), 1e-6);

    host.call("SetWindowSoftInputMode", "[16]");
    // No getter is called here; the mode is read straight from the activity's window attributes.
    assertEquals(16, host.activity.getWindow().getAttributes().softInputMode);
  }

  @Test
  public void setTaskNameTakesAnOptionalIcon() throws Exception {
    host.call("SetTaskName", "[\"Plain\", -16711936]");
    ActivityManager.TaskDescription plain = ReflectionHelpers.getField(host.activity, "mTaskDescription");
    assertEquals("Plain", plain.getLabel());
    // -16711936 is 0xff00ff00 as a signed int, so the colour passes through unchanged.
    assertEquals(0xff00ff00, plain.getPrimaryColor());

    FREObject[] args = {FREObject.newObject("Icon"), FREObject.newObject(-1),
        FREBitmapData.newBitmapData(2, 3, true, new Byte[] {(byte) 0xff, (byte) 0xff, 0, 0})};
    // The third argument is a bitmap, so the function is taken from host.functions and called
    // directly with hand-built FREObjects rather than through host.call.
    host.functions.get("SetTaskName").call(host.context, args);
    ActivityManager.TaskDescription withIcon = ReflectionHelpers.getField(host.activity, "mTaskDescription");
    assertEquals(0xffff0000, withIcon.getIcon().getPixel(1, 1));
  }

  @Test
  public void deviceIdentity() throws Exception {
    Settings.Secure.putString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    assertEquals("a1b2c3", host.call("DeviceUDID", "[]").getAsString());
    assertEquals(35, host.call("SystemVersion", "[]").getAsInt());
  }

  @Test
  public void systemUtilsReadBatteryAndTextHeight() throws Exception {
    // Before any battery broadcast the level reads -100.
    assertEquals(-100f, SystemUtils.getBatteryLevel(host.activity), 0f);
    host.activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
    // Level 45 on a scale of 50 gives 45 / 50 × 100 = 90; the broadcast is sent sticky, which
    // keeps it available after sending.
    assertEquals(90f, SystemUtils.getBatteryLevel(host.activity), 1e-4f);

    // The first TextView of the window is the title of its action bar.
    host.call("GetWindowFlags", "[]");
    assertTrue(SystemUtils.getTextEditHeight() > 0);
  }
}
