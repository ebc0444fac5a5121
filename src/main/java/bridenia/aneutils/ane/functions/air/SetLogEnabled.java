/*
 * Native function that sets AirUtils.logEnabled from its first boolean argument and returns null.
 */
package bridenia.aneutils.ane.functions.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;

public class SetLogEnabled extends BaseFun {

  public static final String KEY = "SetLogEnabled";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    // Takes effect for later messages; setTag above has already logged under the previous setting.
    AirUtils.logEnabled = AirUtils.getBooleanFromFREObject(args[0]);
    return null;
  }
}
