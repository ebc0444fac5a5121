/*
 * Native function that returns the battery extension's version string from Battery.VERSION. On a
 * wrong-thread error it hands the exception to FREUtils.handleException and returns null.
 */
package com.elsarix.extension.battery.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.battery.Battery;
import com.elsarix.extension.battery.util.FREUtils;

public class VersionFunction implements FREFunction
{

	public static String TAG = "VersionFunction";

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( Battery.VERSION );
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException(context, e);
		}
		return result;
	}

}
