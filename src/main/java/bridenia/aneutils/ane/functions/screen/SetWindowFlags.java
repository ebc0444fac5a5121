/*
 * Native function that adds the window flags in its first argument and, when a second argument is
 * given, then clears the flags in it; it returns null.
 */
package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class SetWindowFlags extends BaseFun {

  public static final String KEY = "SetWindowFlags";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    int flags = AirUtils.getIntFromFREObject(args[0]);
    ScreenUtils.addWindowFlags(flags);

    // optional second argument: flags to clear
    if (args.length > 1) {
      int clearFlags = AirUtils.getIntFromFREObject(args[1]);
      // Clearing runs after adding, so a flag present in both arguments ends up cleared.
      ScreenUtils.clearWindowFlags(clearFlags);
    }

    return null;
  }
}
