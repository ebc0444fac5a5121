/*
 * Returns ConcurrentContext.VERSION to AIR as a string. A FREWrongThreadException during creation
 * is dropped without logging, which leaves null as the result.
 */
package com.elsarix.extension.concurrent.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.concurrent.ConcurrentContext;

/**
 * Returns the extension version string from ConcurrentContext.VERSION.
 */
public class VersionFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( ConcurrentContext.VERSION );
		}
		catch (FREWrongThreadException e)
		{
		}
		return result;
	}

}
