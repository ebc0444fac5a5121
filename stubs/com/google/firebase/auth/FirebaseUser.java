// Stand-in for the Firebase Auth service: a user, kept in memory by FirebaseAuth for the run. Each
// change answers at once with a finished Task.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo
{
	/** One sign-in provider linked to the user, and who the user is to it. */
	static class Provider implements UserInfo
	{
		final String providerId;
		String uid;
		String email;
		String phoneNumber;

		Provider( String providerId, String uid )
		{
			this.providerId = providerId;
			this.uid = uid;
		}

		public String getUid() { return uid; }
		public String getProviderId() { return providerId; }
		public String getDisplayName() { return null; }
		public Uri getPhotoUrl() { return null; }
		public String getEmail() { return email; }
		public String getPhoneNumber() { return phoneNumber; }
		public boolean isEmailVerified() { return false; }
	}

	private final FirebaseAuth auth;
	private final String uid;
	String email;
	String phoneNumber;
	private String displayName;
	private Uri photoUrl;
	boolean anonymous;
	private boolean deleted;
	private int tokenVersion = 1;
	final List<Provider> providers = new ArrayList<>();

	FirebaseUser( FirebaseAuth auth, String uid )
	{
		this.auth = auth;
		this.uid = uid;
	}

	public String getUid() { return uid; }
	public String getProviderId() { return "firebase"; }
	public String getDisplayName() { return displayName; }
	public Uri getPhotoUrl() { return photoUrl; }
	public String getEmail() { return email; }
	public String getPhoneNumber() { return phoneNumber; }
	/**
	 * This is always false in this stub, even after sendEmailVerification, unlike Firebase, which
	 * reports the account's verified state.
	 */
	public boolean isEmailVerified() { return false; }

	public boolean isAnonymous()
	{
		return anonymous;
	}

	/**
	 * Firebase also lists an entry with provider id "firebase" here; this stub lists only the
	 * linked providers.
	 */
	public List<? extends UserInfo> getProviderData()
	{
		return providers;
	}

	Provider provider( String providerId )
	{
		for (Provider provider : providers)
			if (provider.providerId.equals( providerId )) return provider;
		return null;
	}

	/** Links a provider, under the user's email or phone number where it is of that kind. */
	void link( String providerId, String providerUid )
	{
		Provider provider = new Provider( providerId, providerUid );
		if (providerId.equals( "password" )) provider.email = email = providerUid;
		if (providerId.equals( "phone" )) provider.phoneNumber = phoneNumber = providerUid;
		providers.add( provider );
		anonymous = false;
	}

	public Task<GetTokenResult> getIdToken( boolean forceRefresh )
	{
		if (deleted) return FirebaseAuth.refuse( "ERROR_USER_NOT_FOUND" );
		if (forceRefresh) tokenVersion++;
		// The token is a plain "token.uid.version" string, not a signed JWT as Firebase returns,
		// so it cannot be decoded or checked by a server.
		return Tasks.forResult( new GetTokenResult( "token." + uid + "." + tokenVersion ) );
	}

	public Task<Void> updateEmail( String newEmail )
	{
		if (auth.userWithEmail( newEmail ) != null) return FirebaseAuth.refuse( "ERROR_EMAIL_ALREADY_IN_USE" );
		auth.moveAccount( email, newEmail );
		Provider password = provider( "password" );
		if (password != null) password.uid = password.email = newEmail;
		email = newEmail;
		return Tasks.forResult( null );
	}

	/**
	 * Any password is accepted here, where Firebase refuses weak ones with
	 * FirebaseAuthWeakPasswordException.
	 */
	public Task<Void> updatePassword( String password )
	{
		if (email == null) return FirebaseAuth.refuse( "ERROR_MISSING_EMAIL" );
		if (provider( "password" ) == null) link( "password", email );
		auth.passwords.put( email, password );
		return Tasks.forResult( null );
	}

	public Task<Void> updateProfile( UserProfileChangeRequest request )
	{
		if (request.displayName != null) displayName = request.displayName;
		if (request.photoUri != null) photoUrl = request.photoUri;
		return Tasks.forResult( null );
	}

	public Task<Void> sendEmailVerification()
	{
		if (email == null) return FirebaseAuth.refuse( "ERROR_MISSING_EMAIL" );
		// No email is sent, and the verified flag never changes.
		return Tasks.forResult( null );
	}

	public Task<Void> delete()
	{
		deleted = true;
		auth.remove( this );
		return Tasks.forResult( null );
	}

	public Task<Void> reauthenticate( AuthCredential credential )
	{
		if (!auth.proves( credential, this )) return FirebaseAuth.invalid( "ERROR_INVALID_CREDENTIAL" );
		return Tasks.forResult( null );
	}

	public Task<AuthResult> linkWithCredential( AuthCredential credential )
	{
		if (provider( credential.provider ) != null) return FirebaseAuth.refuse( "ERROR_PROVIDER_ALREADY_LINKED" );
		// A password credential names the email it adds; any other must prove itself.
		String providerUid = credential.signInMethod.equals( "password" ) ? credential.id : auth.identify( credential );
		if (providerUid == null) return FirebaseAuth.invalid( "ERROR_INVALID_CREDENTIAL" );
		if (credential.provider.equals( "password" ))
		{
			if (auth.userWithEmail( providerUid ) != null) return FirebaseAuth.refuse( "ERROR_EMAIL_ALREADY_IN_USE" );
			if (credential.signInMethod.equals( "password" )) auth.passwords.put( providerUid, credential.secret );
		}
		link( credential.provider, providerUid );
		return Tasks.forResult( () -> this );
	}

	public Task<AuthResult> unlink( String providerId )
	{
		Provider provider = provider( providerId );
		if (provider == null) return FirebaseAuth.refuse( "ERROR_NO_SUCH_PROVIDER" );
		providers.remove( provider );
		if (providerId.equals( "password" )) auth.passwords.remove( email );
		return Tasks.forResult( () -> this );
	}

	public Task<Void> reload()
	{
		if (deleted) return FirebaseAuth.refuse( "ERROR_USER_NOT_FOUND" );
		return Tasks.forResult( null );
	}
}
