/*
 * Gives the function classes one static route to the current ExtensionContext's activity and
 * window, and converts FREObjects to Java values and back. Every converter catches any exception,
 * logs it under TAG and returns a fixed fallback instead of throwing. Callers therefore cannot
 * tell a failed read from a real false, 0 or null.
 */
package bridenia.aneutils.ane;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Window;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;

import java.nio.ByteOrder;

/**
 * Shared helpers of the function classes: the current context's activity and window, and
 * conversions between FREObjects and Java values.
 */
public class AirUtils {

  private static final String TAG = "AirUtils";

  public static boolean logEnabled = false;
  /**
   * Must be assigned before getActivity or getWindow is called; while it is null, both throw
   * NullPointerException.
   */
  public static ExtensionContext ctx;

  public static Activity getActivity() {
    return ctx.getActivity();
  }

  public static Window getWindow() {
    return getActivity().getWindow();
  }

  public static boolean getBooleanFromFREObject(FREObject object) {
    try {
      return object.getAsBool();
    } catch (Exception e) {
      Log.e(TAG, "getBooleanFromFREObject", e);
    }
    // Reached on any failure, including a null object, because the call on a null reference throws
    // NullPointerException inside the try.
    return false;
  }

  public static String getStringFromFREObject(FREObject object) {
    try {
      return object.getAsString();
    } catch (Exception e) {
      Log.e(TAG, "getStringFromFREObject", e);
    }
    return null;
  }

  public static int getIntFromFREObject(FREObject object) {
    try {
      return object.getAsInt();
    } catch (Exception e) {
      Log.e(TAG, "getIntFromFREObject", e);
    }
    return 0;
  }

  public static double getDoubleFromFREObject(FREObject object) {
    try {
      return object.getAsDouble();
    } catch (Exception e) {
      Log.e(TAG, "getDoubleFromFREObject", e);
    }
    return 0;
  }

  public static Bitmap getBitmapFromFREBitmapData(FREObject object) {
    try {
      // An FREObject that is not bitmap data throws ClassCastException here, and the method
      // returns null.
      FREBitmapData bitmapData = (FREBitmapData) object;
      // acquire must come before width, height and bits are read, and release below gives the
      // bitmap back to the runtime.
      bitmapData.acquire();
      // One int per pixel, so a 4 by 2 bitmap gives an 8-int array, which the buffer read then
      // fills exactly.
      int[] pixels = new int[bitmapData.getWidth() * bitmapData.getHeight()];
      // AIR's pixels are 32-bit ARGB words in little-endian order.
      bitmapData.getBits().order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels);
      Bitmap bitmap = Bitmap.createBitmap(pixels, bitmapData.getWidth(), bitmapData.getHeight(), Bitmap.Config.ARGB_8888);
      bitmapData.release();
      return bitmap;
    } catch (Exception e) {
      Log.e(TAG, "getBitmapFromFREBitmapData", e);
    }
    return null;
  }

  /**
   * Each returnFreObj overload wraps its value for the AIR side and returns null when creation
   * fails, such as on FREWrongThreadException.
   */
  public static FREObject returnFreObj(int value) {
    try {
      return FREObject.newObject(value);
    } catch (Exception e) {
      Log.e(TAG, "returnFreObj", e);
    }
    return null;
  }

  public static FREObject returnFreObj(double value) {
    try {
      return FREObject.newObject(value);
    } catch (Exception e) {
      Log.e(TAG, "returnFreObj", e);
    }
    return null;
  }

  public static FREObject returnFreObj(boolean value) {
    try {
      return FREObject.newObject(value);
    } catch (Exception e) {
      Log.e(TAG, "returnFreObj", e);
    }
    return null;
  }

  public static FREObject returnFreObj(String value) {
    try {
      return FREObject.newObject(value);
    } catch (Exception e) {
      Log.e(TAG, "returnFreObj", e);
    }
    return null;
  }
}
