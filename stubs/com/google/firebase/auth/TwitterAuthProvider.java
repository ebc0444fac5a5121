// Stand-in for the Firebase Auth service: credentials of the twitter.com provider.
package com.google.firebase.auth;

public class TwitterAuthProvider
{
	public static AuthCredential getCredential( String token, String secret )
	{
		return new AuthCredential( "twitter.com", "twitter.com", token, secret );
	}
}
