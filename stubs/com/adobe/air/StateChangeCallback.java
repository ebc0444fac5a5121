// Stand-in for the AIR runtime: told of the AIR activity's lifecycle and configuration changes.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback
{
	void onActivityStateChanged( AndroidActivityWrapper.ActivityState state );

	void onConfigurationChanged( Configuration newConfig );
}
