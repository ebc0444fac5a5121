/*
 * Implements the permission and settings operations behind the extension functions. A list stored
 * by setPermissions is the subject of the status, check and request methods, which delegate to an
 * Authorisation helper. When that helper reports a change through authorisationChanged, the status
 * is recomputed and sent to the runtime as an event. Other methods start system screens through
 * startActivityForResult with fixed request codes. onActivityResult, reached through the context's
 * listener list, maps each code back to a runtime event. The EnvironmentController is created on
 * first use and released by dispose.
 */
package com.elsarix.extension.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.auth.Authorisation;
import com.elsarix.core.auth.AuthorisationRequestListener;
import com.elsarix.core.auth.events.AuthorisationEvent;
import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.permissions.environment.EnvironmentController;
import com.elsarix.extension.permissions.events.PermissionsEvent;
import com.elsarix.extension.permissions.events.SettingsEvent;
import com.elsarix.extension.permissions.util.Errors;
import com.elsarix.extension.permissions.util.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Pattern;

public class PermissionsController
		extends ActivityStateListener
		implements AuthorisationRequestListener
{
	private static final String TAG 		= PermissionsController.class.getSimpleName();
	
	private 	IExtensionContext			_extContext;

	private	 	Authorisation				_auth;
	private		String[]					_permissions;

	/**
	 * These request codes tell onActivityResult which screen a result belongs to. They must stay
	 * distinct from each other and from codes started by other listeners on the same activity.
	 */
	public static final int RC_OPEN_DOCUMENT = 432990;
	public static final int RC_MANAGE_WRITE_SETTINGS = 432212;

	public static final int RC_MANAGE_ALL_FILES_ACCESS_PERMISSION = 432213;
	public static final int RC_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = 432214;

	private EnvironmentController _environment;


	public PermissionsController( IExtensionContext context )
	{
		_extContext 	= context;
	
		_auth 			= new Authorisation( context, this );	
		// The list starts empty, so status and request calls made before setPermissions work on no
		// permissions.
		_permissions 	= new String[0];
	}
		
	
	/**
	 * Only the environment controller is released; the Authorisation helper and the stored
	 * permission list are kept.
	 */
	public void dispose()
	{
		if (_environment != null)
		{
			_environment.dispose();
			_environment = null;
		}
	}

	// ----[ Permissions ]---------------------------------------------------------------------------------------------------

	/**
	 * Attempts to set the permissions to be used within the application
	 */
	public boolean setPermissions( String[] permissions )
	{
		Logger.d( TAG, "setPermissions( %s )", Arrays.toString( permissions ) );
		// The array is stored as given, not copied, and the method returns true whatever it
		// receives.
		_permissions = permissions;
		return true;
	}


	public String authorisationStatus()
	{
		Logger.d( TAG, "authorisationStatus()" );
		// Checks run in order of precedence: granted beats should_explain, and anything else is
		// reported as not_determined.
		if (_auth.hasPermissions( _permissions ))
		{
			return "authorised";
		}
		if (_auth.shouldExplainPermissions( _permissions ))
		{
			return "should_explain";
		}
		return "not_determined";
	}


	public boolean hasAuthorisation()
	{
		Logger.d( TAG, "hasAuthorisation()" );
		return _auth.hasPermissions( _permissions );
	}


	public boolean requestAuthorisation()
	{
		Logger.d( TAG, "requestAuthorisation()" );
		return _auth.requestPermissions( _permissions );
	}

	/**
	 * Gives the same three-way result as authorisationStatus, but for one permission and
	 * independent of the stored list.
	 */
	public String authorisationStatusForPermission( String permission )
	{
		Logger.d( TAG, "authorisationStatusForPermission( %s )", permission );
		if (_auth.hasPermission( permission ))
		{
			return "authorised";
		}
		if (_auth.shouldExplainPermission( permission ))
		{
			return "should_explain";
		}
		return "not_determined";
	}


	public boolean requestAuthorisationForPermission( String permission )
	{
		Logger.d( TAG, "requestAuthorisationForPermission( %s )", permission );
		// The permission is wrapped in a one-element array to reuse the list request path; the
		// stored list is left unchanged.
		return _auth.requestPermissions( new String[]{permission} );
	}


	/**
	 * The AuthorisationRequestListener interface
	 */
	@Override
	public void authorisationChanged( String[] deniedPermissions, int[] grantResults )
	{
		// The event carries the recomputed status of the whole stored list, not of the permissions
		// in this callback. A single-permission request therefore still reports the list's status.
		Logger.d( TAG, "authorisationChanged( %s )", TextUtils.join( ",", deniedPermissions ) );
		_extContext.dispatchEvent( "authorisation:changed", AuthorisationEvent.formatForEvent( authorisationStatus(), PermissionsExtension.ID ) );
	}

	/**
	 * Shows directory picker
	 */
	public boolean openDirectory( String path )
	{
		Logger.d( TAG, "openDirectory( %s )", path );
		try
		{
			// Below Lollipop nothing is started and false is returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT_TREE );
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
					// An empty path leaves the picker at its default location; the initial
					// location is only set from Android O, as a document of the shared storage.
					if (path.length() > 0)
					{
						String root = Environment.getExternalStorageDirectory().getCanonicalPath();
						// Example: with storage root /storage/emulated/0 and path
						// /storage/emulated/0/Download/x, the quoted-root regex strips the root
						// and one slash, leaving Download/x. The document id then becomes
						// primary:Download/x. A path outside the root is kept whole as the
						// relative part.
						String relative = new File( path ).getCanonicalPath().replaceFirst( "^" + Pattern.quote( root ) + "/?", "" );
						intent.putExtra( DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri( "com.android.externalstorage.documents", "primary:" + relative ) );
					}
				}
				// The chosen tree URI arrives later in onActivityResult under RC_OPEN_DOCUMENT;
				// true only means the picker was started.
				_extContext.getActivity().startActivityForResult( intent, RC_OPEN_DOCUMENT );
				return true;
			}
		}
		catch (Exception e)
		{
			// A null path also throws above and ends here with false.
			Errors.handleException( e );
		}
		return false;
	}

	/**
	 * Can write -> since Android 6
	 */
	public boolean canWrite()
	{
		try {
			// Before Android 6 write-settings access needs no runtime grant, so true is returned;
			// false comes only from an exception.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				return Settings.System.canWrite( _extContext.getActivity() );
			} else {
				return true;
			}
		} catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}

	public boolean showManageSettingsScreen()
	{
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Activity activity = _extContext.getActivity();
				Intent intent = new Intent( Settings.ACTION_MANAGE_WRITE_SETTINGS );
				// The package URI opens this app's own write-settings page rather than the general
				// list.
				intent.setData( Uri.parse( "package:" + activity.getPackageName() ) );
				activity.startActivityForResult( intent, PermissionsController.RC_MANAGE_WRITE_SETTINGS );
				return true;
			}
		} catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}

	public boolean showManageAppAllFileAccessPermission()
	{
		Logger.d( TAG, "showManageAppAllFileAccessPermission()" );
		try {
			// Below API 30 no screen is shown and false is returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				try {
					Activity activity = _extContext.getActivity();
					Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
					intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
					activity.startActivityForResult(intent, PermissionsController.RC_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				} catch (Exception e)
				{
					// If the app-specific screen cannot start, the general all-files screen is
					// started instead under the app request code, so its result still maps to the
					// app event. An exception from this fallback reaches the outer catch, and the
					// method returns false.
					e.printStackTrace();
					_extContext.getActivity().startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), PermissionsController.RC_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				}
				return true;
			} else {
				Logger.d( TAG, "showManageAppAllFileAccessPermission(): not required < API v30" );
			}
		} catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}

	public boolean showManageAllFileAccessPermission()
	{
		Logger.d( TAG, "showManageAllFileAccessPermission()" );
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				// Opens the general all-files access list under its own request code, which is
				// reported as a separate closed event.
				_extContext.getActivity().startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), PermissionsController.RC_MANAGE_ALL_FILES_ACCESS_PERMISSION);
				return true;
			} else {
				Logger.d( TAG, "showManageAllFileAccessPermission(): not required < API v30" );
			}
		} catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent resultData )
	{
		// Codes not listed fall through with no action, because this method also receives results
		// started by other listeners.
		switch (requestCode)
		{
			case RC_OPEN_DOCUMENT:
				Logger.d(TAG, "onActivityResult( %d, %d, %s ): OPEN_DOCUMENT", requestCode, resultCode, resultData==null?"null":DebugUtil.bundleToString(resultData.getExtras()));
				Uri data = null;
				if (resultData != null) {
					data = resultData.getData();
				}
				Logger.d(TAG, "onActivityResult(): OPEN_DOCUMENT: uri = %s", data==null?"null":data.toString());
				// A cancelled picker or missing result data sends an empty string as the URI.
				_extContext.dispatchEvent( "permissions:open:document", PermissionsEvent.formatForEvent(data==null?"":data.toString()) );
				return;

			case RC_MANAGE_WRITE_SETTINGS:
				Logger.d( TAG, "onActivityResult( %d, %d, %s ): MANAGE_WRITE_SETTINGS", requestCode, resultCode, resultData==null?"null":DebugUtil.bundleToString(resultData.getExtras()));
				// Only the closing of the screen is reported; resultCode is logged but not sent,
				// so the new state has to be read afterwards with canWrite.
				_extContext.dispatchEvent( "manage_settings_closed", SettingsEvent.formatForEvent() );
				return;

			case RC_MANAGE_ALL_FILES_ACCESS_PERMISSION:
				Logger.d(TAG, "onActivityResult( %d, %d, %s ): MANAGE_ALL_FILES_ACCESS_PERMISSION", requestCode, resultCode, resultData==null?"null":DebugUtil.bundleToString(resultData.getExtras()));
				_extContext.dispatchEvent( "manage_all_files_access_permission_closed", SettingsEvent.formatForEvent() );
				return;

			case RC_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION:
				Logger.d(TAG, "onActivityResult( %d, %d, %s ): MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", requestCode, resultCode, resultData==null?"null":DebugUtil.bundleToString(resultData.getExtras()));
				_extContext.dispatchEvent( "manage_app_all_files_access_permission_closed", SettingsEvent.formatForEvent() );
				return;
		}
	}

	// ----[ Environment ]---------------------------------------------------------------------------------------------------

	public EnvironmentController environment()
	{
		// Created on first use; dispose sets it back to null, so the next call builds a new one.
		if (_environment == null)
		{
			_environment = new EnvironmentController();
		}
		return _environment;
	}
}
