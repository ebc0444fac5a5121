/*
 * Static strings naming the battery extension; its version and implementation functions return
 * VERSION and IMPLEMENTATION.
 */
package com.elsarix.extension.battery;

public class Battery
{

	public static final String	TAG				= "Battery";
	public static String		ID				= "com.elsarix.Battery";
	public static String		VERSION			= "2.0";
	public static String		IMPLEMENTATION	= "Android";

}
