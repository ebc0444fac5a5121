/*
 * Native function that sets the navigation bar colour from a string argument and returns the
 * result of ScreenUtils to the caller.
 */
package bridenia.aneutils.ane.functions.screen;

import android.graphics.Color;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class SetNavigationbarColor extends BaseFun {

  public static final String KEY = "SetNavigationbarColor";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    String colorString = AirUtils.getStringFromFREObject(args[0]);
    // The literal "transparent" takes its own path; any other string goes to Color.parseColor,
    // which accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
    // unknown ones.
    if (colorString.equals("transparent")) {

      return AirUtils.returnFreObj(ScreenUtils.setNavigationbarColorTransparent());
    } else {

      int colorInt = Color.parseColor(colorString);
      return AirUtils.returnFreObj(ScreenUtils.setNavigationbarColor(colorInt));
    }
  }
}
