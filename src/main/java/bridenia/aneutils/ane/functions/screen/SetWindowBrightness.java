/*
 * Native function that reads a number from its first argument, hands it to
 * ScreenUtils.setScreenBrightness and returns null.
 */
package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class SetWindowBrightness extends BaseFun {

  public static final String KEY = "SetWindowBrightness";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    // The AIR number arrives as a double and is narrowed to float before the call.
    float value = (float) AirUtils.getDoubleFromFREObject(args[0]);

    ScreenUtils.setScreenBrightness(value);

    return null;
  }
}
