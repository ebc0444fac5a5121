/*
 * Reads the current user from the controller and serialises it with FirebaseUtils.userToJSONObject
 * into a string for AIR.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.FirebaseUtils;
import com.elsarix.extension.firebase.auth.util.Errors;
import com.google.firebase.auth.FirebaseUser;

public class GetCurrentUserFunction implements FREFunction
{
    /**
     * Returns the signed-in user as a JSON string, or null when there is none.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            AuthContext authContext = (AuthContext) context;
            // A disabled context is treated like a signed-out one: user stays null, so AIR
            // receives null rather than a string.
            FirebaseUser user = authContext.enabled ? authContext.controller().getCurrentUser() : null;
            if (user != null)
            {
                result = FREObject.newObject(FirebaseUtils.userToJSONObject(user).toString());
            }
        }
        catch (Exception e)
        {
            // Failures in the cast, the controller call or the JSON step go to
            // Errors.handleException and also yield null.
            Errors.handleException(context, e);
        }

        return result;
    }

}
