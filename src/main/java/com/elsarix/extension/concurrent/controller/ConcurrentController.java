/*
 * Receives the activity's lifecycle callbacks for the concurrent extension and only logs each one
 * under TAG. It keeps the context given at construction until dispose clears it. onActivityResult
 * and onConfigurationChanged are not overridden, so they keep the base class's empty bodies.
 */
package com.elsarix.extension.concurrent.controller;

import android.util.Log;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

/**
 * Follows the AIR activity's lifecycle for the concurrent extension.
 */
public class ConcurrentController extends ActivityStateListener
{
	public static final String TAG = "ConcurrentController";

	private IExtensionContext _extContext;

	public ConcurrentController( IExtensionContext context )
	{
		_extContext = context;
	}

	public void dispose()
	{
		_extContext = null;
	}

	@Override
	public void onStart()
	{
		Log.d( TAG, "onStart()" );
	}

	@Override
	public void onStop()
	{
		Log.d( TAG, "onStop()" );
	}

	@Override
	public void onPause()
	{
		Log.d( TAG, "onPause()" );
	}

	@Override
	public void onRestart()
	{
		Log.d( TAG, "onRestart()" );
	}

	@Override
	public void onDestroy()
	{
		Log.d( TAG, "onDestroy()" );
	}

	@Override
	public void onResume()
	{
		Log.d( TAG, "onResume()" );
	}

}
