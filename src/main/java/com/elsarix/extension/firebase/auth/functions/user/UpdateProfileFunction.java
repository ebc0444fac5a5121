/*
 * Builds a Firebase UserProfileChangeRequest from the optional displayName and photoUrl properties
 * of the first argument and passes it to the user object's updateProfile, returning whether the
 * change started.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.util.Errors;
import com.google.firebase.auth.UserProfileChangeRequest;

public class UpdateProfileFunction implements FREFunction
{
    /**
     * Returns whether the change of an object with displayName and photoUrl started; the result comes in an event.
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
                // Each field is set on the builder only when its property reads as non-null, so
                // one or both may be left out of the request.
                UserProfileChangeRequest.Builder builder = new UserProfileChangeRequest.Builder();
                // Example: an object with only displayName "Player" gives a request with a display
                // name and no photo URI; an object with neither property gives an empty request
                // that is still passed on.
                if (args[0].getProperty("displayName") != null)
                {
                    builder.setDisplayName(args[0].getProperty("displayName").getAsString());
                }
                if (args[0].getProperty("photoUrl") != null)
                {
                    builder.setPhotoUri(Uri.parse(args[0].getProperty("photoUrl").getAsString()));
                }
                // Runs only after both optional properties are read, so an exception while reading
                // either one means updateProfile is never called.
                success = authContext.controller().user().updateProfile(builder.build());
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
