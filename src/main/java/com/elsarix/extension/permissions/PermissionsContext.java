/*
 * Native side of the permissions extension. It registers with the AIR activity wrapper for
 * activity results and lifecycle changes, exposes the ActionScript-callable functions by name, and
 * fans each callback out to a list of ActivityStateListener objects. The PermissionsController is
 * created lazily, either by the first controller() call or when the activity reports STARTED. It
 * is added to that list so it receives the results of the screens it launches. Events go back to
 * the runtime through dispatchEvent, and dispose unhooks from the wrapper and releases the
 * controller.
 */
package com.elsarix.extension.permissions;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.permissions.functions.ImplementationFunction;
import com.elsarix.extension.permissions.functions.IsSupportedFunction;
import com.elsarix.extension.permissions.functions.VersionFunction;
import com.elsarix.extension.permissions.functions.environment.IsExternalStorageManagerFunction;
import com.elsarix.extension.permissions.functions.permissions.AuthorisationStatusForPermissionFunction;
import com.elsarix.extension.permissions.functions.permissions.AuthorisationStatusFunction;
import com.elsarix.extension.permissions.functions.permissions.HasAuthorisationFunction;
import com.elsarix.extension.permissions.functions.permissions.OpenDirectoryFunction;
import com.elsarix.extension.permissions.functions.permissions.RequestAuthorisationForPermissionFunction;
import com.elsarix.extension.permissions.functions.permissions.RequestAuthorisationFunction;
import com.elsarix.extension.permissions.functions.permissions.SetPermissionsFunction;
import com.elsarix.extension.permissions.functions.settings.CanWriteFunction;
import com.elsarix.extension.permissions.functions.settings.ShowManageAllFileAccessPermissionFunction;
import com.elsarix.extension.permissions.functions.settings.ShowManageAppAllFileAccessPermissionFunction;
import com.elsarix.extension.permissions.functions.settings.ShowManageSettingsScreenFunction;
import com.elsarix.extension.permissions.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionsContext 
		extends FREContext
		implements IExtensionContext, StateChangeCallback, ActivityResultCallback	
{
	public static final String		TAG						= PermissionsContext.class.getSimpleName();
    
    // Implementation details
    public static final String      VERSION                 = "1.0";
    public static final String      IMPLEMENTATION          = "Android";

	public boolean enabled = true;
	

	// private members
	private PermissionsController _controller	= null;
	private AndroidActivityWrapper		_aaw; 
	/**
	 * Listeners are notified in the order they were added. Duplicates are not filtered, so a
	 * listener added twice is called twice for each callback.
	 */
	private ArrayList<ActivityStateListener> _stateListeners;

	
	//
	// CONSTRUCTOR
	//
	
	public PermissionsContext()
	{	
		// Registering here means results and state changes reach this context from construction
		// until dispose removes it from the wrapper.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper(); 
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
		_stateListeners = new ArrayList<>();
	}
	
	
	@Override
	public void dispose()
	{
		// Clearing the list leaves nothing to notify if a callback still arrives before the
		// wrapper is unhooked below.
		_stateListeners.clear();

		// The null checks make a second dispose call skip the wrapper and controller steps.
		if ( _aaw != null )
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		
		if ( _controller != null )
		{
			_controller.dispose();
			_controller = null;
		}
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Keys are the names the ActionScript side calls, so a new function is reachable only once
		// it is added here under that exact name. Each call builds a fresh map with fresh function
		// objects.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		functionMap.put( "isSupported",					new IsSupportedFunction() );
		functionMap.put( "version",						new VersionFunction() );
		functionMap.put( "implementation",				new ImplementationFunction() );

		functionMap.put( "setPermissions",				new SetPermissionsFunction() );
		functionMap.put( "hasAuthorisation",				new HasAuthorisationFunction() );
		functionMap.put( "authorisationStatus",			new AuthorisationStatusFunction() );
		functionMap.put( "requestAuthorisation",			new RequestAuthorisationFunction() );		
		functionMap.put( "authorisationStatusForPermission",			new AuthorisationStatusForPermissionFunction() );
		functionMap.put( "requestAuthorisationForPermission",			new RequestAuthorisationForPermissionFunction() );
		functionMap.put( "openDirectory",			    new OpenDirectoryFunction() );

		functionMap.put( "settings_canWrite",   new CanWriteFunction() );
		functionMap.put( "settings_showManageSettingsScreen",   new ShowManageSettingsScreenFunction() );
		functionMap.put( "settings_showManageAllFileAccessPermission",   new ShowManageAllFileAccessPermissionFunction() );
		functionMap.put( "settings_showManageAppAllFileAccessPermission",   new ShowManageAppAllFileAccessPermissionFunction() );

		functionMap.put( "environment_isExternalStorageManager",    new IsExternalStorageManagerFunction() );

		return functionMap;
	}
	
	
	/**
	 * Lazily creates the single controller and subscribes it to activity callbacks. After dispose
	 * nulls the field and clears the list, the next call builds and subscribes a new controller.
	 */
	public PermissionsController controller()
	{
		if (_controller == null)
		{
			_controller = new PermissionsController( this );
			addStateListener( _controller );
		}
		return _controller;		
	}
	
	
	public void addStateListener( ActivityStateListener listener )
	{
		_stateListeners.add( listener );
	}
	
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		Logger.d( TAG, "onActivityResult( %d, %d, ... )", requestCode, resultCode );
		// Every listener sees every request code, so each one must ignore codes it did not start,
		// as the switch in PermissionsController does.
		for (ActivityStateListener listener : _stateListeners)
		{
			listener.onActivityResult( requestCode, resultCode, data );
		}
	}
	
	
	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
	{
		try
		{
			// An exception from any listener is swallowed and stops delivery to the listeners
			// after it, but the controller creation below still runs.
			for (ActivityStateListener listener : _stateListeners)
			{
				switch( state )
				{
					case STARTED:
						listener.onStart();
						break;
					case STOPPED:
						listener.onStop();
						break;
					case PAUSED:
						listener.onPause();
						break;
					case RESTARTED:
						listener.onRestart();
						break;
					case DESTROYED:
						listener.onDestroy();
						break;
					case RESUMED:
						listener.onResume();
						break;
					default:
				}	
			}
		}
		catch (Exception e)
		{		
		}		
		
		
		// STARTED also creates the controller, so it exists to receive results even if no function
		// has called controller() yet. On the first STARTED the controller is added after the loop
		// above has run, so it misses onStart for that event.
		switch( state )
		{
			case STARTED:
				controller();
				break;
			case STOPPED:
				break;
			case PAUSED:
				break;
			case RESTARTED:
				break;
			case DESTROYED:
				break;
			case RESUMED:
				break;
			default:
		}
	}
	
	@Override
	public void onConfigurationChanged( Configuration conf ) 
	{
		// Unlike the state loop, an exception from a listener here is not caught and stops the
		// remaining listeners.
		for (ActivityStateListener listener : _stateListeners)
		{
			listener.onConfigurationChanged( conf );
		}
	}
	
	
	/**
	 * Dispatch an event to the runtime
	 */
	@Override
	public void dispatchEvent( String code, String data )
	{
		try 
		{
			// Delivery to the runtime is asynchronous, and errors are swallowed so callers such as
			// the controller's result handlers never see a dispatch failure.
			dispatchStatusEventAsync( code, data );
		}
		catch (Exception e)
		{
			
		}
	}

	
}
