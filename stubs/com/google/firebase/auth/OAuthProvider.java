// Stand-in for the Firebase Auth service: a provider whose sign-in runs in its own screen.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAuthProvider
{
	private final String providerId;
	/**
	 * Sign-in in this stub never reads scopes or custom parameters, while Firebase passes them to
	 * the provider.
	 */
	final List<String> scopes = new ArrayList<>();
	final Map<String, String> customParameters = new HashMap<>();

	private OAuthProvider( String providerId )
	{
		this.providerId = providerId;
	}

	public static Builder newBuilder( String providerId )
	{
		return new Builder( providerId );
	}

	public String getProviderId()
	{
		return providerId;
	}

	public static class Builder
	{
		private final OAuthProvider provider;

		Builder( String providerId )
		{
			provider = new OAuthProvider( providerId );
		}

		public Builder setScopes( List<String> scopes )
		{
			provider.scopes.addAll( scopes );
			return this;
		}

		public Builder addCustomParameter( String key, String value )
		{
			provider.customParameters.put( key, value );
			return this;
		}

		public OAuthProvider build()
		{
			return provider;
		}
	}
}
