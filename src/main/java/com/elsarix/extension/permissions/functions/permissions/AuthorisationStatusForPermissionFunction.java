/*
 * Reads the first argument as a permission name and returns, wrapped for AIR, the status the
 * controller reports for that one permission.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

/**
 * Returns the authorisation status of the one permission named.
 */
public class AuthorisationStatusForPermissionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			PermissionsContext ctx = (PermissionsContext) context;
			result = FREObject.newObject( ctx.controller().authorisationStatusForPermission( args[0].getAsString() ) );
		}
		catch (Exception e)
		{
			// An empty argument list or a non-string first argument ends here, returning null.
			Errors.handleException( context, e );
		}
		return result;
	}
}
