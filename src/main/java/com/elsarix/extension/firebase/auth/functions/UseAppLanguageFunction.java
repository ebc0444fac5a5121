/*
 * Switches the controller to the app's language when the context is enabled; nothing is read from
 * the arguments.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class UseAppLanguageFunction implements FREFunction
{
    /**
     * Sets the language code to the app's language.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        // Never assigned, so null comes back on every path, enabled or not; a failure shows only
        // through the error event.
        FREObject result = null;
        try
        {
            AuthContext authContext = (AuthContext) context;
            if (authContext.enabled)
            {
                authContext.controller().useAppLanguage();
            }
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }

}
