/*
 * Returns AuthContext.IMPLEMENTATION as a string, whether or not the context is enabled.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class ImplementationFunction implements FREFunction
{
    /**
     * Returns the platform name string from AuthContext.IMPLEMENTATION.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject(AuthContext.IMPLEMENTATION);
        }
        catch (Exception e)
        {
            // If the FREObject cannot be created, the failure is reported through
            // Errors.handleException and the result stays null.
            Errors.handleException(context, e);
        }

        return result;
    }

}
