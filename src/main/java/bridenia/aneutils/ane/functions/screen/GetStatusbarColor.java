package bridenia.aneutils.ane.functions.screen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class GetStatusbarColor extends BaseFun {

  public static final String KEY = "GetStatusbarColor";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);

    int colorInt = ScreenUtils.getStatusbarColor();

    // Without bar colours the result is the string "-1"; any colour, opaque white (-1) included,
    // becomes "#" plus unpadded lowercase ARGB hex.
    String finalString = !ScreenUtils.isSystemBarsColorSupported() ? "-1" : "#" + Integer.toHexString(colorInt);

    return AirUtils.returnFreObj(finalString);
  }
}
