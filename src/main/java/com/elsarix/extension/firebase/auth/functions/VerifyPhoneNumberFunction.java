/*
 * Passes a phone number string and an integer to the controller's phone verification and returns
 * whether it started.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class VerifyPhoneNumberFunction implements FREFunction
{
    /**
     * Returns whether verification of the number, with a timeout in seconds, started; its outcome comes in events.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            boolean success = false;
            AuthContext authContext = (AuthContext) context;
            if (authContext.enabled)
            {
                // The second argument goes through getAsInt, so a value FREObject cannot read as
                // an int throws here and the call ends in the error handler with a null result.
                success = authContext.controller().verifyPhoneNumber(args[0].getAsString(), args[1].getAsInt());
            }
            result = FREObject.newObject(success);
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }

}
