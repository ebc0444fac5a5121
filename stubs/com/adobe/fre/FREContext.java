// Stand-in for the AIR runtime: an extension context, whose functions AIR calls and whose status
// events it hands to the ActionScript side.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext
{
	/** Where the host takes the status events of every context. */
	public static BiConsumer<String, String> statusEventHandler = ( code, level ) -> {};

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	/**
	 * Calls the handler at once on this thread, unlike AIR, which queues the event.
	 */
	public void dispatchStatusEventAsync( String code, String level )
	{
		statusEventHandler.accept( code, level );
	}
}
