package com.elsarix.extension.battery.events;

/**
 * The battery info event: its code, and its data as status|level.
 */
public class BatteryEvent
{
	public static final String BATTERY_INFO = "battery:info";

	/**
	 * For example, status 2 and level 0.5f give "2|0.5".
	 */
	public static String formatForEvent( int status, float level )
	{
		return status + "|" + level;
	}

}
