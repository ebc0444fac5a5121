/*
 * Robolectric tests of the Firebase auth extension run in an AirHost: functions are called by name
 * with JSON-array arguments, and the status events they dispatch collect in host.events as 'code
 * data' strings. The run, complete and signIn helpers build on each other: run checks that a call
 * started and copies its events, complete checks the last event's code and parses its JSON data,
 * and signIn also requires success and returns the user JSON. start signs out before each test so
 * no user carries over from an earlier one.
 */
package com.elsarix.extension.firebase.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import example.AirHost;

@RunWith(RobolectricTestRunner.class)
public class AuthTest
{
	private AirHost host;

	@Before
	public void start() throws Exception
	{
		host = AirHost.start( "com.elsarix.extension.firebase.auth.AuthExtension", System.out );
		host.call( "signOut", "[]" );
	}

	@After
	public void close()
	{
		host.close();
	}

	/** Calls the function, checks that it started, and gives the events it dispatched. */
	private List<String> run( String name, String args ) throws Exception
	{
		// Cleared first so the copy holds only this call's events; copying keeps the list stable
		// when later calls clear host.events.
		host.events.clear();
		// The function name is the failure message; a call that returns false fails here.
		assertTrue( name, host.call( name, args ).getAsBool() );
		return new ArrayList<>( host.events );
	}

	/** The data of the last event that the call dispatched, checking its code. */
	private JSONObject complete( String code, String name, String args ) throws Exception
	{
		List<String> events = run( name, args );
		String last = events.get( events.size() - 1 );
		// Events are 'code data', so the code ends at the first space and the JSON data starts one
		// character past it; with no events at all, get(-1) throws.
		assertEquals( code, last.substring( 0, last.indexOf( ' ' ) ) );
		return new JSONObject( last.substring( code.length() + 1 ) );
	}

	private String signIn( String name, String args ) throws Exception
	{
		// startSignInWithProvider's completion code is auth:signInWithProvider:complete, which the
		// 'auth:' + name + ':complete' pattern would not give.
		String code = name.equals( "startSignInWithProvider" ) ? "auth:signInWithProvider:complete" : "auth:" + name + ":complete";
		JSONObject data = complete( code, name, args );
		assertTrue( data.toString(), data.getBoolean( "success" ) );
		return data.getJSONObject( "user" ).toString();
	}

	@Test
	public void identity() throws Exception
	{
		assertTrue( host.call( "isSupported", "[]" ).getAsBool() );
		assertEquals( "1.0", host.call( "version", "[]" ).getAsString() );
		assertEquals( "Android", host.call( "implementation", "[]" ).getAsString() );
	}

	@Test
	public void accountsSignInAndOut() throws Exception
	{
		List<String> events = run( "createUserWithEmailAndPassword", "[\"ada@example.org\",\"s3cret-pw\"]" );
		// Both first events carry empty data, hence the trailing space; the third carries the new
		// user.
		assertEquals( List.of( "auth:authstate:changed ", "user:signin " ), events.subList( 0, 2 ) );
		assertTrue( events.get( 2 ).contains( "\"email\":\"ada@example.org\"" ) );
		assertTrue( host.call( "isSignedIn", "[]" ).getAsBool() );
		assertEquals( "ada@example.org", new JSONObject( host.call( "getCurrentUser", "[]" ).getAsString() ).getString( "email" ) );

		JSONObject again = complete( "auth:createUserWithEmailAndPassword:complete", "createUserWithEmailAndPassword", "[\"ada@example.org\",\"x\"]" );
		// Reusing the email still completes, with the reason under error.code in the data.
		assertEquals( "ERROR_EMAIL_ALREADY_IN_USE", again.getJSONObject( "error" ).getString( "code" ) );

		assertEquals( List.of( "auth:authstate:changed ", "user:signout " ), run( "signOut", "[]" ) );
		// getCurrentUser returns no object at all once signed out.
		assertNull( host.call( "getCurrentUser", "[]" ) );
		JSONObject wrong = complete( "auth:signInWithEmailAndPassword:complete", "signInWithEmailAndPassword", "[\"ada@example.org\",\"wrong\"]" );
		assertFalse( wrong.getBoolean( "success" ) );
		// A wrong password completes with success false and leaves no user signed in.
		assertFalse( host.call( "isSignedIn", "[]" ).getAsBool() );
		signIn( "signInWithEmailAndPassword", "[\"ada@example.org\",\"s3cret-pw\"]" );

		((AuthContext) host.context).enabled = false;
		// With enabled cleared on the context, isSignedIn answers false although a user just
		// signed in.
		assertFalse( host.call( "isSignedIn", "[]" ).getAsBool() );
	}

