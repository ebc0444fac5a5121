/*
 * Passes the token string from args[0] to the controller's signInWithCustomToken and gives AIR the
 * boolean it returns.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class SignInWithCustomTokenFunction implements FREFunction
{
    /**
     * Returns whether the request started; the result comes in an event.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            // False when the context is disabled, in which case the token is not read.
            boolean success = false;
            AuthContext authContext = (AuthContext) context;
            if (authContext.enabled)
            {
                success = authContext.controller().signInWithCustomToken(args[0].getAsString());
            }
            result = FREObject.newObject(success);
        }
        catch (Exception e)
        {
            // Failures, including an absent args[0], are sent to Errors.handleException and leave
            // the result null.
            Errors.handleException(context, e);
        }

        return result;
    }

}
