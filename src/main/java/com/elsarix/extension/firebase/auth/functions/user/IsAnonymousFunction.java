/*
 * Asks the user object whether the current user is anonymous and returns the answer as a boolean.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class IsAnonymousFunction implements FREFunction
{
    /**
     * Returns whether the signed-in user is anonymous.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            boolean success = false;
            AuthContext authContext = (AuthContext) context;
            // When disabled the answer is false, which looks the same as a signed-in user who is
            // not anonymous.
            if (authContext.enabled)
            {
                success = authContext.controller().user().isAnonymous();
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
