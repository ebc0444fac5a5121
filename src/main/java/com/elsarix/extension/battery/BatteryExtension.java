package com.elsarix.extension.battery;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The battery extension's start; BatteryReceiver sends its events through the static context.
 */
public class BatteryExtension implements FREExtension
{
	public static FREContext context = null;

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext( String type )
	{
		// Each new context replaces the static one, and dispose clears it. Readers must allow for
		// null.
		context = new BatteryContext();
		return context;
	}

	@Override
	public void dispose()
	{
		context = null;
	}

}
