/*
 * Turns an ActionScript settings object into Firebase ActionCodeSettings, setting only the
 * properties present, and lets any conversion exception propagate to the calling function.
 */
package com.elsarix.extension.firebase.auth.util;

import com.adobe.fre.FREObject;
import com.google.firebase.auth.ActionCodeSettings;

public class FirebaseAuthFREUtils
{
	/**
	 * Action code settings from an ActionScript object with url, handleCodeInApp and
	 * androidPackageName, each optional.
	 */
	public static ActionCodeSettings actionCodeSettingsFromFREObject( FREObject obj ) throws Exception
	{
		ActionCodeSettings.Builder builder = ActionCodeSettings.newBuilder();
		if (obj.getProperty( "url" ) != null)
		{
			builder.setUrl( obj.getProperty( "url" ).getAsString() );
		}
		if (obj.getProperty( "handleCodeInApp" ) != null)
		{
			builder.setHandleCodeInApp( obj.getProperty( "handleCodeInApp" ).getAsBool() );
		}
		if (obj.getProperty( "androidPackageName" ) != null)
		{
			// The package name is registered with installIfNotAvailable off and no minimum
			// version, since the ActionScript object has no fields for those.
			builder.setAndroidPackageName( obj.getProperty( "androidPackageName" ).getAsString(), false, null );
		}
		// Built and returned even when no property was set; the builder then holds only its
		// defaults.
		return builder.build();
	}
}
