// Stand-in for the Firebase Auth service: the sign-in methods of an email address.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult
{
	List<String> getSignInMethods();
}
