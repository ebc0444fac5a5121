package com.elsarix.core.auth;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.RequestPermissionsResultCallback;
import com.elsarix.core.utils.IExtensionContext;

import java.util.ArrayList;

/**
 * Checks and requests runtime permissions on the context's activity, and hands the answers that the
 * AIR activity relays to its listener.
 */
public class Authorisation implements RequestPermissionsResultCallback
{
	/**
	 * Tags this class's requests; onRequestPermissionsResult ignores answers carrying any other
	 * code.
	 */
	public static final int REQUEST_CODE = 432100;

	private IExtensionContext _extContext;
	private AuthorisationRequestListener _listener;

	public Authorisation( IExtensionContext context, AuthorisationRequestListener listener )
	{
		_extContext = context;
		_listener = listener;
	}

	public boolean hasPermission( String permission )
	{
		return _extContext.getActivity().checkSelfPermission( permission ) == PackageManager.PERMISSION_GRANTED;
	}

	/** True when every one of the permissions is granted. */
	public boolean hasPermissions( String[] permissions )
	{
		// An empty array gives true.
		for (String permission : permissions)
		{
			if (!hasPermission( permission )) return false;
		}
		return true;
	}

	public boolean shouldExplainPermission( String permission )
	{
		return _extContext.getActivity().shouldShowRequestPermissionRationale( permission );
	}

	/** True when any one of the permissions should be explained. */
	public boolean shouldExplainPermissions( String[] permissions )
	{
		// An empty array gives false.
		for (String permission : permissions)
		{
			if (shouldExplainPermission( permission )) return true;
		}
		return false;
	}

	/**
	 * Asks the activity for the permissions, and listens for the answer; returns whether it asked,
	 * which it does not for an empty list.
	 */
	public boolean requestPermissions( String[] permissions )
	{
		if (permissions.length == 0) return false;
		Activity activity = _extContext.getActivity();
		AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		// Removing first keeps repeated requests from adding this callback twice, so each answer
		// reaches the listener once.
		wrapper.removeRequestPermissionsResultListener( this );
		wrapper.addRequestPermissionsResultListener( this );
		activity.requestPermissions( permissions, REQUEST_CODE );
		return true;
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		if (requestCode != REQUEST_CODE) return;
		// Stops listening once its own answer arrives; the next requestPermissions adds it back.
		AndroidActivityWrapper.GetAndroidActivityWrapper().removeRequestPermissionsResultListener( this );
		ArrayList<String> denied = new ArrayList<>();
		// The two arrays run in parallel. A permission counts as denied unless its result is
		// PERMISSION_GRANTED. An empty answer gives an empty denied list.
		for (int i = 0; i < permissions.length; i++)
		{
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add( permissions[i] );
		}
		_listener.authorisationChanged( denied.toArray( new String[0] ), grantResults );
	}
}
