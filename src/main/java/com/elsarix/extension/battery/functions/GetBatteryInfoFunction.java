/*
 * Native function that starts battery reporting, or, if reporting has already started, pushes one
 * immediate reading as a battery-info event; it returns true either way.
 */
package com.elsarix.extension.battery.functions;

import android.content.Intent;
import android.content.IntentFilter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.battery.BatteryContext;
import com.elsarix.extension.battery.BatteryReceiver;
import com.elsarix.extension.battery.events.BatteryEvent;

public class GetBatteryInfoFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			BatteryContext c = (BatteryContext) context;

			if (c.batteryReceiver == null)
			{
				// No event is sent here; the first reading arrives through the new receiver's
				// onReceive.
				c.registerReceiver();
			}
			else
			{
				// Passing a null receiver only reads the sticky broadcast, returning the latest
				// battery intent without adding a listener.
				Intent intent = c.getActivity().getApplicationContext().registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
				c.dispatchEvent( BatteryEvent.BATTERY_INFO,
						BatteryReceiver.processBatteryIntent( intent ) );
			}

			result = FREObject.newObject( true );
		}
		catch (FREWrongThreadException e)
		{
		}
		return result;
	}

}
