/*
 * Forwards user-property changes to FlurryAgent.UserProperties, logging each call and its
 * arguments under TAG before forwarding; the class keeps no state, so any instance behaves the
 * same.
 */
package com.elsarix.extension.flurry.controller;

import com.elsarix.extension.flurry.utils.Logger;
import com.flurry.android.FlurryAgent;

/**
 * The user properties, each call handed on to the agent.
 */
public class FlurryUserProperties
{
    /**
     * Log tag shared by every call below.
     */
    public static final String TAG = "FlurryUserProperties";

    public void setValue (String propertyName, String value)
    {
        Logger.d(TAG, "setValue( %s, %s )", propertyName, value);
        FlurryAgent.UserProperties.set(propertyName, value);
    }

    public void addValue (String propertyName, String value)
    {
        Logger.d(TAG, "addValue( %s, %s )", propertyName, value);
        FlurryAgent.UserProperties.add(propertyName, value);
    }

    /**
     * Takes a name and a value, unlike remove, which passes only the name to the one-argument
     * overload.
     */
    public void removeValue (String propertyName, String value)
    {
        Logger.d(TAG, "removeValue( %s, %s )", propertyName, value);
        FlurryAgent.UserProperties.remove(propertyName, value);
    }

    public void remove (String propertyName)
    {
        Logger.d(TAG, "remove( %s )", propertyName);
        FlurryAgent.UserProperties.remove(propertyName);
    }

    public void flag (String propertyName)
    {
        Logger.d(TAG, "flag( %s )", propertyName);
        FlurryAgent.UserProperties.flag(propertyName);
    }
}