	@Test
	public void languageCode() throws Exception
	{
		host.call( "setLanguageCode", "[\"fr\"]" );
		assertEquals( "fr", host.call( "getLanguageCode", "[]" ).getAsString() );
		host.call( "useAppLanguage", "[]" );
		// useAppLanguage replaces the set code with the default locale's language tag.
		assertEquals( Locale.getDefault().toLanguageTag(), host.call( "getLanguageCode", "[]" ).getAsString() );
	}

	@Test
	public void emailsAndSignInLinks() throws Exception
	{
		host.call( "createUserWithEmailAndPassword", "[\"mail@example.org\",\"pw-123456\"]" );
		assertTrue( complete( "auth:sendPasswordResetEmail:complete", "sendPasswordResetEmail", "[\"mail@example.org\"]" ).getBoolean( "success" ) );
		// An unknown address still completes, but with success false.
		assertFalse( complete( "auth:sendPasswordResetEmail:complete", "sendPasswordResetEmail", "[\"none@example.org\"]" ).getBoolean( "success" ) );

		// Settings with only a url make the call return false at once; the next call adds
		// handleCodeInApp and androidPackageName and must return true.
		assertFalse( host.call( "sendSignInLinkToEmail", "[\"link@example.org\", {\"url\":\"https://app.example.org/in\"}]" ).getAsBool() );
		run( "sendSignInLinkToEmail", "[\"link@example.org\", {\"url\":\"https://app.example.org/in\",\"handleCodeInApp\":true,\"androidPackageName\":\"org.example\"}]" );
		// The stand-in logs the link that it "emails".
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag( "FirebaseAuth" );
		// The greedy '.*: ' removes everything up to the last colon-space, leaving the link;
		// 'https:' survives since its colon is followed by a slash.
		String link = logs.get( logs.size() - 1 ).msg.replaceAll( ".*: ", "" );
		assertTrue( host.call( "isSignInWithEmailLink", "[\"" + link + "\"]" ).getAsBool() );
		// The bare url is not a sign-in link.
		assertFalse( host.call( "isSignInWithEmailLink", "[\"https://app.example.org/in\"]" ).getAsBool() );
		assertTrue( signIn( "signInWithEmailLink", "[\"link@example.org\",\"" + link + "\"]" ).contains( "link@example.org" ) );
		// A used link is refused outright: the call itself returns false.
		assertFalse( host.call( "signInWithEmailLink", "[\"link@example.org\",\"" + link + "\"]" ).getAsBool() );

		assertEquals( "[\"password\"]", complete( "auth:fetchSignInMethodsForEmail:complete", "fetchSignInMethodsForEmail", "[\"mail@example.org\"]" ).getJSONArray( "methods" ).toString() );
		assertEquals( "[\"emailLink\"]", complete( "auth:fetchSignInMethodsForEmail:complete", "fetchSignInMethodsForEmail", "[\"link@example.org\"]" ).getJSONArray( "methods" ).toString() );
		// The methods follow how each address signed in: password for the created account,
		// emailLink for the link user, none for an unknown address.
		assertEquals( "[]", complete( "auth:fetchSignInMethodsForEmail:complete", "fetchSignInMethodsForEmail", "[\"none@example.org\"]" ).getJSONArray( "methods" ).toString() );
	}

