/*
 * Connects an Adobe AIR native extension to Firebase Authentication on Android. getFunctions maps
 * the names the ActionScript side calls onto function objects, and controller() lazily creates the
 * single FirebaseAuthController this context holds. The constructor registers the context with the
 * activity wrapper for activity results and lifecycle changes; these are forwarded to the
 * controller only once it exists. dispatchEvent sends results back to ActionScript as status
 * events, and dispose unregisters the listeners and releases the controller.
 */
package com.elsarix.extension.firebase.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.controller.FirebaseAuthController;
import com.elsarix.extension.firebase.auth.functions.CreateUserWithEmailAndPasswordFunction;
import com.elsarix.extension.firebase.auth.functions.FetchSignInMethodsForEmailFunction;
import com.elsarix.extension.firebase.auth.functions.GetCurrentUserFunction;
import com.elsarix.extension.firebase.auth.functions.GetLanguageCodeFunction;
import com.elsarix.extension.firebase.auth.functions.ImplementationFunction;
import com.elsarix.extension.firebase.auth.functions.IsSignInWithEmailLinkFunction;
import com.elsarix.extension.firebase.auth.functions.IsSignedInFunction;
import com.elsarix.extension.firebase.auth.functions.IsSupportedFunction;
import com.elsarix.extension.firebase.auth.functions.SendPasswordResetEmailFunction;
import com.elsarix.extension.firebase.auth.functions.SendSignInLinkToEmailFunction;
import com.elsarix.extension.firebase.auth.functions.SetLanguageCodeFunction;
import com.elsarix.extension.firebase.auth.functions.SignInAnonymouslyFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithCredentialFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithCustomTokenFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithEmailAndPasswordFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithEmailLinkFunction;
import com.elsarix.extension.firebase.auth.functions.SignOutFunction;
import com.elsarix.extension.firebase.auth.functions.StartSignInWithProviderFunction;
import com.elsarix.extension.firebase.auth.functions.UseAppLanguageFunction;
import com.elsarix.extension.firebase.auth.functions.VerifyPhoneNumberFunction;
import com.elsarix.extension.firebase.auth.functions.VersionFunction;
import com.elsarix.extension.firebase.auth.functions.user.DeleteUserFunction;
import com.elsarix.extension.firebase.auth.functions.user.GetIdTokenFunction;
import com.elsarix.extension.firebase.auth.functions.user.IsAnonymousFunction;
import com.elsarix.extension.firebase.auth.functions.user.LinkWithCredentialFunction;
import com.elsarix.extension.firebase.auth.functions.user.ReauthenticateFunction;
import com.elsarix.extension.firebase.auth.functions.user.ReloadFunction;
import com.elsarix.extension.firebase.auth.functions.user.SendEmailVerificationFunction;
import com.elsarix.extension.firebase.auth.functions.user.UnlinkFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdateEmailFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdatePasswordFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdateProfileFunction;

import java.util.HashMap;
import java.util.Map;

