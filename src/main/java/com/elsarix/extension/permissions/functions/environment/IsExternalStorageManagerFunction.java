/*
 * Asks the environment part of the context's controller whether the application may manage all
 * files and wraps that boolean for AIR; no arguments are read.
 */
package com.elsarix.extension.permissions.functions.environment;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

/**
 * Returns whether the application may manage all files.
 */
public class IsExternalStorageManagerFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			PermissionsContext ctx = (PermissionsContext) context;
			result = FREObject.newObject( ctx.controller().environment().isExternalStorageManager() );
		}
		catch (Exception e)
		{
			// On failure AIR receives null plus an error event.
			Errors.handleException( context, e );
		}
		return result;
	}
}
