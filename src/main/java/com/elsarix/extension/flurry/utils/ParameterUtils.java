package com.elsarix.extension.flurry.utils;

import com.adobe.fre.FREObject;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParameterUtils
{
	/**
	 * An event's parameters, given as a JSON object string, as the map the agent takes; null for none.
	 */
	public static Map<String, String> fromJSON( FREObject argument ) throws Exception
	{
		String json = (argument == null) ? null : argument.getAsString();
		// A null argument or null string gives null, meaning no parameters; "{}" gives an empty
		// map.
		if (json == null) return null;
		// Text that is not a JSON object throws to the caller.
		JSONObject object = new JSONObject( json );
		Map<String, String> parameters = new HashMap<String, String>();
		for (Iterator<String> names = object.keys(); names.hasNext(); )
		{
			String name = names.next();
			parameters.put( name, object.getString( name ) );
		}
		return parameters;
	}
}
