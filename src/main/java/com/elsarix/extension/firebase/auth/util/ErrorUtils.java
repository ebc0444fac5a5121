package com.elsarix.extension.firebase.auth.util;

import com.google.firebase.auth.FirebaseAuthException;

import org.json.JSONObject;

public class ErrorUtils
{
	/**
	 * The "error" object of an event: the exception's message, and its error code where it has one.
	 */
	public static JSONObject exceptionToErrorObject( Exception e )
	{
		// A failing put is swallowed, so the object may be partly filled, but it is never null.
		JSONObject error = new JSONObject();
		try
		{
			// A null message leaves the key absent.
			error.put( "message", e.getLocalizedMessage() );
			if (e instanceof FirebaseAuthException)
			{
				error.put( "code", ((FirebaseAuthException) e).getErrorCode() );
			}
		}
		catch (Exception ignored)
		{
		}
		return error;
	}
}
