/*
 * Native extension function that hands the device's Android secure ID, read through SystemUtils,
 * back to the AIR caller as an FREObject, after the base call and setting its tag to KEY.
 */
package bridenia.aneutils.ane.functions.system;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import bridenia.aneutils.ane.AirUtils;
import bridenia.aneutils.ane.functions.BaseFun;
import bridenia.aneutils.utils.SystemUtils;

public class DeviceUDID extends BaseFun {


    public static final String KEY = "DeviceUDID";

    @Override
    public FREObject call(FREContext context, FREObject[] objects) {
        super.call(context, objects);
        setTag(KEY);
        return AirUtils.returnFreObj(SystemUtils.getDeviceUDID());
    }


}
