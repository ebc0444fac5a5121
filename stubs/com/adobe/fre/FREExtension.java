// Stand-in for the AIR runtime: the initializer interface that AIR creates for each extension.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext( String type );

	void dispose();
}
