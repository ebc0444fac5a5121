/*
 * Checks the permissions extension through AirHost, both by the values that call() returns and by
 * the text that line() prints into a captured stream. Grants and rationale flags are set on
 * Robolectric's shadows. Permission requests and started screens are answered with the host's
 * "@permissions" and "@result" lines, whose events print after the return value. Each test gets a
 * fresh host from start().
 */
package com.elsarix.extension.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import example.AirHost;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest
{
	private static final String CAMERA = "android.permission.CAMERA";
	private static final String AUDIO = "android.permission.RECORD_AUDIO";

	/**
	 * Receives everything the host prints; run() empties it first, so each check sees only the
	 * output of its own lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private AirHost host;

	@Before
	public void start() throws Exception
	{
		host = AirHost.start( "com.elsarix.extension.permissions.PermissionsExtension", new PrintStream( out ) );
	}

	@After
	public void close()
	{
		host.close();
	}

	/**
	 * Feeds each string to the host as a calls-file line and returns the trimmed output: one
	 * printed line per call result or event, joined by newlines.
	 */
	private String run( String... lines ) throws Exception
	{
		out.reset();
		for (String line : lines) host.line( line );
		return out.toString().trim();
	}

	@Test
	public void identity() throws Exception
	{
		// Each plain function line prints as "name -> value".
		assertEquals( "isSupported -> true\nversion -> 1.0\nimplementation -> Android", run( "isSupported", "version", "implementation" ) );
	}

	@Test
	public void statusFollowsGrantsAndRationale() throws Exception
	{
		// The list is a single argument: an array nested inside the argument array.
		host.call( "setPermissions", "[[\"" + CAMERA + "\",\"" + AUDIO + "\"]]" );
		assertEquals( "not_determined", host.call( "authorisationStatus", "[]" ).getAsString() );

		shadowOf( host.activity.getPackageManager() ).setShouldShowRequestPermissionRationale( AUDIO, true );
		// The rationale flag on AUDIO alone turns the overall status to should_explain, while
		// CAMERA's own status stays not_determined.
		assertEquals( "should_explain", host.call( "authorisationStatus", "[]" ).getAsString() );
		assertEquals( "not_determined", host.call( "authorisationStatusForPermission", "[\"" + CAMERA + "\"]" ).getAsString() );

		shadowOf( host.activity.getApplication() ).grantPermissions( CAMERA );
		assertEquals( "authorised", host.call( "authorisationStatusForPermission", "[\"" + CAMERA + "\"]" ).getAsString() );
		// One granted permission out of two is not enough: hasAuthorisation stays false until
		// AUDIO is granted too, after which the overall status is authorised.
		assertFalse( host.call( "hasAuthorisation", "[]" ).getAsBool() );
		shadowOf( host.activity.getApplication() ).grantPermissions( AUDIO );
		assertTrue( host.call( "hasAuthorisation", "[]" ).getAsBool() );
		assertEquals( "authorised", host.call( "authorisationStatus", "[]" ).getAsString() );
	}

	@Test
	public void requestsAreAnsweredWithAuthorisationEvents() throws Exception
	{
		// With no permissions set, the request returns false.
		assertEquals( "requestAuthorisation -> false", run( "requestAuthorisation" ) );
		host.call( "setPermissions", "[[\"" + CAMERA + "\",\"" + AUDIO + "\"]]" );
		// The request returns true at once; the authorisation:changed event only follows when
		// @permissions answers it, and its identifier does not change between events.
		assertEquals( "requestAuthorisation -> true\n"
				+ "event authorisation:changed {\"status\":\"authorised\",\"identifier\":\"com.elsarix.Permissions\"}",
				run( "requestAuthorisation", "@permissions grant" ) );
		// The event still says authorised after READ_CONTACTS is denied; the set list is still
		// CAMERA and AUDIO, both granted by the previous request.
		assertEquals( "requestAuthorisationForPermission -> true\n"
				+ "event authorisation:changed {\"status\":\"authorised\",\"identifier\":\"com.elsarix.Permissions\"}",
				run( "requestAuthorisationForPermission [\"android.permission.READ_CONTACTS\"]", "@permissions deny" ) );
		host.call( "setPermissions", "[[\"android.permission.READ_CONTACTS\"]]" );
		// Index 1 skips the "requestAuthorisation -> true" line; a denied request reports
		// not_determined here.
		assertEquals( "event authorisation:changed {\"status\":\"not_determined\",\"identifier\":\"com.elsarix.Permissions\"}",
				run( "requestAuthorisation", "@permissions deny" ).split( "\n" )[1] );
	}

	@Test
	public void openDirectoryReportsTheChosenTree() throws Exception
	{
		// The path is quoted into a JSON string and lies under the shared storage directory that
		// AirHost.start added to the device.
		host.call( "openDirectory", "[" + JSONObject.quote( Environment.getExternalStorageDirectory() + "/Download" ) + "]" );
		// peek leaves the intent queued, so the @result line below still finds the picker and
		// answers it.
		Intent picker = shadowOf( host.activity ).peekNextStartedActivityForResult().intent;
		assertEquals( Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction() );
		// The initial location is given as a document URI, with the colon of primary:Download
		// percent-encoded.
		assertEquals( "content://com.android.externalstorage.documents/document/primary%3ADownload",
				picker.getParcelableExtra( DocumentsContract.EXTRA_INITIAL_URI ).toString() );
		// -1 is Activity.RESULT_OK; the chosen tree URI comes back in the event, with each slash
		// escaped as \/ by the JSON writer.
		assertEquals( "event permissions:open:document {\"uri\":\"content:\\/\\/docs\\/tree\\/primary%3ADownload\"}",
				run( "@result -1 content://docs/tree/primary%3ADownload" ) );

		// An empty path still returns true, and a result of 0 (Activity.RESULT_CANCELED) with no
		// data reports an empty uri.
		assertEquals( "openDirectory -> true\nevent permissions:open:document {\"uri\":\"\"}", run( "openDirectory [\"\"]", "@result 0" ) );
	}

	@Test
	public void settingsScreensReportThatTheyClosed() throws Exception
	{
		assertTrue( host.call( "settings_canWrite", "[]" ).getAsBool() );
		host.call( "settings_showManageSettingsScreen", "[]" );
		Intent screen = shadowOf( host.activity ).peekNextStartedActivityForResult().intent;
		assertEquals( Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.getAction() );
		// The screen is aimed at this app through a package: data URI.
		assertEquals( "package:" + host.activity.getPackageName(), screen.getDataString() );
		// A cancelled result still sends the closed event, which carries no data.
		assertEquals( "event manage_settings_closed {}", run( "@result 0" ) );

		// Both all-files screens report that they closed, whether the result is 0 or -1.
		assertEquals( "settings_showManageAllFileAccessPermission -> true\nevent manage_all_files_access_permission_closed {}\n"
				+ "settings_showManageAppAllFileAccessPermission -> true\nevent manage_app_all_files_access_permission_closed {}",
				run( "settings_showManageAllFileAccessPermission", "@result 0", "settings_showManageAppAllFileAccessPermission", "@result -1" ) );
	}

	@Test
	public void environmentTellsExternalStorageManager() throws Exception
	{
		assertTrue( host.call( "environment_isExternalStorageManager", "[]" ).getAsBool() );
	}
}
