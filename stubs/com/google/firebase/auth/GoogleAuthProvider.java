// Stand-in for the Firebase Auth service: credentials of the google.com provider.
package com.google.firebase.auth;

public class GoogleAuthProvider
{
	public static AuthCredential getCredential( String idToken, String accessToken )
	{
		return new AuthCredential( "google.com", "google.com", idToken != null ? idToken : accessToken, null );
	}
}
