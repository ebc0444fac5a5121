/*
 * Reads the new password from the first argument as a string and forwards it to the user object's
 * updatePassword, returning its boolean.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class UpdatePasswordFunction implements FREFunction
{
    /**
     * Returns whether the change started; the result comes in an event.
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
                // The string is passed straight through; no length or format check happens here.
                success = authContext.controller().user().updatePassword(args[0].getAsString());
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
