package com.elsarix.extension.permissions.events;

import org.json.JSONObject;

/**
 * The data of a permissions:open:document event: the uri chosen, empty when cancelled.
 */
public class PermissionsEvent
{
	public static String formatForEvent( String uri )
	{
		try
		{
			JSONObject data = new JSONObject();
			// put drops the key for a null uri, so the data then becomes "{}".
			data.put( "uri", uri );
			return data.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{}";
	}
}
