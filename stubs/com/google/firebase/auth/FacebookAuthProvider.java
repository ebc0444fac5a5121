// Stand-in for the Firebase Auth service: credentials of the facebook.com provider.
package com.google.firebase.auth;

public class FacebookAuthProvider
{
	public static AuthCredential getCredential( String accessToken )
	{
		return new AuthCredential( "facebook.com", "facebook.com", accessToken, null );
	}
}
