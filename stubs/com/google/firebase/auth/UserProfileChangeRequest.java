// Stand-in for the Firebase Auth service: a change of a user's display name and photo.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest
{
	String displayName;
	Uri photoUri;

	public static class Builder
	{
		private final UserProfileChangeRequest request = new UserProfileChangeRequest();

		public Builder setDisplayName( String displayName )
		{
			request.displayName = displayName;
			return this;
		}

		public Builder setPhotoUri( Uri photoUri )
		{
			request.photoUri = photoUri;
			return this;
		}

		public UserProfileChangeRequest build()
		{
			return request;
		}
	}
}
