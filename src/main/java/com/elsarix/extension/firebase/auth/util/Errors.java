package com.elsarix.extension.firebase.auth.util;

import android.util.Log;

import com.adobe.fre.FREContext;

public class Errors
{
	public static final String TAG = "FirebaseAuth";

	public static void handleException( Exception e )
	{
		Log.e( TAG, "exception", e );
	}

	/**
	 * Logs the exception and hands its message to the AIR side as an "error" event.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		handleException( e );
		// String.valueOf turns a null message into the text "null", so the event always carries a
		// string.
		context.dispatchStatusEventAsync( "error", String.valueOf( e.getMessage() ) );
	}
}
