/*
 * Native function that returns the system UI visibility value from ScreenUtils to the caller; it
 * reads no arguments.
 */
package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class GetSystemUIVisibility extends BaseFun {

  /**
   * The trailing space is part of the key and of the log tag that setTag builds.
   */
  public static final String KEY = "GetSystemUIVisibility ";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);

    return AirUtils.returnFreObj(ScreenUtils.getSystemUIVisibility());
  }
}
