/*
 * Reads the first argument as a boolean and passes it to the Flurry context's analytics object,
 * only while the context is enabled; AIR always gets null back.
 */
package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Sets whether the agent reports the location.
 */
public class SetReportLocationFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			// When disabled the call is dropped silently, with no error event.
			if (fContext.enabled)
			{
				fContext.analytics().setReportLocation( args[0].getAsBool() );
			}
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
