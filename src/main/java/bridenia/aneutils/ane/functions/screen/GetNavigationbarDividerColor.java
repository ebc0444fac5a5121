package bridenia.aneutils.ane.functions.screen;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.ScreenUtils;

public class GetNavigationbarDividerColor extends BaseFun {

  public static final String KEY = "GetNavigationbarDividerColor";

  @Override
  public FREObject call(FREContext freContext, FREObject[] args) {
    super.call(freContext, args);
    setTag(KEY);
    int colorInt = ScreenUtils.getNavigationBarDividerColor();

    // Same format as the other color getters: "-1" before API 28, which has no divider colour;
    // otherwise unpadded lowercase hex with alpha, for example "#ff000000".
    String finalString = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? "-1" : "#" + Integer.toHexString(colorInt);

    return AirUtils.returnFreObj(finalString);
  }
}
