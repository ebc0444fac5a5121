/*
 * Sends a sign-in link to the email in the first argument through the auth controller and returns
 * the controller's success flag as an FREObject boolean. ActionCodeSettings are built from a
 * non-null second argument when one is given.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;
import com.elsarix.extension.firebase.auth.util.FirebaseAuthFREUtils;
import com.google.firebase.auth.ActionCodeSettings;

public class SendSignInLinkToEmailFunction implements FREFunction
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
                String email = args[0].getAsString();

                ActionCodeSettings actionCodeSettings = null;
                // The length check lets callers leave out the settings argument entirely, as well
                // as pass null.
                if ((args.length > 1) && (args[1] != null))
                {
                    actionCodeSettings = FirebaseAuthFREUtils.actionCodeSettingsFromFREObject(args[1]);
                }

                success = authContext.controller().sendSignInLinkToEmail(email, actionCodeSettings);
            }

            result = FREObject.newObject(success);
        }
        catch (Exception e)
        {
            // Any failure, including a missing first argument, is reported through Errors, and
            // null is returned.
            Errors.handleException(context, e);
        }

        return result;
    }
}
