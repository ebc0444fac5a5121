/*
 * Returns true regardless of the context's state, so it can be called before the auth context is
 * enabled. If creating the FREObject fails, Errors.handleException is called and null is returned.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.util.Errors;

public class IsSupportedFunction implements FREFunction
{
    /**
     * Returns true: Firebase Auth is supported on Android.
     */
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject(true);
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }

}
