package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Receives the AIR activity's lifecycle, results and configuration changes from a context; each
 * call does nothing unless a controller overrides it.
 */
public abstract class ActivityStateListener
{
	public void onStart()
	{
	}

	public void onStop()
	{
	}

	public void onPause()
	{
	}

	public void onRestart()
	{
	}

	public void onDestroy()
	{
	}

	public void onResume()
	{
	}

	/**
	 * The default drops every result, whatever its requestCode. An override must check that the
	 * code is its own.
	 */
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
	}

	public void onConfigurationChanged( Configuration newConfig )
	{
	}
}
