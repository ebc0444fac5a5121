/*
 * Native context for the concurrent extension that forwards Android activity results, lifecycle
 * states and configuration changes from the activity wrapper to a lazily created
 * ConcurrentController. The constructor registers the listeners before any controller exists, so
 * every callback checks for null and drops the event until controller() has been called. dispose
 * removes both listeners and disposes the controller. Calling controller() after dispose would
 * build a new controller that no longer receives any callbacks.
 */
package com.elsarix.extension.concurrent;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.concurrent.controller.ConcurrentController;
import com.elsarix.extension.concurrent.functions.ImplementationFunction;
import com.elsarix.extension.concurrent.functions.IsSupportedFunction;
import com.elsarix.extension.concurrent.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class ConcurrentContext extends FREContext implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{

	public static final String TAG = "ConcurrentContext";

	public static final String VERSION = "1.0";
	public static final String IMPLEMENTATION = "Android";

	private AndroidActivityWrapper _aaw;


	public ConcurrentContext()
	{
		// The wrapper is kept in a field so dispose can remove the same two listeners it adds
		// here.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();

		// Listen to activity listener for result
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}

	@Override
	public void dispose()
	{
		// Clearing the field makes a second dispose a no-op instead of removing the listeners
		// twice.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}

		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
	}

	// ----------------------------------------------------------
	//
	// FUNCTIONS
	//
	// ----------------------------------------------------------

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put( "isSupported", new IsSupportedFunction() );
		functionMap.put( "version", new VersionFunction() );
		functionMap.put( "implementation", new ImplementationFunction() );

		return functionMap;
	}

	///--------------------------
	///
	/// CONTROLLERs
	///
	///--------------------------

	private ConcurrentController _controller = null;

	/**
	 * Creates the controller on first use and returns the same instance afterwards until dispose
	 * clears it.
	 */
	public ConcurrentController controller()
	{
		if (_controller == null)
		{
			_controller = new ConcurrentController( this );
		}
		return _controller;
	}

	///--------------------------
	///
	/// ActivityResultCallback
	///
	///--------------------------

    @Override
    public void onActivityResult( final int requestCode, final int result, final Intent data )
    {
		if (_controller != null) _controller.onActivityResult( requestCode, result, data );
    }

	///--------------------------
	///
	/// StateChangeCallback
	///
	///--------------------------

	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
	{
		if (_controller != null) {
			// Each listed state maps to the controller hook of the same name; any other state
			// reaches default and is ignored.
			switch (state)
			{
				case STARTED:
					_controller.onStart();
					break;
				case STOPPED:
					_controller.onStop();
					break;
				case PAUSED:
					_controller.onPause();
					break;
				case RESTARTED:
					_controller.onRestart();
					break;
				case DESTROYED:
					_controller.onDestroy();
					break;
				case RESUMED:
					_controller.onResume();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		if (_controller != null) _controller.onConfigurationChanged( newConfig );
	}

	///--------------------------
	///
	/// IExtensionContext
	///
	///--------------------------

	@Override
	public void dispatchEvent( String eventName, String eventValue )
	{
		// Any failure of the asynchronous dispatch is swallowed, so callers get no sign that an
		// event was lost.
		try
		{
			dispatchStatusEventAsync( eventName, eventValue );
		}
		catch (Exception e)
		{
		}
	}


}
