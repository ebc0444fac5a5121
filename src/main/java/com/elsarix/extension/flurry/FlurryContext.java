/*
 * Native context for the Flurry extension. getFunctions gives AIR a table of call names, each
 * bound to a function object, and the analytics calls reach the SDK through the FlurryAnalytics
 * controller that analytics() creates on first use. The controller is handed this context as an
 * IExtensionContext and reads its activity from it. dispose destroys that controller and clears
 * the reference, so a later analytics() call builds a new one. dispatchEvent sends status events
 * to the AIR side asynchronously and swallows any failure.
 */
package com.elsarix.extension.flurry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.flurry.controller.FlurryAnalytics;
import com.elsarix.extension.flurry.functions.ImplementationFunction;
import com.elsarix.extension.flurry.functions.IsSupportedFunction;
import com.elsarix.extension.flurry.functions.VersionFunction;
import com.elsarix.extension.flurry.functions.analytics.EndSessionFunction;
import com.elsarix.extension.flurry.functions.analytics.EndTimedEventFunction;
import com.elsarix.extension.flurry.functions.analytics.GetFlurryAgentVersionFunction;
import com.elsarix.extension.flurry.functions.analytics.InitialiseFunction;
import com.elsarix.extension.flurry.functions.analytics.LogErrorFunction;
import com.elsarix.extension.flurry.functions.analytics.LogEventFunction;
import com.elsarix.extension.flurry.functions.analytics.LogPaymentFunction;
import com.elsarix.extension.flurry.functions.analytics.LogStandardEventFunction;
import com.elsarix.extension.flurry.functions.analytics.SetAgeFunction;
import com.elsarix.extension.flurry.functions.analytics.SetAppVersionFunction;
import com.elsarix.extension.flurry.functions.analytics.SetGenderFunction;
import com.elsarix.extension.flurry.functions.analytics.SetReportLocationFunction;
import com.elsarix.extension.flurry.functions.analytics.SetSecureTransportEnabledFunction;
import com.elsarix.extension.flurry.functions.analytics.SetUserIDFunction;
import com.elsarix.extension.flurry.functions.analytics.StartSessionFunction;
import com.elsarix.extension.flurry.functions.userproperties.AddValueFunction;
import com.elsarix.extension.flurry.functions.userproperties.FlagFunction;
import com.elsarix.extension.flurry.functions.userproperties.RemoveFunction;
import com.elsarix.extension.flurry.functions.userproperties.RemoveValueFunction;
import com.elsarix.extension.flurry.functions.userproperties.SetValueFunction;

import java.util.HashMap;
import java.util.Map;

// ┌──────────────────────────────────────────────────────────────────────────────────────────────────────────────
// │ Flurry CONTEXT
// └──────────────────────────────────────────────────────────────────────────────────────────────────────────────

public class FlurryContext extends FREContext implements IExtensionContext
{
    /**
     * Constant version and platform strings; IMPLEMENTATION names this Android side.
     */
    public static final String VERSION = "1.0";
    public static final String IMPLEMENTATION = "Android";

    public FlurryContext ()
    {
    }

    @Override
    public void dispose ()
    {
        // The null check keeps dispose harmless when analytics() was never called or dispose runs
        // twice.
        if (_analytics != null)
        {
            _analytics.destroy();
            // Clearing the reference means a later analytics() call creates a fresh controller
            // instead of reusing a destroyed one.
            _analytics = null;
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions ()
    {
        // A new map and new function instances are built on every call. The string keys are the
        // names the AIR side uses to invoke each native function, so renaming a key breaks that
        // call.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        //
        //      Extension
        //
        functions.put( "isSupported",                   new IsSupportedFunction());
        // Extension-level names carry no prefix.
        functions.put( "version",                       new VersionFunction());
        functions.put( "implementation",                new ImplementationFunction());

        //
        //      Analytics
        //
        functions.put( "analytics_initialise",                      new InitialiseFunction());
        // Analytics names share the analytics_ prefix and user property names share the
        // userproperties_ prefix, so each area has its own namespace within the one map.
        functions.put( "analytics_setAppVersion",                   new SetAppVersionFunction());
        functions.put( "analytics_getFlurryAgentVersion",           new GetFlurryAgentVersionFunction());
        functions.put( "analytics_setSecureTransportEnabled",       new SetSecureTransportEnabledFunction());
        functions.put( "analytics_setReportLocation",               new SetReportLocationFunction());
        functions.put( "analytics_startSession",                    new StartSessionFunction());
        functions.put( "analytics_endSession",                      new EndSessionFunction());
        functions.put( "analytics_logEvent",                        new LogEventFunction());
        functions.put( "analytics_logStandardEvent",                new LogStandardEventFunction());
        functions.put( "analytics_endTimedEvent",                   new EndTimedEventFunction());
        functions.put( "analytics_logError",                        new LogErrorFunction());
        functions.put( "analytics_logPayment",                      new LogPaymentFunction());
        functions.put( "analytics_setAge",                          new SetAgeFunction());
        functions.put( "analytics_setUserID",                       new SetUserIDFunction());
        functions.put( "analytics_setGender",                       new SetGenderFunction());

        //
        //      User Properties
        //
        functions.put( "userproperties_setValue",                   new SetValueFunction());
        functions.put( "userproperties_addValue",                   new AddValueFunction());
        functions.put( "userproperties_removeValue",                new RemoveValueFunction());
        functions.put( "userproperties_remove",                     new RemoveFunction());
        functions.put( "userproperties_flag",                       new FlagFunction());

        return functions;
    }



    //
    //
    //  PUBLIC API
    //
    //

    public boolean enabled = true;



    //
    //      Analytics
    //

    public FlurryAnalytics analytics ()
    {
        // The first call builds the controller with this context, and later calls return the same
        // instance until dispose clears it.
        if (_analytics == null)
            _analytics = new FlurryAnalytics(this);
        return _analytics;
    }
    /**
     * Null until analytics() is first called, and null again after dispose.
     */
    private FlurryAnalytics _analytics = null;



    /**
     * Dispatches a status event to the AIR side
     *
     * @param code
     * @param level
     */
    @Override
    public void dispatchEvent (String code, String level)
    {
        // Any exception from dispatchStatusEventAsync is printed and swallowed, so a failed
        // dispatch never propagates to the caller.
        try
        {
            dispatchStatusEventAsync(code, level);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



}
