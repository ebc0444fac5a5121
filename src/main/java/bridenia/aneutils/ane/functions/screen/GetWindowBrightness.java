/*
 * Native function that reads the screen brightness from ScreenUtils and returns it wrapped by
 * AirUtils.returnFreObj; it takes no arguments and changes nothing.
 */
package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class GetWindowBrightness extends BaseFun {

  public static final String KEY = "GetWindowBrightness";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    return AirUtils.returnFreObj(ScreenUtils.getScreenBrightness());
  }
}
