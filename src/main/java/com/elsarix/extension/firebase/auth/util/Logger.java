/*
 * Writes a String.format-built message to the Android debug log.
 */
package com.elsarix.extension.firebase.auth.util;

import android.util.Log;

public class Logger
{
	public static void d( String tag, String format, Object... args )
	{
		Log.d( tag, String.format( format, args ) );
	}
}
