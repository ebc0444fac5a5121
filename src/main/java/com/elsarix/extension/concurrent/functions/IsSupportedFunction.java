/*
 * Returns true to AIR. If FREObject creation throws FREWrongThreadException, the exception is
 * dropped silently and null comes back instead.
 */
package com.elsarix.extension.concurrent.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

/**
 * Returns true: the concurrent extension is supported on Android.
 */
public class IsSupportedFunction implements FREFunction
{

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
		}
		return result;
	}

}
