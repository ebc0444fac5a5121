// Stand-in for the AIR runtime: holds the AIR activity and relays its results, lifecycle states,
// configuration changes and permission answers to the listeners that extensions add.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper
{
	public enum ActivityState
	{
		STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
	}

	private static final AndroidActivityWrapper instance = new AndroidActivityWrapper();

	private Activity activity;
	private final List<ActivityResultCallback> resultListeners = new ArrayList<>();
	private final List<StateChangeCallback> stateListeners = new ArrayList<>();
	private final List<RequestPermissionsResultCallback> permissionsListeners = new ArrayList<>();

	public static AndroidActivityWrapper GetAndroidActivityWrapper()
	{
		return instance;
	}

	public Activity getActivity()
	{
		return activity;
	}

	/** The host hands its activity over before it creates any extension. */
	public void setActivity( Activity activity )
	{
		this.activity = activity;
	}

	public void addActivityResultListener( ActivityResultCallback listener )
	{
		resultListeners.add( listener );
	}

	public void removeActivityResultListener( ActivityResultCallback listener )
	{
		resultListeners.remove( listener );
	}

	public void addActivityStateChangeListner( StateChangeCallback listener )
	{
		stateListeners.add( listener );
	}

	public void removeActivityStateChangeListner( StateChangeCallback listener )
	{
		stateListeners.remove( listener );
	}

	public void addRequestPermissionsResultListener( RequestPermissionsResultCallback listener )
	{
		permissionsListeners.add( listener );
	}

	public void removeRequestPermissionsResultListener( RequestPermissionsResultCallback listener )
	{
		permissionsListeners.remove( listener );
	}

	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		for (ActivityResultCallback listener : new ArrayList<>( resultListeners ))
			listener.onActivityResult( requestCode, resultCode, data );
	}

	public void onActivityStateChanged( ActivityState state )
	{
		for (StateChangeCallback listener : new ArrayList<>( stateListeners ))
			listener.onActivityStateChanged( state );
	}

	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		for (RequestPermissionsResultCallback listener : new ArrayList<>( permissionsListeners ))
			listener.onRequestPermissionsResult( requestCode, permissions, grantResults );
	}

	public void onConfigurationChanged( Configuration newConfig )
	{
		for (StateChangeCallback listener : new ArrayList<>( stateListeners ))
			listener.onConfigurationChanged( newConfig );
	}
}
