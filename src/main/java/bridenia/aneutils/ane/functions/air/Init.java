/*
 * Native function that stores the context, sets AirUtils.logEnabled from its first argument and
 * returns null.
 */
package bridenia.aneutils.ane.functions.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;

public class Init extends BaseFun {

  public static final String KEY = "init";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    AirUtils.logEnabled = AirUtils.getBooleanFromFREObject(args[0]);

    // Logged with Log.i directly, so this line appears even when logging was just turned off.
    Log.i(tag, "CAlled init!");

    return null;
  }
}
