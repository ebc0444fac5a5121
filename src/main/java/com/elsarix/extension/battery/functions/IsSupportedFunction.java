/*
 * Answers AIR's isSupported query with a boolean true. If creating the FREObject throws
 * FREWrongThreadException, FREUtils.handleException logs it and sends an error event, and null is
 * returned.
 */
package com.elsarix.extension.battery.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.battery.util.FREUtils;

/**
 * Returns true: the battery extension is supported on Android.
 */
public class IsSupportedFunction implements FREFunction
{

	public static String TAG = "IsSupportedFunction";

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( true );
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException(context, e);
		}
		return result;
	}

}
