/*
 * Starts, through the controller, a request for the permissions set earlier; the value returned
 * now is the controller's immediate answer, wrapped for AIR.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

/**
 * Asks for the permissions set; the answer comes as an authorisation:changed event.
 */
public class RequestAuthorisationFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			PermissionsContext ctx = (PermissionsContext) context;
			result = FREObject.newObject( ctx.controller().requestAuthorisation() );
		}
		catch (Exception e)
		{
			// On failure AIR receives null and an error event.
			Errors.handleException( context, e );
		}
		return result;
	}
}
