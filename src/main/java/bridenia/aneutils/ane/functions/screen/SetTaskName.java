/*
 * Native function that sets the activity's task label, colour and optional icon through
 * ScreenUtils.setActivityTaskTitle and returns null.
 */
package bridenia.aneutils.ane.functions.screen;

import android.graphics.Bitmap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class SetTaskName extends BaseFun {

  public static final String KEY = "SetTaskName";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);

    String label = AirUtils.getStringFromFREObject(args[0]);
    int color = AirUtils.getIntFromFREObject(args[1]);

    // The icon is used only when exactly three arguments arrive; with two, or with four or more,
    // null is passed instead of a bitmap.
    if (args.length == 3) {
      Bitmap icon = AirUtils.getBitmapFromFREBitmapData(args[2]);

      ScreenUtils.setActivityTaskTitle(label, color, icon);
    } else {

      ScreenUtils.setActivityTaskTitle(label, color, null);
    }
    return null;
  }
}