public class AuthContext 
	extends FREContext
	implements IExtensionContext,
				ActivityResultCallback,
				StateChangeCallback
{		
	public	static final String IMPLEMENTATION	= "Android";
	public	static final String VERSION			= "1.0";	
	
	public	static final String TAG		= "AuthContext";
	
	//
	// Instance variables
	// 
	//
	//
	// Data
	private AndroidActivityWrapper _aaw;
	
	//
	// Controllers
	private FirebaseAuthController _controller	= null;

	//
	// Context data
	public boolean enabled									= true;
	
	
	//
	// Constructor / Destructor
	//
	////////////////////////////////////////////////////////////////////////////////////////
	//
	public AuthContext()
	{
		// Registration happens at construction, so the context receives activity results and state
		// changes from the start, even before any controller is created; the callbacks below drop
		// them until then.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}
	
	
	/**
	 * Each reference is set to null after it is released, so a second call does nothing. Removing
	 * the listeners stops the wrapper from calling back into a disposed context.
	 */
	public void dispose()
	{
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
	}

	
	/**
	 * Builds a new map with fresh function instances on every call. The keys are the names
	 * ActionScript invokes, and keys with the user_ prefix belong to the user group below.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();	
		
		// Native extension initialisation
		
		functionMap.put( "isSupported", new IsSupportedFunction() );
		functionMap.put( "version", new VersionFunction() );
		functionMap.put( "implementation", new ImplementationFunction() );
		
		// Global Auth
		
		functionMap.put( "isSignedIn", new IsSignedInFunction() );
		functionMap.put( "getCurrentUser", new GetCurrentUserFunction() );
		functionMap.put( "signOut", new SignOutFunction() );
		functionMap.put( "useAppLanguage", new UseAppLanguageFunction() );
		functionMap.put( "setLanguageCode", new SetLanguageCodeFunction() );
		functionMap.put( "getLanguageCode", new GetLanguageCodeFunction() );
		functionMap.put( "createUserWithEmailAndPassword", new CreateUserWithEmailAndPasswordFunction() );
		functionMap.put( "signInWithEmailAndPassword", new SignInWithEmailAndPasswordFunction() );
		functionMap.put( "sendPasswordResetEmail", new SendPasswordResetEmailFunction() );
		functionMap.put( "sendSignInLinkToEmail", new SendSignInLinkToEmailFunction() );
		functionMap.put( "isSignInWithEmailLink", new IsSignInWithEmailLinkFunction() );
		functionMap.put( "signInWithEmailLink", new SignInWithEmailLinkFunction() );
		functionMap.put( "fetchSignInMethodsForEmail", new FetchSignInMethodsForEmailFunction() );
		functionMap.put( "signInAnonymously", new SignInAnonymouslyFunction() );
		functionMap.put( "signInWithCredential", new SignInWithCredentialFunction() );
		functionMap.put( "verifyPhoneNumber", new VerifyPhoneNumberFunction() );
		functionMap.put( "signInWithCustomToken", new SignInWithCustomTokenFunction() );
		functionMap.put( "startSignInWithProvider", new StartSignInWithProviderFunction() );

		// User properties and methods
		
		functionMap.put( "user_isAnonymous", new IsAnonymousFunction() );
		functionMap.put( "user_getToken", new GetIdTokenFunction() );
		functionMap.put( "user_updateEmail", new UpdateEmailFunction() );
		functionMap.put( "user_updatePassword", new UpdatePasswordFunction() );
		functionMap.put( "user_updateProfile", new UpdateProfileFunction() );
		functionMap.put( "user_sendEmailVerification", new SendEmailVerificationFunction() );
		functionMap.put( "user_deleteUser", new DeleteUserFunction() );
		functionMap.put( "user_reauthenticate", new ReauthenticateFunction() );
		functionMap.put( "user_linkWithCredential", new LinkWithCredentialFunction() );
		functionMap.put( "user_unlink", new UnlinkFunction() );
		functionMap.put( "user_reload", new ReloadFunction() );

		return functionMap;
	}
	
	
	//
	// Controllers
	////////////////////////////////////////////////////////////////////////////////////////
	//
	public FirebaseAuthController controller()
	{
		// The controller is created on first request rather than in the constructor, so lifecycle
		// and activity-result callbacks that arrive earlier have nothing to reach.
		if (_controller == null)
		{
			_controller = new FirebaseAuthController( this );
		}
		return _controller;
	}
	
	
	//
	// Event handling
	////////////////////////////////////////////////////////////////////////////////////////
	//
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results that arrive before a controller exists are discarded, not queued.
		if (_controller != null) _controller.onActivityResult( requestCode, resultCode, data );
	}
	
	
	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
	{
		// Without a controller there is nothing to notify, so state changes are ignored.
		if (_controller == null) return;
		
		// Each wrapper state maps one-to-one onto a controller lifecycle method; any other state
		// falls to default and is ignored.
		switch ( state )
		{
			case DESTROYED:	_controller.onDestroy();
				break;
				
			case PAUSED:	_controller.onPause();
				break;
				
			case RESTARTED:	_controller.onRestart();
				break;
				
			case RESUMED:	_controller.onResume();
				break;
				
			case STARTED:	_controller.onStart();
				break;
				
			case STOPPED:	_controller.onStop();
				break;
				
			default:
				break;
		}		
	}
	
	
	/**
	 * Configuration changes arrive through StateChangeCallback but are not forwarded to the
	 * controller.
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{

	}
	
	
	
	
	
	//
	// Dispatch events to the AS3 layer, retrying on the main looper
	// after a short delay if the send fails
	public void dispatchEvent( final String code, final String data )
	{
		// If dispatchStatusEventAsync throws, the exception is not passed to the caller. Instead
		// the same code and data are sent again after 500 ms.
		try
		{
			dispatchStatusEventAsync( code, data );
		}
		catch (Exception e)
		{
			// A Handler bound to the main looper makes the retry run on the UI thread, whichever
			// thread made the failed call.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					// The retry goes through AuthExtension.context rather than this instance, and
					// that field is read when the timer fires, not when the failure happened.
					AuthExtension.context.dispatchEvent( code, data );
				}
			}, 500);			
		}
	}
	
	
	


	
}
