/*
 * Converts between Firebase Auth objects and the data exchanged with the ActionScript layer.
 * userToJSONObject turns a FirebaseUser and its linked provider records into JSON.
 * authCredentialFromFREObject builds an AuthCredential from an ActionScript object, choosing the
 * branch by its providerId. oAuthProviderFromFREObject builds an OAuthProvider with optional
 * scopes and custom parameters. All three methods are static and share no state.
 */
package com.elsarix.extension.firebase.auth;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GithubAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUtils
{
	
    /**
     * email and displayName are put unconditionally, and org.json removes a key whose value is
     * null, so a missing key means the value is unset. photoUrl is guarded because it is a Uri
     * whose toString would fail on null.
     */
    public static JSONObject userToJSONObject( FirebaseUser user ) throws JSONException
    {
    	JSONObject	obj 		= new JSONObject();
    	obj.put( "identifier", user.getUid() );
    	obj.put( "email", user.getEmail() );
    	obj.put( "displayName", user.getDisplayName() );
    	if (user.getPhotoUrl() != null)
    	{
    		obj.put( "photoUrl", user.getPhotoUrl().toString() );
    	}
    	if (user.getPhoneNumber() != null)
    	{
    		obj.put( "phoneNumber", user.getPhoneNumber() );
    	}
    	
		JSONArray		providers = new JSONArray();
    	// Adds one entry per linked provider, such as "password" or "google.com". Optional fields
    	// are left out when null, so the ActionScript side sees only the keys that are present.
    	for ( UserInfo info : user.getProviderData() )
    	{
    		JSONObject		providerObj = new JSONObject();
    		providerObj.put( "providerId", info.getProviderId() );
    		providerObj.put( "identifier", info.getUid() );
    		providerObj.put( "isEmailVerified", info.isEmailVerified() );
    		if (info.getDisplayName() != null)
    		{
    			providerObj.put( "displayName", info.getDisplayName() );
    		}
    		if (info.getEmail() != null)
    		{
    			providerObj.put( "email", info.getEmail() );
    		}
    		if (info.getPhoneNumber() != null)
    		{
    			providerObj.put( "phoneNumber", info.getPhoneNumber() );
    		}
    		if (info.getPhotoUrl() != null)
    		{
    			providerObj.put( "photoUrl", info.getPhotoUrl().toString() );
    		}
    		providers.put( providerObj );    		
    	}
    	obj.put( "providers", providers );
    	
    	return obj;
    }
    
    
    /**
     * Returns null when providerId matches none of the branches, so callers must handle a null
     * credential.
     */
    public static AuthCredential authCredentialFromFREObject( FREObject obj ) throws Exception
    {
		AuthCredential  credential          = null;
		
		String			providerId 			= obj.getProperty( "providerId" ).getAsString();
		if (providerId.equals( "password" ))
		{
			// Each field becomes null when getProperty yields null, so a missing property reaches
			// the provider call as null instead of failing here.
			String			email 			= (obj.getProperty( "email" )==null) ? null : obj.getProperty( "email" ).getAsString();
			String			password 		= (obj.getProperty( "password" )==null) ? null : obj.getProperty( "password" ).getAsString();
			String			emailLink		= (obj.getProperty( "emailLink" )==null) ? null : obj.getProperty( "emailLink" ).getAsString();
			// A non-empty emailLink takes precedence. An object with an email, a password and a
			// non-empty emailLink builds a link credential and ignores the password; an empty
			// emailLink falls back to email and password.
			if (emailLink != null && emailLink.length() > 0)
			{
				credential = EmailAuthProvider.getCredentialWithLink( email, emailLink );
			}
			else
			{
				credential = EmailAuthProvider.getCredential( email, password );
			}
		}
		else if (providerId.equals( "google.com" ))
		{
			String			idToken 			= (obj.getProperty( "idToken" )==null) ? null : obj.getProperty( "idToken" ).getAsString();
			String			accessToken 		= (obj.getProperty( "accessToken" )==null) ? null : obj.getProperty( "accessToken" ).getAsString();

			// Empty strings become null, so an ActionScript caller that passes "" for an unused
			// token is treated the same as one that omits it.
			if (idToken != null && idToken.length() == 0) idToken = null;
			if (accessToken != null && accessToken.length() == 0) accessToken = null;
			credential = GoogleAuthProvider.getCredential( idToken, accessToken );
		}
		else if (providerId.equals( "facebook.com" ))
		{
			String			accessToken 		= (obj.getProperty( "accessToken" )==null) ? null : obj.getProperty( "accessToken" ).getAsString();
			credential = FacebookAuthProvider.getCredential( accessToken );
		}
		else if (providerId.equals( "twitter.com" ))
		{
			String			token 			= (obj.getProperty( "token" )==null) ? null : obj.getProperty( "token" ).getAsString();
			String			secret 			= (obj.getProperty( "secret" )==null) ? null : obj.getProperty( "secret" ).getAsString();
			credential = TwitterAuthProvider.getCredential( token, secret );
		}
		else if (providerId.equals( "github.com" ))
		{
			String			token 			= (obj.getProperty( "token" )==null) ? null : obj.getProperty( "token" ).getAsString();
			credential = GithubAuthProvider.getCredential( token );
		}
		else if (providerId.equals( "phone" ))
		{
			// Pairs the verificationId from an earlier phone verification step with the code the
			// user received, read from the smsCode property.
			String			verificationId 	= (obj.getProperty( "verificationId" )==null) ? null : obj.getProperty( "verificationId" ).getAsString();
			String			code 			= (obj.getProperty( "smsCode" )==null) ? null : obj.getProperty( "smsCode" ).getAsString();
			credential = PhoneAuthProvider.getCredential( verificationId, code );
		}
		return credential;
    }

	
    
	/**
	 * providerId is required and becomes the builder's provider id. Scopes and custom parameters
	 * are each optional: if one is missing or malformed, its exception is printed and skipped, and
	 * the other is still applied.
	 */
	public static OAuthProvider oAuthProviderFromFREObject( FREObject data ) throws Exception
	{
		String providerId = data.getProperty( "providerId" ).getAsString();
		
		OAuthProvider.Builder		builder = OAuthProvider.newBuilder( providerId );
		try
		{
			ArrayList<String>	scopes = new ArrayList<String>();
			// If scopes is absent, freScopes is null or the cast fails; either way control reaches
			// the catch and no scopes are set.
			FREArray			freScopes = (FREArray) data.getProperty( "scopes" );
			for (int i=0; i < freScopes.getLength(); i++)
			{
				scopes.add( freScopes.getObjectAt( i ).getAsString() );
			}
			
			builder.setScopes( scopes );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// Custom parameters arrive as one JSON string. For example, a string holding the
			// object {"prompt":"consent"} adds the parameter prompt with the value consent. A
			// parse failure skips all of them.
			String customParametersJSON = data.getProperty( "customParametersJSON" ).getAsString();
			JSONObject customParameters = new JSONObject( customParametersJSON );
			for ( Iterator<String> iter = customParameters.keys(); iter.hasNext();)
			{
				String	key		= iter.next();
				String	value	= customParameters.getString( key );
				builder.addCustomParameter( key, value );
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// build() runs even when both optional blocks failed, giving a provider that carries only
		// its id.
		return builder.build();
	}

	
    


}
