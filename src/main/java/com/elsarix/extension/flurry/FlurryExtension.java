/*
 * Entry point that gives AIR a new FlurryContext on each createContext call, whatever the type
 * string, and keeps the latest one in a static field; dispose only clears that reference.
 */
package com.elsarix.extension.flurry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

// ┌──────────────────────────────────────────────────────────────────────────────────────────────────────────────
// │ Flurry EXTENSION
// └──────────────────────────────────────────────────────────────────────────────────────────────────────────────

public class FlurryExtension implements FREExtension
{
    @Override
    public void initialize ()
    {

    }

    @Override
    public FREContext createContext (String type)
    {
        // A second call overwrites the reference to the earlier context.
        context = new FlurryContext();
        return context;
    }

    @Override
    public void dispose ()
    {
        context = null;
    }


    /**
     * Current context, set whenever a new context is created
     */
    public static FREContext context = null;

}
