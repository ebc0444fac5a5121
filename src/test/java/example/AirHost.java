/*
 * Hosts one extension under Robolectric: start() builds the activity, registers it with the
 * activity wrapper, routes status events into a list and creates the extension and its context,
 * and close() disposes both. call() turns a JSON argument array into FREObjects through
 * toFREObject, invokes the named function and then drains the main looper, so work the function
 * posts has run before the caller checks anything. line() reads one calls-file line. The
 * directives @state, @result, @permissions and @battery act on the activity as the system would,
 * and any other first word names a function. The return value and the events then print to the
 * stream given to start().
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The example host: plays AIR's part for one extension, whose initializer class -Dextension names,
 * and runs the calls that the file -Dcalls names, a line each (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost
{
	/** The AIR activity: it hands its results, permission answers and configuration changes on. */
	public static class HostActivity extends Activity
	{
		/**
		 * Results reach every listener registered with the wrapper, with the request code
		 * unchanged.
		 */
		@Override
		protected void onActivityResult( int requestCode, int resultCode, Intent data )
		{
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult( requestCode, resultCode, data );
		}

		@Override
		public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
		{
			AndroidActivityWrapper.GetAndroidActivityWrapper().onRequestPermissionsResult( requestCode, permissions, grantResults );
		}

		@Override
		public void onConfigurationChanged( Configuration newConfig )
		{
			// Android requires this super call or the activity throws, so it runs before the
			// wrapper is told.
			super.onConfigurationChanged( newConfig );
			AndroidActivityWrapper.GetAndroidActivityWrapper().onConfigurationChanged( newConfig );
		}
	}

	public HostActivity activity;
	public FREExtension extension;
	public FREContext context;
	public Map<String, FREFunction> functions;
	/** The status events dispatched since the last call, each as "code level". */
	public final List<String> events = new ArrayList<>();
	/**
	 * Where line() prints; call() writes nothing here.
	 */
	private PrintStream out;

	/** Creates the activity, then the extension and its context, as AIR starts an extension. */
	public static AirHost start( String extensionClass, PrintStream out ) throws Exception
	{
		AirHost host = new AirHost();
		host.out = out;
		// setup() takes the activity through create, start, resume and visible, so it is running
		// before any extension sees it.
		host.activity = Robolectric.buildActivity( HostActivity.class ).setup().get();
		// The device's shared storage, which Robolectric's device lacks.
		ShadowEnvironment.addExternalDir( "sdcard" );
		// The wrapper must hold the activity before the extension is constructed or initialised,
		// so that both can reach it.
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( host.activity );
		// Set before initialize() so that events dispatched while the extension starts are kept,
		// each stored as its code and level joined by a space.
		FREContext.statusEventHandler = ( code, level ) -> host.events.add( code + " " + level );
		// The class needs an accessible no-argument constructor and must implement FREExtension,
		// or this throws.
		host.extension = (FREExtension) Class.forName( extensionClass ).getDeclaredConstructor().newInstance();
		host.extension.initialize();
		// The context type passed is the empty string.
		host.context = host.extension.createContext( "" );
		// The function map is read once; call() and line() look names up in it.
		host.functions = host.context.getFunctions();
		return host;
	}

	@Test
	public void run() throws Exception
	{
		String extensionClass = System.getProperty( "extension" );
		// Without -Dextension the test returns at once, so an ordinary test run passes without a
		// calls file.
		if (extensionClass == null) return;
		AirHost host = start( extensionClass, System.out );
		// When -Dextension is set, -Dcalls must name a readable file; its lines run in order
		// through line().
		for (String line : Files.readAllLines( Paths.get( System.getProperty( "calls" ) ) ))
			host.line( line );
		host.close();
	}

	public void close()
	{
		// The context is disposed before the extension that created it.
		context.dispose();
		extension.dispose();
	}

	/** Calls the function of that key with the arguments of a JSON array, as AIR would. */
	public FREObject call( String name, String jsonArgs ) throws Exception
	{
		JSONArray array = new JSONArray( jsonArgs );
		FREObject[] args = new FREObject[array.length()];
		// Each element converts recursively, e.g. [33] gives one int argument and ["tier", "gold"]
		// gives two strings.
		for (int i = 0; i < args.length; i++) args[i] = toFREObject( array.get( i ) );
		try
		{
			// For an unknown name functions.get returns null and this throws NullPointerException;
			// line() checks the key first.
			return functions.get( name ).call( context, args );
		}
		finally
		{
			// Runs in finally, so tasks that the function posted to the main looper still run when
			// it throws.
			idle();
		}
	}

	/** Runs one line of a calls file and prints what comes back. */
	public void line( String line ) throws Exception
	{
		// A blank line returns before the events are cleared, so it prints nothing.
		if (line.isBlank()) return;
		// Only line() clears events; with call() alone they keep accumulating from start() on.
		events.clear();
		// Splits at the first space only, e.g. "openDirectory [\"\"]" gives the name openDirectory
		// and the rest [""], so the JSON may itself contain spaces.
		String[] parts = line.trim().split( " ", 2 );
		String name = parts[0];
		String rest = parts.length > 1 ? parts[1].trim() : "";
		if (name.equals( "@state" ))
		{
			// rest must be an ActivityState name such as RESUMED; any other text makes valueOf
			// throw, and nothing here catches it.
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged( AndroidActivityWrapper.ActivityState.valueOf( rest ) );
		}
		else if (name.equals( "@result" ))
		{
			String[] result = rest.split( " " );
			// The last screen started, other than the permission requests that @permissions answers.
			ShadowActivity.IntentForResult started = null, next;
			// The loop drains the queue, so screens started earlier are discarded, and a second
			// @result with no new screen prints that none was started.
			while ((next = shadowOf( activity ).getNextStartedActivityForResult()) != null)
				if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals( next.intent.getAction() )) started = next;
			Intent data = result.length > 1 ? new Intent().setData( Uri.parse( result[1] ) ) : null;
			// The result goes through the activity with the started screen's own request code, so
			// the listener that asked can match it; a code that is not a number makes
			// Integer.parseInt throw.
			if (started == null) out.println( "@result: no screen was started" );
			else activity.onActivityResult( started.requestCode, Integer.parseInt( result[0] ), data );
		}
		else if (name.equals( "@permissions" ))
		{
			// Only the most recent request is answered, with one result for each permission it
			// named.
			ShadowActivity.PermissionsRequest request = shadowOf( activity ).getLastRequestedPermission();
			if (request == null)
			{
				out.println( "@permissions: no permission was asked for" );
				return;
			}
			// Any word other than grant denies, e.g. "deny".
			boolean grant = rest.equals( "grant" );
			int[] results = new int[request.requestedPermissions.length];
			Arrays.fill( results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED );
			// The shadow application records the answer as well, so later permission checks agree
			// with the result sent.
			if (grant) shadowOf( activity.getApplication() ).grantPermissions( request.requestedPermissions );
			else shadowOf( activity.getApplication() ).denyPermissions( request.requestedPermissions );
			// As the system does, the activity may ask again once it has its answer.
			ReflectionHelpers.setField( activity, "mHasCurrentPermissionsRequest", false );
			// The activity passes the answer on to the wrapper's permission listeners.
			activity.onRequestPermissionsResult( request.requestCode, request.requestedPermissions, results );
		}
		else if (name.equals( "@battery" ))
		{
			// rest holds the level, scale and status as integers, e.g. "50 100 2" puts 50, 100 and
			// 2 into those three extras; fewer than three values throw.
			String[] values = rest.split( " " );
			Intent intent = new Intent( Intent.ACTION_BATTERY_CHANGED )
					.putExtra( BatteryManager.EXTRA_LEVEL, Integer.parseInt( values[0] ) )
					.putExtra( BatteryManager.EXTRA_SCALE, Integer.parseInt( values[1] ) )
					.putExtra( BatteryManager.EXTRA_STATUS, Integer.parseInt( values[2] ) );
			// The broadcast is sticky, so a receiver registered afterwards for
			// ACTION_BATTERY_CHANGED still gets the last values.
			activity.getApplicationContext().sendStickyBroadcast( intent );
		}
		else
		{
			// A key may end with a space, as GetSystemUIVisibility's does.
			String key = functions.containsKey( name ) ? name : name + " ";
			try
			{
				// The key is checked here rather than left to call(), so an unknown name prints a
				// message instead of throwing; an empty rest becomes "[]", and the value prints
				// through the FREObject's toString.
				if (!functions.containsKey( key )) out.println( name + ": unknown function" );
				else out.println( name + " -> " + call( key, rest.isEmpty() ? "[]" : rest ) );
			}
			catch (Exception e)
			{
				// Exceptions from bad JSON or from the function are printed and the line carries
				// on, so its events still print.
				out.println( name + " threw " + e );
			}
		}
		// Drains the main looper again, because directives such as @result run listeners that may
		// post work; the events gathered since this line began print last.
		idle();
		for (String event : events) out.println( "event " + event );
	}

	private void idle()
	{
		// Runs the tasks that are due now on the main looper.
		shadowOf( Looper.getMainLooper() ).idle();
	}

	private static FREObject toFREObject( Object value ) throws Exception
	{
		// JSON null becomes a Java null argument, as endTimedEvent's second argument in FlurryTest
		// shows.
		if (value == JSONObject.NULL) return null;
		if (value instanceof String) return FREObject.newObject( (String) value );
		if (value instanceof Boolean) return FREObject.newObject( (Boolean) value );
		if (value instanceof Number)
		{
			double d = ((Number) value).doubleValue();
			// Whole numbers become int and all others double: 33 gives int 33, 0.99 stays 0.99,
			// and 3.0 also becomes int 3; a whole number outside the int range is clamped by the
			// cast to Integer.MAX_VALUE or MIN_VALUE.
			return d == Math.rint( d ) ? FREObject.newObject( (int) d ) : FREObject.newObject( d );
		}
		if (value instanceof JSONArray)
		{
			JSONArray json = (JSONArray) value;
			// The array is created at its full length and filled by index, each element converted
			// recursively.
			FREArray array = FREArray.newArray( json.length() );
			for (int i = 0; i < json.length(); i++) array.setObjectAt( i, toFREObject( json.get( i ) ) );
			return array;
		}
		// The only kind org.json still leaves here is a JSONObject, built as an ActionScript
		// Object with each key set as a property and each value converted recursively.
		JSONObject json = (JSONObject) value;
		FREObject object = FREObject.newObject( "Object", null );
		for (String key : json.keySet()) object.setProperty( key, toFREObject( json.get( key ) ) );
		return object;
	}
}
