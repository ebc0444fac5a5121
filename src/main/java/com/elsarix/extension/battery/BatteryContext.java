/*
 * Native context for the battery extension that maps five function names to their handlers and
 * owns at most one battery-change receiver. getBatteryInfo registers that receiver and cancel or
 * dispose unregisters it. The null checks on the field make both calls idempotent, so repeating
 * either does no harm. Events go out through dispatchEvent, which swallows any exception from the
 * asynchronous dispatch.
 */
package com.elsarix.extension.battery;

import android.content.Intent;
import android.content.IntentFilter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.battery.functions.CancelFunction;
import com.elsarix.extension.battery.functions.GetBatteryInfoFunction;
import com.elsarix.extension.battery.functions.ImplementationFunction;
import com.elsarix.extension.battery.functions.IsSupportedFunction;
import com.elsarix.extension.battery.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class BatteryContext extends FREContext implements IExtensionContext
{

	public boolean		enabled			= true;
	public BatteryReceiver		batteryReceiver	= null;

	@Override
	public void dispose()
	{
		unregisterReceiver();
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put( "isSupported", new IsSupportedFunction() );
		functionMap.put( "version", new VersionFunction() );
		functionMap.put( "implementation", new ImplementationFunction() );

		functionMap.put( "getBatteryInfo", new GetBatteryInfoFunction() );
		functionMap.put( "cancel", new CancelFunction() );

		return functionMap;
	}

	public void registerReceiver()
	{
		if (batteryReceiver == null)
		{
			batteryReceiver = new BatteryReceiver( this );
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so Android delivers the current
			// battery state to the receiver right after it is registered.
			getActivity().getApplicationContext().registerReceiver( batteryReceiver, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
		}
	}

	public void unregisterReceiver()
	{
		if (batteryReceiver != null)
		{
			getActivity().getApplicationContext().unregisterReceiver( batteryReceiver );
			// Cleared so that a later getBatteryInfo call registers a fresh receiver.
			batteryReceiver = null;
		}
	}

	// -----------------------------------------------------------
	//
	// Interface IExtensionContext
	//
	// -----------------------------------------------------------

	@Override
	public void dispatchEvent( String eventName, String eventValue )
	{
		try
		{
			dispatchStatusEventAsync( eventName, eventValue );
		}
		catch (Exception e)
		{
		}
	}

}
