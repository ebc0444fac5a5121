package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What every extension context offers its controllers: the AIR activity, and events to the AIR side.
 */
public interface IExtensionContext
{
	Activity getActivity();

	/**
	 * code names the event; data is its payload string, such as the text the event classes build.
	 */
	void dispatchEvent( String code, String data );
}
