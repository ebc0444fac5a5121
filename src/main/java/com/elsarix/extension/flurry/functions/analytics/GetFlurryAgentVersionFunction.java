/*
 * Reads the agent's version from the analytics object and wraps it in an FREObject for
 * ActionScript.
 */
package com.elsarix.extension.flurry.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.flurry.FlurryContext;
import com.elsarix.extension.flurry.utils.Errors;

/**
 * Returns the agent's release version, or null when the context flag enabled is false.
 */
public class GetFlurryAgentVersionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			FlurryContext fContext = (FlurryContext) context;
			if (fContext.enabled)
			{
				// When disabled, or when anything here throws, result stays null, so a null answer
				// does not tell the caller which of the two happened.
				result = FREObject.newObject( fContext.analytics().getFlurryAgentVersion() );
			}
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}		
		return result;
	}

}
