/*
 * Native function that stops battery updates by unregistering the context's receiver and returns
 * true. A wrong-thread error while building the result leaves it null.
 */
package com.elsarix.extension.battery.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.battery.BatteryContext;

public class CancelFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			BatteryContext c = (BatteryContext) context;
			c.unregisterReceiver();
			result = FREObject.newObject( true );
		}
		catch (FREWrongThreadException e)
		{
		}
		return result;
	}

}
