/*
 * Defines the event type strings and turns a finished Firebase Task into the JSON string sent with
 * each event. Every formatter writes "success", then adds either an error object from ErrorUtils
 * and the exception's localized message, or the message "success". The token formatter also writes
 * a "data" field. If building the JSON throws, the stack trace is printed and a fixed fallback
 * string is returned instead.
 */
package com.elsarix.extension.firebase.auth.events;

import com.elsarix.extension.firebase.auth.util.ErrorUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONObject;

public class FirebaseUserEvent
{
	public static final String SIGN_IN 							= "user:signin";
	public static final String SIGN_OUT 						= "user:signout";
	
	/**
	 * Each completion type follows "user:<operation>:complete" and is paired with one controller
	 * operation.
	 */
	public static final String GET_TOKEN_COMPLETE 				= "user:getToken:complete";
	public static final String UPDATE_EMAIL_COMPLETE 			= "user:updateEmail:complete";
	public static final String UPDATE_PASSWORD_COMPLETE 		= "user:updatePassword:complete";
	public static final String UPDATE_PROFILE_COMPLETE 			= "user:updateProfile:complete";
	public static final String SEND_EMAIL_VERIFICATION_COMPLETE = "user:sendEmailVerification:complete";
	public static final String DELETE_USER_COMPLETE 			= "user:deleteUser:complete";
	public static final String REAUTHENTICATE_COMPLETE 			= "user:reauthenticate:complete";
	public static final String LINK_WITH_CREDENTIAL_COMPLETE 	= "user:linkWithCredential:complete";
	public static final String UNLINK_COMPLETE 					= "user:unlink:complete";
	public static final String RELOAD_COMPLETE 					= "user:reload:complete";


	/**
	 * For Void tasks; a successful task yields {"success":true,"message":"success"}.
	 */
	public static String formatResultForEvent( Task<Void> task )
	{
		try
		{
			JSONObject data = new JSONObject();
			
			data.put( "success",	task.isSuccessful() );
			
			if (!task.isSuccessful())
			{
				data.put( "error", ErrorUtils.exceptionToErrorObject( task.getException() ) );
				// org.json removes a key when it is put with a null value, so "message" is absent
				// when the exception has no localized message.
				data.put( "message", task.getException().getLocalizedMessage() );
			}
			else
			{
				data.put( "message", "success" );
			}
			
			return data.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only when building the JSON threw.
		return "{ success: false }";
	}
	
	
	
	/**
	 * Same shape as formatResultForEvent; the AuthResult payload of a successful task is not read.
	 */
	public static String formatAuthResultForEvent( Task<AuthResult> task )
	{
		try
		{
			JSONObject data = new JSONObject();
			
			data.put( "success",	task.isSuccessful() );
			
			if (!task.isSuccessful())
			{
				data.put( "error", ErrorUtils.exceptionToErrorObject( task.getException() ) );
				data.put( "message", task.getException().getLocalizedMessage() );
			}
			else
			{
				data.put( "message", "success" );
			}
			
			return data.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return "{ success: false }";
	}
	
	
	
	/**
	 * A successful task yields {"success":true,"data":<token>,"message":"success"}.
	 */
	public static String formatGetTokenResultForEvent(Task<GetTokenResult> task)
	{
		try
		{
			JSONObject data = new JSONObject();
			
			data.put( "success", task.isSuccessful() );
			
			if (!task.isSuccessful())
			{
				// "data" is written on failure as an empty string, so consumers find the key in
				// both cases.
				data.put( "data", "" );
				data.put( "message", task.getException().getLocalizedMessage() );
				data.put( "error", ErrorUtils.exceptionToErrorObject( task.getException() ) );
			}
			else
			{
				//noinspection ConstantConditions
				data.put( "data", task.getResult().getToken() );
				data.put( "message", "success" );
			}
			
			return data.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return "{ success: false }";
	}
	
}
