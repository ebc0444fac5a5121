/*
 * Native extension function that returns the Android API level (Build.VERSION.SDK_INT) to the AIR
 * caller as a number, after the base call and tagging itself with KEY.
 */
package bridenia.aneutils.ane.functions.system;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;

public class SystemVersion extends BaseFun {

    public static final String KEY = "SystemVersion";
    @Override
    public FREObject call(FREContext context, FREObject[] objects) {
        super.call(context, objects);
        setTag(KEY);
        return AirUtils.returnFreObj(Build.VERSION.SDK_INT);
    }
}
