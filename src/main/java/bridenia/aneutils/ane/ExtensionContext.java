/*
 * Gives AIR the map from function names to the FREFunction objects that answer them. The runtime
 * asks for this map through getFunctions and then sends each ActionScript call to the entry under
 * its key. Every entry is a new instance made for that map, keyed by the class's own KEY constant.
 */
package bridenia.aneutils.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

import bridenia.aneutils.ane.functions.air.Init;
import bridenia.aneutils.ane.functions.air.SetLogEnabled;
import bridenia.aneutils.ane.functions.screen.GetNavigationBarHeight;
import bridenia.aneutils.ane.functions.screen.GetNavigationbarColor;
import bridenia.aneutils.ane.functions.screen.GetNavigationbarDividerColor;
import bridenia.aneutils.ane.functions.screen.GetStatusbarColor;
import bridenia.aneutils.ane.functions.screen.GetStatusbarHeight;
import bridenia.aneutils.ane.functions.screen.GetSystemUIVisibility;
import bridenia.aneutils.ane.functions.screen.GetWindowBrightness;
import bridenia.aneutils.ane.functions.screen.GetWindowFlags;
import bridenia.aneutils.ane.functions.screen.SetNavigationbarColor;
import bridenia.aneutils.ane.functions.screen.SetNavigationbarDividerColor;
import bridenia.aneutils.ane.functions.screen.SetStatusbarColor;
import bridenia.aneutils.ane.functions.screen.SetSystemUIVisibility;
import bridenia.aneutils.ane.functions.screen.SetTaskName;
import bridenia.aneutils.ane.functions.screen.SetWindowBrightness;
import bridenia.aneutils.ane.functions.screen.SetWindowFlags;
import bridenia.aneutils.ane.functions.screen.SetWindowSoftInputMode;
import bridenia.aneutils.ane.functions.system.DeviceUDID;
import bridenia.aneutils.ane.functions.system.SystemVersion;

public class ExtensionContext extends FREContext {

  public String tag = "AneUtils";

  @Override
  public Map<String, FREFunction> getFunctions() {
    // A new map with new function instances is built on each call, so no function object is shared
    // between two maps.
    Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

    // The order of the puts has no effect because HashMap keeps no order. Each KEY must be
    // distinct, since a repeated key makes the later put silently replace the earlier entry.
    functions.put(Init.KEY, new Init());
    functions.put(SetLogEnabled.KEY, new SetLogEnabled());

    // Most screen entries come as a getter and setter pair. SetWindowSoftInputMode and SetTaskName
    // have no getter here, and the two height functions have no setter.
    functions.put(GetStatusbarColor.KEY, new GetStatusbarColor());
    functions.put(SetStatusbarColor.KEY, new SetStatusbarColor());
    functions.put(GetNavigationbarColor.KEY, new GetNavigationbarColor());
    functions.put(SetNavigationbarColor.KEY, new SetNavigationbarColor());
    functions.put(GetNavigationbarDividerColor.KEY, new GetNavigationbarDividerColor());
    functions.put(SetNavigationbarDividerColor.KEY, new SetNavigationbarDividerColor());
    functions.put(GetStatusbarHeight.KEY, new GetStatusbarHeight());
    functions.put(GetNavigationBarHeight.KEY, new GetNavigationBarHeight());
    functions.put(GetSystemUIVisibility.KEY, new GetSystemUIVisibility());
    functions.put(SetSystemUIVisibility.KEY, new SetSystemUIVisibility());
    functions.put(GetWindowFlags.KEY, new GetWindowFlags());
    functions.put(SetWindowFlags.KEY, new SetWindowFlags());
    functions.put(GetWindowBrightness.KEY, new GetWindowBrightness());
    functions.put(SetWindowBrightness.KEY, new SetWindowBrightness());
    functions.put(SetWindowSoftInputMode.KEY, new SetWindowSoftInputMode());
    functions.put(SetTaskName.KEY, new SetTaskName());

    // Twenty functions are registered in all. A name that matches none of these keys has no entry,
    // so it cannot be called from the AIR side.
    functions.put(DeviceUDID.KEY, new DeviceUDID());
    functions.put(SystemVersion.KEY, new SystemVersion());

    return functions;
  }

  /**
   * The context holds no resources of its own, so there is nothing to release.
   */
  @Override
  public void dispose() {
  }
}
