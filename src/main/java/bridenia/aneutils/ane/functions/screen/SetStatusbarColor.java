/*
 * Native function that sets the status bar colour from its first argument in the same way as
 * SetNavigationbarColor and returns the result of ScreenUtils.
 */
package bridenia.aneutils.ane.functions.screen;

import android.graphics.Color;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class SetStatusbarColor extends BaseFun {

  public static final String KEY = "SetStatusbarColor";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);

    String colorString = AirUtils.getStringFromFREObject(args[0]);
    // The match on "transparent" is exact and case-sensitive; any other string is parsed, so
    // "#80FF0000", for example, becomes half-transparent red 0x80FF0000.
    if (colorString.equals("transparent")) {

      return AirUtils.returnFreObj(ScreenUtils.setStatusbarColorTransparent());
    } else {

      int colorInt = Color.parseColor(colorString);
      return AirUtils.returnFreObj(ScreenUtils.setStatusbarColor(colorInt));
    }
  }
}
