/*
 * Returns the PermissionsContext.VERSION string wrapped as an AIR object; arguments are not read.
 */
package com.elsarix.extension.permissions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.permissions.PermissionsContext;
import com.elsarix.extension.permissions.util.Errors;

/**
 * Returns the extension version string from PermissionsContext.VERSION.
 */
public class VersionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			PermissionsContext ctx = (PermissionsContext) context;
			result = FREObject.newObject( PermissionsContext.VERSION );
		}
		catch (Exception e)
		{
			// A failed cast or wrap leaves result null, which is what AIR then gets, together with
			// an error event.
			Errors.handleException( context, e );
		}
		return result;
	}
}
