/*
 * Returns the FlurryContext.VERSION constant to ActionScript.
 */
package com.elsarix.extension.flurry.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Returns the extension version string from FlurryContext.VERSION.
 */
public class VersionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			// Works while the context is disabled, since enabled is not checked; only a failed
			// cast or FREObject creation leads to the error handler and a null result.
			result = FREObject.newObject( FlurryContext.VERSION );
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
