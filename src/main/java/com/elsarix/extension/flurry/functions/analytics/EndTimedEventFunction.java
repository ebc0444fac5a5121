/*
 * Passes the event name and the result of ParameterUtils.fromJSON on the second argument to the
 * analytics object's endTimedEvent.
 */
package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.ParameterUtils;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Ends a timed event: its name, and its parameters as a JSON object string.
 */
public class EndTimedEventFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		// Null on every path; an exception from reading or converting the arguments goes only to
		// the error handler, and endTimedEvent is then not called.
		FREObject result = null;
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			if (fContext.enabled)
			{
				fContext.analytics().endTimedEvent( args[0].getAsString(), ParameterUtils.fromJSON( args[1] ) );
			}
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
