/*
 * Robolectric test that the concurrent extension answers its identity calls and passes each
 * lifecycle state sent with '@state' on to its controller, which logs one callback per state under
 * the ConcurrentController tag.
 */
package com.elsarix.extension.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import example.AirHost;

@RunWith(RobolectricTestRunner.class)
public class ConcurrentTest
{
	@Test
	public void identityAndLifecycleReachTheController() throws Exception
	{
		AirHost host = AirHost.start( "com.elsarix.extension.concurrent.ConcurrentExtension", System.out );
		assertTrue( host.call( "isSupported", "[]" ).getAsBool() );
		assertEquals( "1.0", host.call( "version", "[]" ).getAsString() );
		assertEquals( "Android", host.call( "implementation", "[]" ).getAsString() );

		for (String state : List.of( "STARTED", "RESUMED", "PAUSED", "STOPPED", "RESTARTED", "DESTROYED" ))
			host.line( "@state " + state );
		host.close();
		host.line( "@state STARTED" );

		List<String> logged = ShadowLog.getLogsForTag( "ConcurrentController" ).stream().map( log -> log.msg ).collect( Collectors.toList() );
		// Exactly six entries, in order: the STARTED line sent after host.close adds no onStart().
		assertEquals( List.of( "onStart()", "onResume()", "onPause()", "onStop()", "onRestart()", "onDestroy()" ), logged );
	}
}
