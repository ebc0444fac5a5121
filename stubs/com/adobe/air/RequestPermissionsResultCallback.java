// Stand-in for the AIR runtime: told of the answers to the AIR activity's permission requests.
package com.adobe.air;

public interface RequestPermissionsResultCallback
{
	void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults );
}
