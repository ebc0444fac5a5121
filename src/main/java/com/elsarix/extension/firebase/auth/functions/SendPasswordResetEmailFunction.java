/*
 * Passes a password reset email request from the AIR side to the auth controller and hands back
 * its outcome as an FREObject boolean. The email comes from the first argument. A non-null second
 * argument is converted into ActionCodeSettings; otherwise null settings are passed on.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;
import com.elsarix.extension.firebase.auth.util.FirebaseAuthFREUtils;
import com.google.firebase.auth.ActionCodeSettings;

// ┌──────────────────────────────────────────────────────────────────────────────────────────────────────────────
// │ SEND PASSWORD RESET EMAIL
// └──────────────────────────────────────────────────────────────────────────────────────────────────────────────
public class SendPasswordResetEmailFunction implements FREFunction
{
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            boolean success = false;

            AuthContext authContext = (AuthContext) context;
            // When the context is disabled, no argument is read and false is returned.
            if (authContext.enabled)
            {
                String email = args[0].getAsString();
                ActionCodeSettings actionCodeSettings = null;
                if ((args.length > 1) && (args[1] != null))
                {
                    actionCodeSettings = FirebaseAuthFREUtils.actionCodeSettingsFromFREObject(args[1]);
                }
                success = authContext.controller().sendPasswordResetEmail(email, actionCodeSettings);
            }

            result = FREObject.newObject(success);
        }
        catch (Exception e)
        {
            // After an exception the result stays null, so the caller gets null rather than false.
            Errors.handleException(context, e);
        }

        return result;
    }

}
