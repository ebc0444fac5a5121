/*
 * Runs account operations for the currently signed-in Firebase user on behalf of an extension
 * context, and reports each result back as an event. Each operation method reads the current user
 * fresh, starts the asynchronous Firebase task, and returns straight away. It returns true if the
 * request was issued and false if there is no signed-in user. The outcome arrives only later, in a
 * completion listener that dispatches a FirebaseUserEvent type with a JSON string built by that
 * class's formatters. The FirebaseAuth instance is obtained once in the constructor and shared by
 * every method.
 */
package com.elsarix.extension.firebase.auth.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.events.FirebaseUserEvent;
import com.elsarix.extension.firebase.auth.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserProfileChangeRequest;

public class FirebaseUserController
{
	/**
	 * Used as the log tag in every Logger call of this class.
	 */
	public static final String TAG = FirebaseUserController.class.getSimpleName();
	
	//
	//  CONSTRUCTOR
	//
	
	public FirebaseUserController( IExtensionContext context )
	{
		// The context supplies two things used by every operation: the activity that scopes
		// completion listeners, and the channel that events are dispatched through.
		this._extContext = context;
		// The current user is not cached here; each method asks _auth again, so sign-ins and
		// sign-outs after construction are seen.
		this._auth 		 = FirebaseAuth.getInstance();
	}
	
	
	
	/**
	 * Indicates if the user is an anonymous user
	 * @return true if there is a current user and that user is anonymous
	 */
	public boolean isAnonymous()
	{
		// Returns false both when nobody is signed in and when the signed-in user is not
		// anonymous, so callers cannot tell these two cases apart.
		if (this._auth != null &&
				this._auth.getCurrentUser() != null)
		{
			return this._auth.getCurrentUser().isAnonymous();	
		}
		return false;
	}
	
	
	
