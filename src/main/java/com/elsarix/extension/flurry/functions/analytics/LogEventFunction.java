package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.ParameterUtils;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Logs an event: its name, its parameters as a JSON object string, and whether it is timed.
 */
public class LogEventFunction implements FREFunction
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
				// Three arguments: the name, the parameters string and the timed flag. Any
				// exception here means nothing is logged; the caller gets null either way.
				fContext.analytics().logEvent( args[0].getAsString(), ParameterUtils.fromJSON( args[1] ), args[2].getAsBool() );
			}
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
