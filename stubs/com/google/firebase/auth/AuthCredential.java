// Stand-in for the Firebase Auth service: a credential of a sign-in provider: who it names (an email, token or
// verification id) and what proves it (a password, link, secret or code).
package com.google.firebase.auth;

public class AuthCredential
{
	final String provider;
	final String signInMethod;
	final String id;
	final String secret;

	AuthCredential( String provider, String signInMethod, String id, String secret )
	{
		this.provider = provider;
		this.signInMethod = signInMethod;
		this.id = id;
		this.secret = secret;
	}

	public String getProvider()
	{
		return provider;
	}
}
