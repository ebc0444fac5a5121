// Stand-in for the Firebase Auth service: where an emailed link leads, and whether the app opens it.
package com.google.firebase.auth;

public class ActionCodeSettings
{
	String url;
	boolean handleCodeInApp;
	String androidPackageName;

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private final ActionCodeSettings settings = new ActionCodeSettings();

		public Builder setUrl( String url )
		{
			settings.url = url;
			return this;
		}

		public Builder setHandleCodeInApp( boolean handleCodeInApp )
		{
			settings.handleCodeInApp = handleCodeInApp;
			return this;
		}

		/**
		 * Ignores installIfNotAvailable and minimumVersion, which Firebase keeps in the settings.
		 */
		public Builder setAndroidPackageName( String packageName, boolean installIfNotAvailable, String minimumVersion )
		{
			settings.androidPackageName = packageName;
			return this;
		}

		public ActionCodeSettings build()
		{
			return settings;
		}
	}
}
