package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class GetNavigationbarColor extends BaseFun {

  public static final String KEY = "GetNavigationbarColor";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    int colorInt = ScreenUtils.getNavigationbarColor();

    // -1 is passed through as the string "-1". Otherwise the hex string has no padding, so opaque
    // red 0xFFFF0000 becomes "#ffff0000".
    String finalString = colorInt == -1 ? "-1" : "#" + Integer.toHexString(colorInt);

    return AirUtils.returnFreObj(finalString);
  }
}
