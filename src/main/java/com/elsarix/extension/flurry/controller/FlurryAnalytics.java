/*
 * Wraps the static FlurryAgent API in instance methods for the extension's functions. initialise
 * builds the agent from an API key and a FlurryAnalyticsConfig, registers this object as listener,
 * and uses the activity from the supplied context. The settings, session, event and user methods
 * log a debug line and forward to FlurryAgent. logStandardEvent does the most work: it resolves a
 * standard event by name, turns a JSON description of typed parameters into FlurryEvent.Params,
 * and maps the record status to an integer code.
 */
package com.elsarix.extension.flurry.controller;

import android.util.Log;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.flurry.utils.Errors;
import com.elsarix.extension.flurry.utils.Logger;
import com.flurry.android.Constants;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryEvent;
import com.flurry.android.FlurryEventRecordStatus;
import com.flurry.android.FlurryPerformance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class FlurryAnalytics implements FlurryAgentListener
{
    /**
     * The context must supply an activity, because initialise, startSession and endSession all
     * read it.
     */
    public FlurryAnalytics (IExtensionContext context)
    {
        _context = context;
    }


    public void initialise (String apiKey, FlurryAnalyticsConfig config)
    {
        Logger.d(TAG, "initialise( %s )", apiKey);

        // The agent is configured and built in one chain, and build's return value is not stored,
        // so later calls go through FlurryAgent's static methods. Session continuation seconds
        // become milliseconds in long arithmetic: for example, 10 becomes 10000, and the L suffix
        // keeps large values from overflowing int.
        new FlurryAgent
                .Builder()
                .withDataSaleOptOut                     (config.dataSaleOptOut)
                .withLogEnabled                         (config.logEnabled)
                .withLogLevel                           (config.logEnabled ? Log.DEBUG : Log.INFO)
                .withCaptureUncaughtExceptions          (config.crashReportingEnabled)
                .withContinueSessionMillis              (config.sessionContinueSeconds*1000L)
                .withIncludeBackgroundSessionsInMetrics (true)
                .withPerformanceMetrics                 (FlurryPerformance.ALL)
                .withListener                           (this)
                .build                                  (_context.getActivity(), apiKey);
    }



    //
    //
    //  FLURRY AGENT LISTENER
    //
    //

    @Override
    public void onSessionStarted ()
    {
        Logger.d(TAG, "onSessionStarted()");
    }



    //
    //
    //  SETTINGS
    //
    //

    public void setAppVersion (String version)
    {
        Logger.d(TAG, "setAppVersion( %s )", version);
        FlurryAgent.setVersionName(version);
    }



    /**
     * The numeric agent version is only logged; the returned value is the release version string.
     */
    public String getFlurryAgentVersion ()
    {
        Logger.d(TAG, "getFlurryAgentVersion()");
        Logger.d(TAG, "getFlurryAgentVersion(): getAgentVersion() = %d", FlurryAgent.getAgentVersion());
        Logger.d(TAG, "getFlurryAgentVersion(): getReleaseVersion() = %s", FlurryAgent.getReleaseVersion());
        return FlurryAgent.getReleaseVersion();
    }



    public void setSecureTransportEnabled (boolean enabled)
    {
        // Only logs the request; no FlurryAgent setting is changed here.
        Logger.d(TAG, "setSecureTransportEnabled( %b )", enabled);
    }



    public void setReportLocation (boolean enabled)
    {
        Logger.d(TAG, "setReportLocation( %b )", enabled);
        FlurryAgent.setReportLocation(enabled);
    }



    //
    //
    //  SESSIONS
    //
    //

    public void startSession ()
    {
        Logger.d(TAG, "startSession()");
        // Both session calls pass the activity the context returns at the time of the call.
        FlurryAgent.onStartSession(_context.getActivity());
    }



    public void endSession ()
    {
        Logger.d(TAG, "endSession()");
        FlurryAgent.onEndSession(_context.getActivity());
    }



    //
    //
    //  EVENT LOGGING
    //
    //

    public void logEvent (String eventName, Map<String, String> parameters, boolean timed)
    {
        Logger.d(TAG, "logEvent( %s, ..., %b )", eventName, timed);
        // parameters and timed are passed through unchanged; a timed event is closed later with
        // endTimedEvent under the same name.
        FlurryAgent.logEvent(eventName, parameters, timed);
    }

    /**
     * Known standard parameter constants, searched by getEventParamByName through each constant's
     * toString(). They are held as Object because their classes differ, and logStandardEvent casts
     * a match to the parameter class picked by the JSON type string.
     */
    private final ArrayList<Object> paramList = new ArrayList<Object>(Arrays.asList(
        FlurryEvent.Param.ACHIEVEMENT_ID,
        FlurryEvent.Param.AD_TYPE,
        FlurryEvent.Param.CONTENT_ID,
        FlurryEvent.Param.SUBSCRIPTION_COUNTRY,
        FlurryEvent.Param.CONTENT_NAME,
        FlurryEvent.Param.CONTENT_TYPE,
        FlurryEvent.Param.CREDIT_ID,
        FlurryEvent.Param.CREDIT_NAME,
        FlurryEvent.Param.CREDIT_TYPE,
        FlurryEvent.Param.CURRENCY_TYPE,
        FlurryEvent.Param.GROUP_NAME,
        FlurryEvent.Param.ITEM_CATEGORY,
        FlurryEvent.Param.ITEM_ID,
        FlurryEvent.Param.ITEM_LIST_TYPE,
        FlurryEvent.Param.ITEM_NAME,
        FlurryEvent.Param.ITEM_TYPE,
        FlurryEvent.Param.LEVEL_NAME,
        FlurryEvent.Param.LIKE_TYPE,
        FlurryEvent.Param.MEDIA_ID,
        FlurryEvent.Param.MEDIA_NAME,
        FlurryEvent.Param.MEDIA_TYPE,
        FlurryEvent.Param.METHOD,
        FlurryEvent.Param.PAYMENT_TYPE,
        FlurryEvent.Param.PREDICTED_LTV,
        FlurryEvent.Param.QUERY,
        FlurryEvent.Param.RATING,
        FlurryEvent.Param.SEARCH_TYPE,
        FlurryEvent.Param.SOCIAL_CONTENT_ID,
        FlurryEvent.Param.SOCIAL_CONTENT_NAME,
        FlurryEvent.Param.TRANSACTION_ID,
        FlurryEvent.Param.TUTORIAL_NAME,
        FlurryEvent.Param.USER_ID,
        FlurryEvent.Param.DURATION,
        FlurryEvent.Param.IS_ANNUAL_SUBSCRIPTION,
        FlurryEvent.Param.IS_CURRENCY_SOFT,
        FlurryEvent.Param.ITEM_COUNT,
        FlurryEvent.Param.LEVEL_NUMBER,
        FlurryEvent.Param.PRICE,
        FlurryEvent.Param.SCORE,
        FlurryEvent.Param.STEP_NUMBER,
        FlurryEvent.Param.SUCCESS,
        FlurryEvent.Param.TOTAL_AMOUNT,
        FlurryEvent.Param.TRIAL_DAYS
    ));


    /**
     * eventParams maps each parameter name to an object holding a type of String, Boolean, int or
     * Number and a matching value, for example {"myKey":{"type":"Number","value":2.5}}. Returns 0
     * when the event name is unknown or an error escapes, otherwise a status code from 1 to 7.
     */
    public int logStandardEvent (String eventName, JSONObject eventParams)
    {
        // eventParams is read here before the try block, so it has to be non-null.
        Logger.d(TAG, "logStandardEvent( %s, %s )", eventName, eventParams.toString());
        int result = 0;
        try
        {
            FlurryEvent event = getEventByName(eventName);
            // An unknown event name returns 0 without logging anything to Flurry.
            if (event == null)
                return result;

            FlurryEvent.Params params = new FlurryEvent.Params();
            // Indexing into names() pairs each i with one key, in whatever order the JSONObject
            // reports its keys.
            for (int i=0; i<eventParams.length(); i++)
            {
                // Each parameter has its own try, so a malformed entry or a failed cast is
                // reported and skipped while the remaining parameters are still added.
                try
                {
                    String name = eventParams.names().getString(i);
                    JSONObject paramObj = eventParams.getJSONObject(name);
                    String typeStr = paramObj.getString("type");
                    Object eventParam = getEventParamByName(name);
                    // A type string outside the four cases adds nothing for that name.
                    switch (typeStr)
                    {
                        case "String":
                            String s = paramObj.getString("value");
                            // A name matching none of the listed constants is added as a custom
                            // key, so myKey above becomes putDouble("myKey", 2.5). A match is
                            // added through the typed constant instead.
                            if (eventParam == null)
                                params.putString(name, s);
                            else
                                params.putString((FlurryEvent.StringParam)eventParam, s);
                            break;
                        case "Boolean":
                            boolean b = paramObj.getBoolean("value");
                            if (eventParam == null)
                                params.putBoolean(name, b);
                            else
                                params.putBoolean((FlurryEvent.BooleanParam)eventParam, b);
                            break;
                        case "int":
                            int n = paramObj.getInt("value");
                            if (eventParam == null)
                                params.putInteger(name, n);
                            else
                                params.putInteger((FlurryEvent.IntegerParam)eventParam, n);
                            break;
                        case "Number":
                            double d = paramObj.getDouble("value");
                            if (eventParam == null)
                                params.putDouble(name, d);
                            else
                                params.putDouble((FlurryEvent.DoubleParam)eventParam, d);
                            break;
                    }

                }
                catch (Exception e)
                {
                    Errors.handleException(e);
                }
            }

            // The event is logged once, after all parameters are collected, even if some were
            // skipped.
            FlurryEventRecordStatus status = FlurryAgent.logEvent(event, params);
            switch (status)
            {
                // These numbers are what callers receive, so renumbering changes what they decode.
                // Any status not listed shares 0 with the failure case.
                case kFlurryEventRecorded:                  result = 1; break;
                case kFlurryEventUniqueCountExceeded:       result = 2; break;
                case kFlurryEventParamsCountExceeded:       result = 3; break;
                case kFlurryEventLogCountExceeded:          result = 4; break;
                case kFlurryEventLoggingDelayed:            result = 5; break;
                case kFlurryEventAnalyticsDisabled:         result = 6; break;
                case kFlurryEventParamsMismatched:          result = 7; break;
                default:                                    result = 0; break;
            }
        }
        catch (Exception e)
        {
            // Errors caught here leave result at 0.
            Errors.handleException(e);
        }
        return result;
    }



    private FlurryEvent getEventByName (String eventName)
    {
        // Linear scan comparing each event's eventName field exactly, so matching is
        // case-sensitive; returns null when nothing matches.
        for (FlurryEvent e : FlurryEvent.values())
        {
            if (e.eventName.equals(eventName))
                return e;
        }
        return null;
    }



    private Object getEventParamByName (String paramName)
    {
        for (Object p : paramList)
        {
            // Matching uses toString(), so a JSON key must equal that text exactly to be treated
            // as a standard parameter.
            if (p.toString().equals(paramName))
                return p;
        }
        return null;
    }



    public void endTimedEvent (String eventName, Map<String, String> parameters)
    {
        Logger.d(TAG, "endTimedEvent( %s, ... )", eventName);
        FlurryAgent.endTimedEvent(eventName, parameters);
    }



    public void logError (String errorId, String message)
    {
        Logger.d(TAG, "logError( %s, %s )", errorId, message);
        try
        {
            // The message also becomes a new Throwable passed along with the error, and its stack
            // trace records this call site.
            FlurryAgent.onError(errorId, message, new Throwable(message));
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
    }



    public void logPayment (PaymentData data, Map<String, String> parameters)
    {
        Logger.d(TAG, "logPayment( %s )", data.productName);
        try
        {
            // Every PaymentData field goes through unchanged, in the order the agent's logPayment
            // takes them.
            FlurryAgent.logPayment(
                    data.productName,
                    data.productId,
                    data.quantity,
                    data.price,
                    data.currency,
                    data.transactionId,
                    parameters
            );
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
    }



    //
    //
    //  USER VARIABLES
    //
    //


    public void setAge (int age)
    {
        Logger.d(TAG, "setAge( %d )", age);
        // The value reaches the agent without any range check.
        FlurryAgent.setAge(age);
    }



    public void setUserID (String userId)
    {
        Logger.d(TAG, "setUserID( %s )", userId);
        FlurryAgent.setUserId(userId);
    }



    /**
     * Only "m" and "f" change the gender, mapped to Constants.MALE and Constants.FEMALE; any other
     * value is ignored, and a null throws.
     */
    public void setGender (String gender)
    {
        Logger.d(TAG, "setGender( %s )", gender);
        if (gender.equals("m"))
        {
            FlurryAgent.setGender(Constants.MALE);
        }
        else if (gender.equals("f"))
        {
            FlurryAgent.setGender(Constants.FEMALE);
        }
    }


    //
    //
    //  USER PROPERTIES
    //
    //

    public FlurryUserProperties userProperties ()
    {
        // Created on first use and then reused for the life of this controller.
        if (_userProperties == null)
            _userProperties = new FlurryUserProperties();
        return _userProperties;
    }
    private FlurryUserProperties _userProperties;



    public void destroy ()
    {
    }



    public static final String  TAG                    = "FlurryAnalytics";
    /**
     * Set only by the constructor; supplies the activity for the builder and the session calls.
     */
    private IExtensionContext   _context                = null;

}
