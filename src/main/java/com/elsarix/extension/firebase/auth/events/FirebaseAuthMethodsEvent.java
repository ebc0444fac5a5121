/*
 * Turns a sign-in-methods query task into a JSON string. It always has a success flag, followed by
 * either the method names as an array or the exception's message and ErrorUtils' error object.
 */
package com.elsarix.extension.firebase.auth.events;

import com.elsarix.extension.firebase.auth.util.ErrorUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The data of the fetchSignInMethodsForEmail event: the methods found, or the error.
 */
public class FirebaseAuthMethodsEvent
{
	public static String formatMethodsForEvent( Task<SignInMethodQueryResult> task )
	{
		try
		{
			JSONObject data = new JSONObject();
			data.put( "success", task.isSuccessful() );
			if (task.isSuccessful())
			{
				data.put( "message", "success" );
				// For example, a result listing "password" gives
				// {"success":true,"message":"success","methods":["password"]}.
				data.put( "methods", new JSONArray( task.getResult().getSignInMethods() ) );
			}
			else
			{
				data.put( "message", task.getException().getLocalizedMessage() );
				data.put( "error", ErrorUtils.exceptionToErrorObject( task.getException() ) );
			}
			return data.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{ success: false }";
	}
}
