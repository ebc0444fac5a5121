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

    // A -1 result becomes the string "-1"; any other value becomes "#" plus unpadded lowercase
    // ARGB hex.
    String finalString = colorInt == -1 ? "-1" : "#" + Integer.toHexString(colorInt);

    return AirUtils.returnFreObj(finalString);
  }
}
