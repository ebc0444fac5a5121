// Stand-in for the Firebase Auth service: phone verification. A number in +digits form gets a code sent at
// once, under a verification id; any other number is refused.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider
{
	private static final PhoneAuthProvider instance = new PhoneAuthProvider();

	public static PhoneAuthProvider getInstance()
	{
		return instance;
	}

	public static PhoneAuthCredential getCredential( String verificationId, String smsCode )
	{
		return new PhoneAuthCredential( verificationId, smsCode );
	}

	public void verifyPhoneNumber( String phoneNumber, long timeout, TimeUnit unit, Activity activity, OnVerificationStateChangedCallbacks callbacks )
	{
		if (phoneNumber == null || !phoneNumber.matches( "\\+[0-9]+" ))
		{
			callbacks.onVerificationFailed( new FirebaseAuthInvalidCredentialsException( "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect." ) );
			return;
		}
		// The timeout, unit and activity are ignored, and onVerificationCompleted never runs.
		// Firebase sends a real SMS and may verify automatically.
		callbacks.onCodeSent( FirebaseAuth.getInstance().sendCode( phoneNumber ), new ForceResendingToken() );
	}

	public static class ForceResendingToken
	{
	}

	public abstract static class OnVerificationStateChangedCallbacks
	{
		public abstract void onVerificationCompleted( PhoneAuthCredential credential );

		public abstract void onVerificationFailed( FirebaseException e );

		public void onCodeSent( String verificationId, ForceResendingToken token )
		{
		}

		public void onCodeAutoRetrievalTimeOut( String verificationId )
		{
		}
	}
}
