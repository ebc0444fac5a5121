// Stand-in for the AIR runtime: thrown when an FREObject is used off the runtime's thread.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
}
