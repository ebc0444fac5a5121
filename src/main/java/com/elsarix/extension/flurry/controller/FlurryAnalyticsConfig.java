/*
 * Options read by FlurryAnalytics.initialise; flags default to false and session continuation to 0
 * seconds.
 */
package com.elsarix.extension.flurry.controller;

public class FlurryAnalyticsConfig
{
    public boolean  logEnabled              = false;
    public boolean  dataSaleOptOut          = false;
    public boolean  crashReportingEnabled   = false;
    public int      sessionContinueSeconds  = 0;
}
