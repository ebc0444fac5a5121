// Stand-in for the Firebase Auth service: a refusal of a wrong or malformed credential.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException
{
	public FirebaseAuthInvalidCredentialsException( String errorCode, String message )
	{
		super( errorCode, message );
	}
}
