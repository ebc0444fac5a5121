package com.elsarix.core.utils;

import android.os.Bundle;

/**
 * Text of Android values for log lines.
 */
public class DebugUtil
{
	/** The bundle's keys and values, as {key=value, ...}; "null" for no bundle. */
	public static String bundleToString( Bundle bundle )
	{
		if (bundle == null) return "null";
		StringBuilder text = new StringBuilder( "{" );
		for (String key : bundle.keySet())
		{
			// The length passes 1 after the first pair, so ", " goes before each later pair, as in
			// {a=1, b=2}.
			if (text.length() > 1) text.append( ", " );
			text.append( key ).append( "=" ).append( bundle.get( key ) );
		}
		return text.append( "}" ).toString();
	}
}
