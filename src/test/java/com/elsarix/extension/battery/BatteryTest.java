/*
 * Robolectric tests of the battery extension, run in an AirHost whose output is captured in out;
 * host.line takes either a function name to call or an '@battery' line, and the host writes 'name
 * -> result' and 'event code data' lines that the tests compare.
 */
package com.elsarix.extension.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import example.AirHost;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private AirHost host;

	@Before
	public void start() throws Exception
	{
		host = AirHost.start( "com.elsarix.extension.battery.BatteryExtension", new PrintStream( out ) );
	}

	@After
	public void close()
	{
		host.close();
	}

	@Test
	public void identity() throws Exception
	{
		assertTrue( host.call( "isSupported", "[]" ).getAsBool() );
		assertEquals( "2.0", host.call( "version", "[]" ).getAsString() );
		assertEquals( "Android", host.call( "implementation", "[]" ).getAsString() );
	}

	@Test
	public void batteryInfoIsSentUntilCancelled() throws Exception
	{
		for (String line : List.of( "getBatteryInfo", "@battery 45 100 2", "getBatteryInfo", "cancel", "@battery 80 100 5" ))
			host.line( line );
		// The first getBatteryInfo sends no event before any reading; the second sends the last
		// reading at once, and after cancel the '@battery 80 100 5' line produces no event.
		assertEquals( String.join( "\n", "getBatteryInfo -> true",
				"event battery:info 2|45.0",
				"getBatteryInfo -> true",
				"event battery:info 2|45.0",
				"cancel -> true", "" ), out.toString() );
	}

	@Test
	public void statusIsMappedToFourValues()
	{
		int[][] cases = {
				{ BatteryManager.BATTERY_STATUS_CHARGING, 2 },
				{ BatteryManager.BATTERY_STATUS_DISCHARGING, 1 },
				{ BatteryManager.BATTERY_STATUS_NOT_CHARGING, 1 },
				{ BatteryManager.BATTERY_STATUS_FULL, 3 },
				{ BatteryManager.BATTERY_STATUS_UNKNOWN, 0 } };
		for (int[] c : cases)
		{
			Intent intent = new Intent( Intent.ACTION_BATTERY_CHANGED ).putExtra( BatteryManager.EXTRA_LEVEL, 7 ).putExtra( BatteryManager.EXTRA_STATUS, c[0] );
			assertEquals( c[1] + "|7.0", BatteryReceiver.processBatteryIntent( intent ) );
		}
		// Data is 'status|level'; a null intent gives '0|0', with no decimal part.
		assertEquals( "0|0", BatteryReceiver.processBatteryIntent( null ) );
	}
}
