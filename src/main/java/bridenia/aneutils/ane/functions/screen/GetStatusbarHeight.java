/*
 * Native function that returns the status bar height from ScreenUtils as an FREObject and ignores
 * any arguments.
 */
package bridenia.aneutils.ane.functions.screen;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class GetStatusbarHeight extends BaseFun {

  public static final String KEY = "GetStatusbarHeight";


  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    int value = ScreenUtils.getStatusbarHeight();
    _log("Statusbar height:" + value);
    // Unlike _log above, this Log.i call runs whether or not logging is enabled, so the height is
    // logged on every call.
    Log.i(tag, "CAlled Get status heght!" + value);
    return AirUtils.returnFreObj(value);
  }
}
