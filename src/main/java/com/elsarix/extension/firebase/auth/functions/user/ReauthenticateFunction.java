/*
 * Builds an AuthCredential from the first argument through FirebaseUtils and hands it to the user
 * object for reauthentication, returning the boolean it gives.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.FirebaseUtils;
import com.elsarix.extension.firebase.auth.util.Errors;
import com.google.firebase.auth.AuthCredential;

public class ReauthenticateFunction implements FREFunction
{
    /**
     * Returns whether reauthentication with the credential object started; the result comes in an event.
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
                // Uses the same converter as LinkWithCredentialFunction, so both accept the same
                // credential object; a conversion exception skips reauthenticate and the caller
                // gets null.
                AuthCredential credential = FirebaseUtils.authCredentialFromFREObject(args[0]);
                success = authContext.controller().user().reauthenticate(credential);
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
