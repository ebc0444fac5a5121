/*
 * Passes the first two arguments, both read as strings, to addValue on the analytics object's user
 * properties while the Flurry context is enabled; AIR always gets null.
 */
package com.elsarix.extension.flurry.functions.userproperties;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Adds a value to a user property.
 */
public class AddValueFunction implements FREFunction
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
				fContext.analytics().userProperties().addValue( args[0].getAsString(), args[1].getAsString() );
			}
		}
		catch (Exception e) 
		{
			// With fewer than two arguments args[1] throws, so addValue is never reached.
			Errors.handleException( context, e );
		}		
		return result;
	}

}
