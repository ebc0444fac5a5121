/*
 * Calls endSession on the analytics object when the context is enabled; no arguments are read.
 */
package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Ends the session on the AIR activity.
 */
public class EndSessionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		// Never assigned, so null is returned whether the session ended, was skipped or failed.
		FREObject result = null;
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			if (fContext.enabled)
			{
				fContext.analytics().endSession();
			}
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
