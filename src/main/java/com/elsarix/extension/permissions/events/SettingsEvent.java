package com.elsarix.extension.permissions.events;

import org.json.JSONObject;

/**
 * The data of the events that tell a settings screen closed; they carry nothing more.
 */
public class SettingsEvent
{
	public static String formatForEvent()
	{
		// Always "{}", an empty object rather than an empty string.
		return new JSONObject().toString();
	}
}
