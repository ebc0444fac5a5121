package com.elsarix.extension.permissions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The permissions extension's start; ID names it in its authorisation events.
 */
public class PermissionsExtension implements FREExtension
{
	public static final String ID = "com.elsarix.Permissions";

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext( String type )
	{
		// The type string is ignored; every call makes a new PermissionsContext.
		return new PermissionsContext();
	}

	@Override
	public void dispose()
	{
	}
}
