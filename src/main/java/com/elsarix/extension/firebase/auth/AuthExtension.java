package com.elsarix.extension.firebase.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The Firebase Auth extension's start; its static context is the one that createContext made.
 */
public class AuthExtension implements FREExtension
{
	public static AuthContext context = null;

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext( String type )
	{
		// Replaced on every createContext and cleared on dispose, so readers of this field must
		// allow for null.
		context = new AuthContext();
		return context;
	}

	@Override
	public void dispose()
	{
		context = null;
	}
}
