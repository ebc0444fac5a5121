/*
 * Builds the JSON payloads sent with auth events. The task-based helpers branch on isSuccessful: a
 * success goes to formatAuthResultForEvent or to a plain success payload, and a failure goes to
 * formatExceptionForEvent. formatExceptionForEvent carries the localized message and ErrorUtils'
 * error object. Each builder falls back to a fixed text if building the JSON throws.
 */
package com.elsarix.extension.firebase.auth.events;

import com.elsarix.extension.firebase.auth.FirebaseUtils;
import com.elsarix.extension.firebase.auth.util.ErrorUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import org.json.JSONObject;

/**
 * The data of the auth: events, as JSON strings with at least a success field; a signed-in user
 * comes as FirebaseUtils.userToJSONObject gives it.
 */
public class FirebaseAuthEvent
{
	/**
	 * JSONObject.put removes the key when the value is null, so null message and verificationId
	 * values are simply absent. For example, formatForEvent(true, "success", null, null) gives
	 * {"success":true,"message":"success"}.
	 */
	public static String formatForEvent( boolean success, String message, String verificationId, JSONObject error )
	{
		try
		{
			JSONObject data = new JSONObject();
			data.put( "success", success );
			data.put( "message", message );
			data.put( "verificationId", verificationId );
			if (error != null)
			{
				data.put( "error", error );
			}
			return data.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{ success: false }";
	}


	public static String formatAuthResultTaskForEvent( Task<AuthResult> task )
	{
		if (task.isSuccessful())
		{
			return formatAuthResultForEvent( task.getResult() );
		}
		return formatExceptionForEvent( task.getException() );
	}


	public static String formatAuthResultForEvent( AuthResult result )
	{
		try
		{
			JSONObject data = new JSONObject();
			data.put( "success", true );
			data.put( "message", "success" );
			// A null result, or a result without a user, yields only the success and message
			// fields.
			if (result != null && result.getUser() != null)
			{
				data.put( "user", FirebaseUtils.userToJSONObject( result.getUser() ) );
			}
			return data.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{ success: false }";
	}


	public static String formatResultForEvent( Task<Void> task )
	{
		if (task.isSuccessful())
		{
			return formatForEvent( true, "success", null, null );
		}
		return formatExceptionForEvent( task.getException() );
	}


	public static String formatExceptionForEvent( Exception exception )
	{
		return formatForEvent( false, exception.getLocalizedMessage(), null, ErrorUtils.exceptionToErrorObject( exception ) );
	}
}
