/*
 * Wraps the PermissionsContext.IMPLEMENTATION string for AIR, ignoring all arguments.
 */
package com.elsarix.extension.permissions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

/**
 * Returns the platform name string from PermissionsContext.IMPLEMENTATION.
 */
public class ImplementationFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			PermissionsContext ctx = (PermissionsContext) context;
			result = FREObject.newObject( PermissionsContext.IMPLEMENTATION );
		}
		catch (Exception e)
		{
			// Reached if the context isn't a PermissionsContext or the string can't be wrapped;
			// AIR then receives null along with an error event.
			Errors.handleException( context, e );
		}
		return result;
	}
}
