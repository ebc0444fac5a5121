/*
 * Native function that parses its first argument as a colour and passes it to ScreenUtils for the
 * navigation bar divider, then returns the result.
 */
package bridenia.aneutils.ane.functions.screen;

import android.graphics.Color;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class SetNavigationbarDividerColor extends BaseFun {

  public static final String KEY = "SetNavigationbarDividerColor";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    String colorString = AirUtils.getStringFromFREObject(args[0]);
    // There is no "transparent" case here, and an unparseable string makes Color.parseColor throw
    // IllegalArgumentException.
    int colorInt = Color.parseColor(colorString);
    return AirUtils.returnFreObj(ScreenUtils.setNavigationBarDividerColor(colorInt));
  }
}
