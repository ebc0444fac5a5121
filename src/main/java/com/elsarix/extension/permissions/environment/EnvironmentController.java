package com.elsarix.extension.permissions.environment;

import android.os.Build;
import android.os.Environment;

/**
 * What the device's storage environment says of this application.
 */
public class EnvironmentController
{
	/** Whether the application may manage all files; there is no such access before API 30. */
	public boolean isExternalStorageManager()
	{
		// Environment.isExternalStorageManager exists only from API 30, so older releases must
		// never reach the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			return Environment.isExternalStorageManager();
		}
		return false;
	}

	public void dispose()
	{
	}
}
