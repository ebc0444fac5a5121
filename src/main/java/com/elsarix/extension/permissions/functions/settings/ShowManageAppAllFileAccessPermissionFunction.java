/*
 * Calls the controller's showManageAppAllFileAccessPermission and wraps what it returns for AIR;
 * no arguments are read.
 */
package com.elsarix.extension.permissions.functions.settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

/**
 * Shows the screen to manage this application's all files access.
 */
public class ShowManageAppAllFileAccessPermissionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			PermissionsContext ctx = (PermissionsContext) context;
			result = FREObject.newObject( ctx.controller().showManageAppAllFileAccessPermission() );
		}
		catch (Exception e)
		{
			// A throwing controller or a context of another type yields null plus an error event.
			Errors.handleException( context, e );
		}
		return result;
	}
}
