/*
 * Returns the auth controller's language code to AIR as a string.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class GetLanguageCodeFunction implements FREFunction
{
    /**
     * Returns the language code, which may be null.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            // When the context is disabled, the result is this empty string. Only an enabled
            // context passes the controller's value through, null included.
            String languageCode = "";
            AuthContext authContext = (AuthContext) context;
            if (authContext.enabled)
            {
                languageCode = authContext.controller().getLanguageCode();
            }
            result = FREObject.newObject(languageCode);
        }
        catch (Exception e)
        {
            // Exceptions go to Errors.handleException, and null is returned.
            Errors.handleException(context, e);
        }

        return result;
    }

}
