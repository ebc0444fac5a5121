// Stand-in for the Firebase Auth service: what a user, or one of its sign-in providers, tells of itself.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo
{
	String getUid();

	String getProviderId();

	String getDisplayName();

	Uri getPhotoUrl();

	String getEmail();

	String getPhoneNumber();

	boolean isEmailVerified();
}
