package com.elsarix.core.auth.events;

import org.json.JSONObject;

/**
 * The data of an authorisation event: the status, and the extension that reports it.
 */
public class AuthorisationEvent
{
	/**
	 * Returns "{}" if the JSON can't be built. A null status or identifier leaves that key out.
	 */
	public static String formatForEvent( String status, String identifier )
	{
		try
		{
			JSONObject data = new JSONObject();
			data.put( "status", status );
			data.put( "identifier", identifier );
			return data.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{}";
	}
}
