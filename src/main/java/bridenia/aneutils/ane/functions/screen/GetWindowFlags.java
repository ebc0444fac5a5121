/*
 * Native function that returns the window flags reported by ScreenUtils, wrapped for the caller;
 * it reads no arguments, and SetWindowFlags is the matching setter.
 */
package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class GetWindowFlags extends BaseFun {

  public static final String KEY = "GetWindowFlags";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    return AirUtils.returnFreObj(ScreenUtils.getWindowFlags());
  }
}
