// Stand-in for the AIR runtime: told of each result that the AIR activity receives.
package com.adobe.air;

import android.content.Intent;

public interface ActivityResultCallback
{
	void onActivityResult( int requestCode, int resultCode, Intent data );
}