	@Test
	public void everyKindOfSignIn() throws Exception
	{
		signIn( "signInAnonymously", "[]" );
		assertTrue( host.call( "user_isAnonymous", "[]" ).getAsBool() );

		host.call( "createUserWithEmailAndPassword", "[\"cred@example.org\",\"pw-cred\"]" );
		// providerId selects the credential kind; a password credential signs in the account
		// created just before.
		assertTrue( signIn( "signInWithCredential", "[{\"providerId\":\"password\",\"email\":\"cred@example.org\",\"password\":\"pw-cred\"}]" ).contains( "cred@example.org" ) );
		assertFalse( host.call( "user_isAnonymous", "[]" ).getAsBool() );
		// With an empty idToken, the user's identifier is the access token.
		assertTrue( signIn( "signInWithCredential", "[{\"providerId\":\"google.com\",\"idToken\":\"\",\"accessToken\":\"g-token\"}]" ).contains( "\"identifier\":\"g-token\"" ) );
		assertTrue( signIn( "signInWithCredential", "[{\"providerId\":\"facebook.com\",\"accessToken\":\"fb\"}]" ).contains( "facebook.com" ) );
		assertTrue( signIn( "signInWithCredential", "[{\"providerId\":\"twitter.com\",\"token\":\"tw\",\"secret\":\"s\"}]" ).contains( "twitter.com" ) );
		assertTrue( signIn( "signInWithCredential", "[{\"providerId\":\"github.com\",\"token\":\"gh\"}]" ).contains( "github.com" ) );

		JSONObject sent = complete( "auth:verifyPhoneNumber:codeSent", "verifyPhoneNumber", "[\"+15550100\",60]" );
		// The verificationId from the codeSent event is put into the phone credential; %s takes
		// the SMS code.
		String phone = "[{\"providerId\":\"phone\",\"verificationId\":\"" + sent.getString( "verificationId" ) + "\",\"smsCode\":\"%s\"}]";
		// An empty SMS code fails; the six-digit one signs in with the verified number.
		assertFalse( complete( "auth:signInWithCredential:complete", "signInWithCredential", String.format( phone, "" ) ).getBoolean( "success" ) );
		assertTrue( signIn( "signInWithCredential", String.format( phone, "123456" ) ).contains( "\"phoneNumber\":\"+15550100\"" ) );
		JSONObject failed = complete( "auth:verifyPhoneNumber:failed", "verifyPhoneNumber", "[\"555-0100\",60]" );
		// A number in this form fails verification with ERROR_INVALID_PHONE_NUMBER under
		// verifyPhoneNumber:failed.
		assertEquals( "ERROR_INVALID_PHONE_NUMBER", failed.getJSONObject( "error" ).getString( "code" ) );

		// The custom token becomes the user's identifier.
		assertTrue( signIn( "signInWithCustomToken", "[\"custom-42\"]" ).contains( "\"identifier\":\"custom-42\"" ) );
		assertTrue( signIn( "startSignInWithProvider", "[{\"providerId\":\"github.com\",\"scopes\":[\"user:email\"]}]" ).contains( "github.com" ) );
	}

	@Test
	public void userChanges() throws Exception
	{
		host.call( "createUserWithEmailAndPassword", "[\"user@example.org\",\"pw-1\"]" );
		String token = complete( "user:getToken:complete", "user_getToken", "[false]" ).getString( "data" );
		assertEquals( token, complete( "user:getToken:complete", "user_getToken", "[false]" ).getString( "data" ) );
		// Without forcing, the token is reused; passing true gives a different one.
		assertFalse( token.equals( complete( "user:getToken:complete", "user_getToken", "[true]" ).getString( "data" ) ) );

		complete( "user:updateEmail:complete", "user_updateEmail", "[\"user2@example.org\"]" );
		complete( "user:updatePassword:complete", "user_updatePassword", "[\"pw-2\"]" );
		complete( "user:updateProfile:complete", "user_updateProfile", "[{\"displayName\":\"Ada\",\"photoUrl\":\"https://example.org/a.png\"}]" );
		assertTrue( complete( "user:sendEmailVerification:complete", "user_sendEmailVerification", "[]" ).getBoolean( "success" ) );
		JSONObject user = new JSONObject( host.call( "getCurrentUser", "[]" ).getAsString() );
		assertEquals( "user2@example.org Ada https://example.org/a.png",
				user.getString( "email" ) + " " + user.getString( "displayName" ) + " " + user.getString( "photoUrl" ) );

		String password = "[{\"providerId\":\"password\",\"email\":\"user2@example.org\",\"password\":\"%s\"}]";
		assertFalse( complete( "user:reauthenticate:complete", "user_reauthenticate", String.format( password, "pw-1" ) ).getBoolean( "success" ) );
		// After updatePassword, only the new password reauthenticates.
		assertTrue( complete( "user:reauthenticate:complete", "user_reauthenticate", String.format( password, "pw-2" ) ).getBoolean( "success" ) );

		assertTrue( complete( "user:linkWithCredential:complete", "user_linkWithCredential", "[{\"providerId\":\"github.com\",\"token\":\"gh-link\"}]" ).getBoolean( "success" ) );
		assertTrue( host.call( "getCurrentUser", "[]" ).getAsString().contains( "github.com" ) );
		// twitter.com was never linked, so unlinking it fails, while the github.com link just
		// added can be removed.
		assertFalse( complete( "user:unlink:complete", "user_unlink", "[\"twitter.com\"]" ).getBoolean( "success" ) );
		assertTrue( complete( "user:unlink:complete", "user_unlink", "[\"github.com\"]" ).getBoolean( "success" ) );
		assertTrue( complete( "user:reload:complete", "user_reload", "[]" ).getBoolean( "success" ) );

		assertTrue( run( "user_deleteUser", "[]" ).contains( "user:signout " ) );
		// Once the user is deleted and signed out, user_reload returns false.
		assertFalse( host.call( "user_reload", "[]" ).getAsBool() );
		// The deleted account's email and password no longer sign in.
		assertFalse( complete( "auth:signInWithEmailAndPassword:complete", "signInWithEmailAndPassword", "[\"user2@example.org\",\"pw-2\"]" ).getBoolean( "success" ) );
	}
}
