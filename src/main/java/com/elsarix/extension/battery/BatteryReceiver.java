package com.elsarix.extension.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.adobe.fre.FREContext;
import com.elsarix.extension.battery.events.BatteryEvent;
import com.elsarix.extension.battery.util.FREUtils;

/**
 * Forwards battery-changed broadcasts to the AIR side as status|level strings.
 */
public class BatteryReceiver extends BroadcastReceiver
{
	private static String TAG = "BatteryReceiver";


	/**
	 * The passed context is not kept; events go through BatteryExtension.context instead.
	 */
	public BatteryReceiver( FREContext context )
	{
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		FREUtils.log( TAG, "onReceive" );

		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals( action ))
		{
			// The static context may be null once the extension is gone, so events are dropped
			// then.
			if (BatteryExtension.context != null)
			{
				BatteryExtension.context.dispatchStatusEventAsync( BatteryEvent.BATTERY_INFO,
						processBatteryIntent( intent ) );
			}
		}
	}

	/**
	 * Get the battery info from the updated intent and return it as a string of the form
	 * <p/>
	 * status|level
	 */
	public static String processBatteryIntent( Intent intent )
	{
		// Returned unchanged if reading the intent throws, such as for a null intent.
		String batteryStatus = "0|0";
		try
		{
			int level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, -1 );
			int scale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, -1 );

			// Missing extras give -1/-1, so the fraction becomes 1.0; a zero scale gives infinity
			// or NaN. Only used for logging.
			float fraction = ((float) level / scale);

			// Status: 0 unknown, 1 not charging, 2 charging, 3 full
			int statusNum = intent.getIntExtra( BatteryManager.EXTRA_STATUS, 0 );
			// Any unmapped platform status, including unknown, stays 0.
			int status    = 0;
			switch (statusNum)
			{
				case BatteryManager.BATTERY_STATUS_CHARGING:
					status = 2;
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					status = 1;
					break;
				case BatteryManager.BATTERY_STATUS_FULL:
					status = 3;
					break;
			}

			FREUtils.log( TAG, "Battery status: %d level: %f ", status, fraction );

			// The raw level is sent, not the ratio, so 45 of scale 100 is sent as 45.
			batteryStatus = BatteryEvent.formatForEvent( status, level );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return batteryStatus;
	}

}
