package com.elsarix.extension.battery.util;

import android.util.Log;

import com.adobe.fre.FREContext;

/**
 * Logging and error helpers of the battery extension.
 */
public class FREUtils
{
	public static final String TAG = "Battery";

	public static void log( String tag, String format, Object... args )
	{
		// The format follows String.format rules, with args filling its specifiers in order.
		Log.d( tag, String.format( format, args ) );
	}

	/**
	 * Logs the exception and hands its message to the AIR side as an "error" event.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		Log.e( TAG, "exception", e );
		// String.valueOf turns a null message into "null", so the event always carries text.
		context.dispatchStatusEventAsync( "error", String.valueOf( e.getMessage() ) );
	}

}
