/*
 * Forwards two string arguments, in order, to the analytics object's logError when enabled;
 * nothing is returned.
 */
package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Logs an error: its id and message.
 */
public class LogErrorFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			if (fContext.enabled)
			{
				// Both arguments are read before the call, so if either cannot be read as a
				// string, logError is not called.
				fContext.analytics().logError( args[0].getAsString(), args[1].getAsString() );
			}
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
