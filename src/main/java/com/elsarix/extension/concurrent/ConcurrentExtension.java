package com.elsarix.extension.concurrent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The concurrent extension's start.
 */
public class ConcurrentExtension implements FREExtension
{
	@Override
	public void initialize()
	{
	}

	/**
	 * The context's controller is made at once, so the activity's lifecycle reaches it from the start.
	 */
	@Override
	public FREContext createContext( String type )
	{
		ConcurrentContext context = new ConcurrentContext();
		// The return value is dropped; the call is made only so the controller exists before AIR
		// gets the context.
		context.controller();
		return context;
	}

	@Override
	public void dispose()
	{
	}

}
