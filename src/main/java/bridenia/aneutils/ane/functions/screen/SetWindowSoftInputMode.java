/*
 * Native function that reads its first argument as an int, passes it to
 * ScreenUtils.windowSoftInputMode and returns null.
 */
package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class SetWindowSoftInputMode extends BaseFun {

  public static final String KEY = "SetWindowSoftInputMode";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    ScreenUtils.windowSoftInputMode(AirUtils.getIntFromFREObject(args[0]));
    return null;
  }
}
