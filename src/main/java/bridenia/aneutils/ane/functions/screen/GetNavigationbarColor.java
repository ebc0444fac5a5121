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

    // Without bar colours the result is "-1". Otherwise the hex string has no padding, so opaque
    // red 0xFFFF0000 becomes "#ffff0000".
    String finalString = !ScreenUtils.isSystemBarsColorSupported() ? "-1" : "#" + Integer.toHexString(colorInt);

    return AirUtils.returnFreObj(finalString);
  }
}
