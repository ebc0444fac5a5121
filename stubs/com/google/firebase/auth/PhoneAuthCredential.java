// Stand-in for the Firebase Auth service: a phone credential: a verification id and the code sent for it.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential
{
	PhoneAuthCredential( String verificationId, String smsCode )
	{
		super( "phone", "phone", verificationId, smsCode );
	}
}
