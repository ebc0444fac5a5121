// Stand-in for the Firebase Auth service: credentials of the github.com provider.
package com.google.firebase.auth;

public class GithubAuthProvider
{
	public static AuthCredential getCredential( String token )
	{
		return new AuthCredential( "github.com", "github.com", token, null );
	}
}
