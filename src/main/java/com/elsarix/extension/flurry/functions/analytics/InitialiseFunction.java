/*
 * Bridges an AIR runtime call into analytics start-up. The context is cast to FlurryContext, and
 * the key plus four option values from the second argument are copied into a
 * FlurryAnalyticsConfig. The key and config go to the context's analytics controller. Any
 * exception is passed to Errors.handleException, and the call returns null either way.
 */
package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.controller.FlurryAnalyticsConfig;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Reads an API key and an options object from the runtime and starts analytics; does nothing when
 * the context flag enabled is false.
 */
public class InitialiseFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			if (fContext.enabled)
			{
				// args[0] must be a string and args[1] an object with the four named properties. A
				// missing argument throws ArrayIndexOutOfBoundsException, which ends in the catch
				// block, so initialise is never reached.
				String apiKey = args[0].getAsString();
				
				FlurryAnalyticsConfig config = new FlurryAnalyticsConfig();
				config.logEnabled = args[1].getProperty( "logEnabled" ).getAsBool();
				config.dataSaleOptOut = args[1].getProperty( "dataSaleOptOut" ).getAsBool();
				config.crashReportingEnabled = args[1].getProperty( "crashReportingEnabled" ).getAsBool();
				config.sessionContinueSeconds = args[1].getProperty( "sessionContinueSeconds" ).getAsInt();
				
				fContext.analytics().initialise( apiKey, config );
			}
			return null;
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
			return null;
		}		
	}

}
