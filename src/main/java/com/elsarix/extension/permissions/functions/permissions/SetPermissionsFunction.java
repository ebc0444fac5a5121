/*
 * Copies the AIR array in the first argument into a String array and hands it to the controller's
 * setPermissions, returning that call's result wrapped for AIR.
 */
package com.elsarix.extension.permissions.functions.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

/**
 * Sets the permissions, an array of permission names, that the other calls check and request.
 */
public class SetPermissionsFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			PermissionsContext ctx = (PermissionsContext) context;
			FREArray array = (FREArray) args[0];
			String[] permissions = new String[(int) array.getLength()];
			for (int i = 0; i < permissions.length; i++)
			{
				// One element that won't read as a string aborts the call before setPermissions
				// runs; an empty array passes an empty String array.
				permissions[i] = array.getObjectAt( i ).getAsString();
			}
			result = FREObject.newObject( ctx.controller().setPermissions( permissions ) );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return result;
	}
}
