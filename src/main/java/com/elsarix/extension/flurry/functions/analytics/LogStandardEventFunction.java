/*
 * Logs a named standard event for the runtime. The second argument is JSON text that is parsed
 * into a JSONObject. The event goes to the context's analytics controller, and the returned status
 * is wrapped as an FREObject.
 */
package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.Errors;

import org.json.JSONObject;

/**
 * Logs a standard event and returns the integer code from logStandardEvent, or 0 when the context
 * flag enabled is false.
 */
public class LogStandardEventFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			int status = 0;
			if (fContext.enabled)
			{
				String eventName = args[0].getAsString();
				String eventParams = args[1].getAsString();
				// Malformed JSON throws JSONException here, so nothing is logged and, after
				// Errors.handleException, the function returns null rather than a status.
				JSONObject params = new JSONObject( eventParams );
				
				status = fContext.analytics().logStandardEvent( eventName, params );
			}
			
			result = FREObject.newObject( status );
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
