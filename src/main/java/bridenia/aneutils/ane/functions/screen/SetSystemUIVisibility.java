/*
 * Native function that reads its first argument as an int, passes it to
 * ScreenUtils.setSystemUIVisibility and returns null; GetSystemUIVisibility is the matching
 * getter.
 */
package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class SetSystemUIVisibility extends BaseFun {

  public static final String KEY = "SetSystemUIVisibility";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    ScreenUtils.setSystemUIVisibility(AirUtils.getIntFromFREObject(args[0]));
    return null;
  }
}
