/*
 * Returns the AuthContext.VERSION constant to ActionScript.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;

public class VersionFunction implements FREFunction
{
    /**
     * Returns the extension version string from AuthContext.VERSION.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            // Not gated by enabled and never touches the controller, so it answers even while the
            // context is disabled; only creating the FREObject can fail.
            result = FREObject.newObject(AuthContext.VERSION);
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }

}
