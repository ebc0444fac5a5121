/*
 * Asks the auth controller's current user to reload and returns that call's boolean result to the
 * AIR side, or false when the context is disabled.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class ReloadFunction implements FREFunction
{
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
                success = authContext.controller().user().reload();
            }
            result = FREObject.newObject(success);
        }
        catch (Exception e)
        {
            // On an exception the returned object is null, not false.
            Errors.handleException(context, e);
        }

        return result;
    }

}
