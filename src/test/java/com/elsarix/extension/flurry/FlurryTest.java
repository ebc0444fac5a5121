/*
 * Drives the Flurry extension through AirHost under Robolectric and checks each call against
 * FlurryAgent's own state or against the messages that ShadowLog captured. Every test starts after
 * the analytics_initialise call in start(), so the captured "FlurryAnalytics" log opens with its
 * initialise line. Every test ends with close(), which disposes the context and then the
 * extension. Results come back as FREObjects and are read with getAsBool, getAsString or getAsInt.
 */
package com.elsarix.extension.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import example.AirHost;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest
{
	private AirHost host;

	@Before
	public void start() throws Exception
	{
		host = AirHost.start( "com.elsarix.extension.flurry.FlurryExtension", System.out );
		// The options go as a JSON object, which toFREObject turns into an FREObject with one
		// property per key; the first argument is a plain string.
		host.call( "analytics_initialise", "[\"A1B2C3D4E5\", {\"logEnabled\":false,\"dataSaleOptOut\":false,\"crashReportingEnabled\":false,\"sessionContinueSeconds\":10}]" );
	}

	@After
	public void close()
	{
		host.close();
	}

	private static List<String> logged( String tag )
	{
		// Lists the captured messages for one tag in the order they were written; tests compare
		// whole lists, so any extra or reordered message fails them.
		return ShadowLog.getLogsForTag( tag ).stream().map( log -> log.msg ).collect( Collectors.toList() );
	}

	@Test
	public void identityAndAgentVersion() throws Exception
	{
		assertTrue( host.call( "isSupported", "[]" ).getAsBool() );
		assertEquals( "1.0", host.call( "version", "[]" ).getAsString() );
		assertEquals( "Android", host.call( "implementation", "[]" ).getAsString() );
		// The expected value comes from the linked FlurryAgent itself, so the assertion holds for
		// whichever agent release is on the classpath.
		assertEquals( FlurryAgent.getReleaseVersion(), host.call( "analytics_getFlurryAgentVersion", "[]" ).getAsString() );
	}

	@Test
	public void sessionsStartAndEndOnTheActivity() throws Exception
	{
		host.call( "analytics_startSession", "[]" );
		assertTrue( FlurryAgent.isSessionActive() );
		host.call( "analytics_endSession", "[]" );
		// The end of the session is checked through the "endSession()" log message rather than
		// through the agent's state.
		assertTrue( logged( "FlurryAnalytics" ).contains( "endSession()" ) );
	}

	@Test
	public void standardEventsGiveTheAgentsRecordStatus() throws Exception
	{
		// Each parameter maps a name to a type and a value; the types String, int, Number and
		// Boolean are each used once, and the whole string is quoted below so it travels as one
		// string argument.
		String params = "{\"fl.level.name\":{\"type\":\"String\",\"value\":\"caves\"},\"fl.level.number\":{\"type\":\"int\",\"value\":3},"
				+ "\"fl.price\":{\"type\":\"Number\",\"value\":1.5},\"custom\":{\"type\":\"Boolean\",\"value\":true}}";
		// 1 is expected for the known event names and 0 for an unknown name such as no_such_event;
		// empty parameters "{}" are accepted.
		assertEquals( 1, host.call( "analytics_logStandardEvent", "[\"Flurry.LevelCompleted\", " + JSONObject.quote( params ) + "]" ).getAsInt() );
		assertEquals( 0, host.call( "analytics_logStandardEvent", "[\"no_such_event\", \"{}\"]" ).getAsInt() );
		assertEquals( 1, host.call( "analytics_logStandardEvent", "[\"Flurry.AppActivated\", \"{}\"]" ).getAsInt() );

		((FlurryContext) host.context).enabled = false;
		// Once the context's enabled field is false, calls are refused: a known event gives 0 and
		// the version query gives null instead of a string.
		assertEquals( 0, host.call( "analytics_logStandardEvent", "[\"Flurry.LevelCompleted\", \"{}\"]" ).getAsInt() );
		assertNull( host.call( "analytics_getFlurryAgentVersion", "[]" ) );
	}

	@Test
	public void callsReachTheAgentWithTheirArguments() throws Exception
	{
		host.call( "analytics_setAppVersion", "[\"3.1.4\"]" );
		host.call( "analytics_setSecureTransportEnabled", "[true]" );
		host.call( "analytics_setReportLocation", "[false]" );
		// The event parameters are a JSON string inside the JSON array, hence the doubled
		// escaping; the trailing true is the third argument and shows in the log.
		host.call( "analytics_logEvent", "[\"level_start\", \"{\\\"level\\\":\\\"3\\\"}\", true]" );
		// JSON null reaches the function as a Java null argument through toFREObject.
		host.call( "analytics_endTimedEvent", "[\"level_start\", null]" );
		host.call( "analytics_logError", "[\"E42\", \"broke\"]" );
		host.call( "analytics_logPayment", "[{\"productName\":\"Gems\",\"productId\":\"g100\",\"quantity\":1,\"price\":0.99,\"currency\":\"USD\",\"transactionId\":\"T1\"}, \"{}\"]" );
		host.call( "analytics_setAge", "[33]" );
		host.call( "analytics_setUserID", "[\"user-7\"]" );
		host.call( "analytics_setGender", "[\"f\"]" );
		host.call( "userproperties_setValue", "[\"tier\", \"gold\"]" );
		host.call( "userproperties_addValue", "[\"badges\", \"explorer\"]" );
		host.call( "userproperties_removeValue", "[\"badges\", \"explorer\"]" );
		host.call( "userproperties_remove", "[\"tier\"]" );
		host.call( "userproperties_flag", "[\"vip\"]" );

		// The first entry comes from start()'s initialise; the rest follow the calls above one for
		// one, with event parameters shown as "..." and the payment by its product name only.
		assertEquals( List.of( "initialise( A1B2C3D4E5 )", "setAppVersion( 3.1.4 )", "setSecureTransportEnabled( true )",
				"setReportLocation( false )", "logEvent( level_start, ..., true )", "endTimedEvent( level_start, ... )",
				"logError( E42, broke )", "logPayment( Gems )", "setAge( 33 )", "setUserID( user-7 )", "setGender( f )" ),
				logged( "FlurryAnalytics" ) );
		// User property calls log under their own tag, in the order they were made.
		assertEquals( List.of( "setValue( tier, gold )", "addValue( badges, explorer )", "removeValue( badges, explorer )",
				"remove( tier )", "flag( vip )" ), logged( "FlurryUserProperties" ) );
		// With only valid arguments, nothing is expected under the plain "Flurry" tag.
		assertEquals( List.of(), logged( "Flurry" ) );
	}

	@Test
	public void badArgumentsAreReportedAsErrors() throws Exception
	{
		// A second initialise with only logEnabled, and a logEvent whose parameters are not JSON,
		// are each expected to dispatch one status event whose code is "error".
		host.call( "analytics_initialise", "[\"A1B2C3D4E5\", {\"logEnabled\":true}]" );
		host.call( "analytics_logEvent", "[\"level_start\", \"not json\", false]" );
		// call() never clears events, so this count covers everything since start(), including the
		// first initialise, which must therefore report no error.
		assertEquals( 2, Stream.of( host.events.toArray() ).filter( e -> e.toString().startsWith( "error " ) ).count() );
	}
}
