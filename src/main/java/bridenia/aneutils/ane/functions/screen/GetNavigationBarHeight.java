/*
 * Native function that takes no arguments, asks ScreenUtils for the navigation bar height with its
 * flag set to false, logs the value when logging is on, and returns it wrapped by
 * AirUtils.returnFreObj.
 */
package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class GetNavigationBarHeight extends BaseFun {

  public static final String KEY = "GetNavigationBarHeight";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    int value = ScreenUtils.getNavigationBarHeight(false);
    _log("navigationBar height:" + value);
    return AirUtils.returnFreObj(value);
  }
}