	/**
	 * True only means the token request was started; the token itself arrives in the "data" field
	 * of the GET_TOKEN_COMPLETE event. With forceRefresh set, Firebase fetches a new token instead
	 * of returning a cached one.
	 */
	public boolean getIdToken( boolean forceRefresh )
	{
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			// Registering the listener with the activity ties it to that activity's lifecycle, so
			// Firebase removes it when the activity stops.
			this._auth.getCurrentUser().getIdToken(forceRefresh).addOnCompleteListener
			(
				this._extContext.getActivity(),
				new OnCompleteListener<GetTokenResult>()
				{
					@Override
					public void onComplete( Task<GetTokenResult> task ) {
						Logger.d( TAG, "getIdToken():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "getIdToken", task.getException() );
						}
						// The event is dispatched on failure as well as on success, so subscribers
						// must check the "success" field instead of relying on the event arriving.
						dispatchEvent( FirebaseUserEvent.GET_TOKEN_COMPLETE, FirebaseUserEvent.formatGetTokenResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	
	
	
	
	
	//
	//  UPDATE USER
	//
	
	
	public boolean updateEmail( String value )
	{
		// Unlike updatePassword, this logs the argument as given.
		Logger.d( TAG, "updateEmail( %s )", value );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			// Firebase can reject this when the sign-in is not recent; the failure then reaches
			// subscribers through the event's error object.
			this._auth.getCurrentUser().updateEmail( value ).addOnCompleteListener
			(
				this._extContext.getActivity(),
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete( Task<Void> task ) {
						Logger.d( TAG, "updateEmail():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "updateEmail", task.getException() );
						}
						dispatchEvent( FirebaseUserEvent.UPDATE_EMAIL_COMPLETE, FirebaseUserEvent.formatResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	
	
	
	public boolean updatePassword( String value )
	{
		// A fixed mask is logged in place of the real value so the password never appears in the
		// logs.
		Logger.d( TAG, "updatePassword( %s )", "XXXXXXXX" );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			this._auth.getCurrentUser().updatePassword( value ).addOnCompleteListener
			(
				this._extContext.getActivity(),
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete( Task<Void> task ) {
						Logger.d( TAG, "updatePassword():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "updatePassword", task.getException() );
						}
						dispatchEvent( FirebaseUserEvent.UPDATE_PASSWORD_COMPLETE, FirebaseUserEvent.formatResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * The caller builds the change request, so only the fields set on it are changed.
	 */
	public boolean updateProfile( UserProfileChangeRequest request )
	{
		Logger.d( TAG, "updateProfile()" );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			this._auth.getCurrentUser().updateProfile( request ).addOnCompleteListener
			(
				this._extContext.getActivity(),
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete( Task<Void> task ) {
						Logger.d( TAG, "updateProfile():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "updateProfile", task.getException() );
						}
						dispatchEvent( FirebaseUserEvent.UPDATE_PROFILE_COMPLETE, FirebaseUserEvent.formatResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	
	
	
	public boolean sendEmailVerification()
	{
		Logger.d( TAG, "sendEmailVerification()" );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			// The email goes to the address currently on the user record. If updateEmail was just
			// called, it reflects that change only after its task completes.
			this._auth.getCurrentUser().sendEmailVerification().addOnCompleteListener
			(
				this._extContext.getActivity(),
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete( Task<Void> task ) {
						Logger.d( TAG, "sendEmailVerification():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "sendEmailVerification", task.getException() );
						}
						dispatchEvent( FirebaseUserEvent.SEND_EMAIL_VERIFICATION_COMPLETE, FirebaseUserEvent.formatResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	
	
	
	public boolean deleteUser()
	{
		Logger.d( TAG, "deleteUser()" );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			// After a successful delete, the shared FirebaseAuth reports no current user, so later
			// calls on this controller return false.
			this._auth.getCurrentUser().delete().addOnCompleteListener
			(
				this._extContext.getActivity(),
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete( Task<Void> task ) {
						Logger.d( TAG, "deleteUser():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "deleteUser", task.getException() );
						}
						dispatchEvent( FirebaseUserEvent.DELETE_USER_COMPLETE, FirebaseUserEvent.formatResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	
	

	public boolean reauthenticate( AuthCredential credential )
	{
		// The credential is dereferenced for logging before the user check, so it must be non-null
		// even when nobody is signed in.
		Logger.d( TAG, "reauthenticate( %s )", credential.getProvider() );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			this._auth.getCurrentUser().reauthenticate( credential ).addOnCompleteListener
			(
				this._extContext.getActivity(), 
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete( Task<Void> task ) {
						Logger.d( TAG, "reauthenticate():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "reauthenticate", task.getException() );
						}
						dispatchEvent( FirebaseUserEvent.REAUTHENTICATE_COMPLETE, FirebaseUserEvent.formatResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	
	
	
	//
	//  Links credentials
	//
	
	
	public boolean linkWithCredential( AuthCredential credential  )
	{
		// As in reauthenticate, the credential must be non-null before the user check is reached.
		Logger.d( TAG, "linkWithCredential( %s )", credential.getProvider() );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			this._auth.getCurrentUser().linkWithCredential( credential ).addOnCompleteListener
			(
				this._extContext.getActivity(),
				new OnCompleteListener<AuthResult>()
				{
					@Override
					public void onComplete( Task<AuthResult> task ) {
						Logger.d( TAG, "linkWithCredential():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "linkWithCredential", task.getException() );
						}
						// Only success and message are reported; the linked user from the
						// AuthResult is not included in the event.
						dispatchEvent( FirebaseUserEvent.LINK_WITH_CREDENTIAL_COMPLETE, FirebaseUserEvent.formatAuthResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
		
	
	
	public boolean unlink( String providerId  )
	{
		// The provider id is passed through unchanged; whether it is linked is decided by
		// Firebase, and a failure comes back in the event.
		Logger.d( TAG, "unlink( %s )", providerId );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			this._auth.getCurrentUser().unlink( providerId ).addOnCompleteListener
			(
				this._extContext.getActivity(), 
				new OnCompleteListener<AuthResult>()
				{
					@Override
					public void onComplete( Task<AuthResult> task ) {
						Logger.d( TAG, "unlink():onComplete():" + task.isSuccessful() );
						if (!task.isSuccessful()) {
							Logger.d( TAG, "unlink", task.getException() );
						}
						dispatchEvent( FirebaseUserEvent.UNLINK_COMPLETE, FirebaseUserEvent.formatAuthResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	
	
	
	public boolean reload()
	{
		Logger.d( TAG, "reload()" );
		if (this._auth != null && this._auth.getCurrentUser() != null)
		{
			// No activity is passed here, so this listener is not removed when the activity stops,
			// and the outcome is not logged.
			this._auth.getCurrentUser().reload().addOnCompleteListener
			(
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete( Task<Void> task ) {
						dispatchEvent( FirebaseUserEvent.RELOAD_COMPLETE, FirebaseUserEvent.formatResultForEvent( task ) );
					}
				}
			);
			return true;
		}
		return false;
	}
	

	
	
	
	
	//
	//  EVENTS
	//
	
	private void dispatchEvent( String type, String data )
	{
		// Every event leaves through the context as a type string plus a JSON string payload.
		this._extContext.dispatchEvent( type, data );
	}
	
	
	
	
	
	//
	//  PRIVATE
	//
	
	private IExtensionContext 	_extContext;
	private FirebaseAuth		_auth;
	
}
