// Stand-in for the Firebase Auth service: one shared instance that keeps, for the run, the users,
// their passwords, the sign-in links and phone codes sent, and the signed-in user, and answers each
// call at once with a finished Task. No network.
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseAuth
{
	public interface AuthStateListener
	{
		void onAuthStateChanged( FirebaseAuth auth );
	}

	public interface IdTokenListener
	{
		void onIdTokenChanged( FirebaseAuth auth );
	}

	private static final FirebaseAuth instance = new FirebaseAuth();

	private final List<FirebaseUser> users = new ArrayList<>();
	/** Password of each email that signs in with one. */
	final Map<String, String> passwords = new HashMap<>();
	/** Email of each sign-in link sent and not used yet. */
	private final Map<String, String> links = new HashMap<>();
	/** Emails that have signed in with a link. */
	private final Set<String> linkSignIns = new HashSet<>();
	/** Phone number of each verification id. */
	private final Map<String, String> verifications = new HashMap<>();
	private final List<AuthStateListener> authStateListeners = new ArrayList<>();
	private final List<IdTokenListener> idTokenListeners = new ArrayList<>();
	private FirebaseUser currentUser;
	private String languageCode;
	private int serial;

	public static FirebaseAuth getInstance()
	{
		return instance;
	}

	public void addAuthStateListener( AuthStateListener listener )
	{
		authStateListeners.add( listener );
	}

	public void removeAuthStateListener( AuthStateListener listener )
	{
		authStateListeners.remove( listener );
	}

	public void addIdTokenListener( IdTokenListener listener )
	{
		idTokenListeners.add( listener );
	}

	public void removeIdTokenListener( IdTokenListener listener )
	{
		idTokenListeners.remove( listener );
	}

	public FirebaseUser getCurrentUser()
	{
		return currentUser;
	}

	public void signOut()
	{
		currentUser = null;
		notifyListeners();
	}

	public void useAppLanguage()
	{
		languageCode = Locale.getDefault().toLanguageTag();
	}

	public void setLanguageCode( String languageCode )
	{
		this.languageCode = languageCode;
	}

	public String getLanguageCode()
	{
		return languageCode;
	}

	public Task<AuthResult> createUserWithEmailAndPassword( String email, String password )
	{
		// Takes any password, unlike Firebase, which refuses one under six characters as weak.
		if (userWithEmail( email ) != null) return refuse( "ERROR_EMAIL_ALREADY_IN_USE" );
		FirebaseUser user = new FirebaseUser( this, newUid() );
		user.link( "password", email );
		passwords.put( email, password );
		return signIn( user );
	}

	public Task<AuthResult> signInWithEmailAndPassword( String email, String password )
	{
		return signInWithCredential( EmailAuthProvider.getCredential( email, password ) );
	}

	public Task<Void> sendPasswordResetEmail( String email, ActionCodeSettings settings )
	{
		// Sends nothing and ignores the settings, unlike Firebase, which emails a reset link.
		if (userWithEmail( email ) == null) return refuse( "ERROR_USER_NOT_FOUND" );
		return Tasks.forResult( null );
	}

	/** Keeps a new sign-in link for the email, under the settings' url, and logs it as sent. */
	public Task<Void> sendSignInLinkToEmail( String email, ActionCodeSettings settings )
	{
		if (settings == null || !settings.handleCodeInApp)
			throw new IllegalArgumentException( "A sign-in link needs action code settings that handle the code in the app" );
		String link = settings.url + "?mode=signIn&oobCode=" + (++serial);
		links.put( link, email );
		Log.i( "FirebaseAuth", "sign-in link sent to " + email + ": " + link );
		return Tasks.forResult( null );
	}

	/**
	 * True only for a link sent in this run and not yet used, unlike Firebase, which goes by the
	 * link's form.
	 */
	public boolean isSignInWithEmailLink( String link )
	{
		return links.containsKey( link );
	}

	public Task<AuthResult> signInWithEmailLink( String email, String link )
	{
		return signInWithCredential( EmailAuthProvider.getCredentialWithLink( email, link ) );
	}

	public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail( String email )
	{
		List<String> methods = new ArrayList<>();
		if (passwords.containsKey( email )) methods.add( "password" );
		if (linkSignIns.contains( email )) methods.add( "emailLink" );
		return Tasks.forResult( () -> methods );
	}

	public Task<AuthResult> signInAnonymously()
	{
		FirebaseUser user = new FirebaseUser( this, newUid() );
		user.anonymous = true;
		return signIn( user );
	}

	/** Signs in the user whose uid the token names, made anew the first time. */
	public Task<AuthResult> signInWithCustomToken( String token )
	{
		// The token is taken as the uid, unchecked, unlike Firebase, which verifies a signed
		// token.
		if (token == null || token.isEmpty()) return invalid( "ERROR_INVALID_CUSTOM_TOKEN" );
		for (FirebaseUser user : users)
			if (user.getUid().equals( token )) return signIn( user );
		return signIn( new FirebaseUser( this, token ) );
	}

	/** Signs in the user that the provider knows by the credential, made anew the first time. */
	public Task<AuthResult> signInWithCredential( AuthCredential credential )
	{
		String providerUid = identify( credential );
		if (providerUid == null) return invalid( "ERROR_INVALID_CREDENTIAL" );
		if (credential.signInMethod.equals( "emailLink" )) linkSignIns.add( providerUid );
		return signIn( userOf( credential.provider, providerUid ) );
	}

	public Task<AuthResult> getPendingAuthResult()
	{
		return null;
	}

	public Task<AuthResult> startActivityForSignInWithProvider( Activity activity, OAuthProvider provider )
	{
		// Signs in at once with no screen and one user per provider id, unlike Firebase, which
		// opens the provider's page.
		return signIn( userOf( provider.getProviderId(), provider.getProviderId() ) );
	}

	// ---- state shared with FirebaseUser and PhoneAuthProvider ----

	/**
	 * Who the credential names to its provider, once it proves it: the email of a right password or
	 * of a link sent to it, the number of a verification with a code, or the provider's token.
	 * Null when it proves nothing. A link proves once.
	 */
	String identify( AuthCredential credential )
	{
		String id = credential.id;
		switch (credential.signInMethod)
		{
			case "password":
				return credential.secret != null && credential.secret.equals( passwords.get( id ) ) ? id : null;
			case "emailLink":
				return id != null && id.equals( links.get( credential.secret ) ) && links.remove( credential.secret ) != null ? id : null;
			case "phone":
				return credential.secret == null || credential.secret.isEmpty() ? null : verifications.get( id );
			default:
				return id == null || id.isEmpty() ? null : id;
		}
	}

	boolean proves( AuthCredential credential, FirebaseUser user )
	{
		FirebaseUser.Provider provider = user.provider( credential.provider );
		return provider != null && provider.uid.equals( identify( credential ) );
	}

	String sendCode( String phoneNumber )
	{
		String verificationId = "verification." + (++serial);
		verifications.put( verificationId, phoneNumber );
		return verificationId;
	}

	FirebaseUser userWithEmail( String email )
	{
		for (FirebaseUser user : users)
			if (email != null && email.equals( user.email )) return user;
		return null;
	}

	void moveAccount( String from, String to )
	{
		String password = passwords.remove( from );
		if (password != null) passwords.put( to, password );
		if (linkSignIns.remove( from )) linkSignIns.add( to );
	}

	void remove( FirebaseUser user )
	{
		users.remove( user );
		passwords.remove( user.email );
		linkSignIns.remove( user.email );
		if (currentUser == user) signOut();
	}

	static <T> Task<T> refuse( String errorCode )
	{
		return Tasks.forException( new FirebaseAuthException( errorCode, message( errorCode ) ) );
	}

	static <T> Task<T> invalid( String errorCode )
	{
		return Tasks.forException( new FirebaseAuthInvalidCredentialsException( errorCode, message( errorCode ) ) );
	}

	private static String message( String errorCode )
	{
		return errorCode.substring( "ERROR_".length() ).toLowerCase( Locale.ROOT ).replace( '_', ' ' );
	}

	private FirebaseUser userOf( String providerId, String providerUid )
	{
		for (FirebaseUser user : users)
		{
			FirebaseUser.Provider provider = user.provider( providerId );
			if (provider != null && provider.uid.equals( providerUid )) return user;
		}
		FirebaseUser user = new FirebaseUser( this, newUid() );
		user.link( providerId, providerUid );
		return user;
	}

	private String newUid()
	{
		return "uid" + (++serial);
	}

	private Task<AuthResult> signIn( FirebaseUser user )
	{
		if (!users.contains( user )) users.add( user );
		currentUser = user;
		notifyListeners();
		return Tasks.forResult( () -> user );
	}

	private void notifyListeners()
	{
		for (AuthStateListener listener : new ArrayList<>( authStateListeners )) listener.onAuthStateChanged( this );
		for (IdTokenListener listener : new ArrayList<>( idTokenListeners )) listener.onIdTokenChanged( this );
	}
}
