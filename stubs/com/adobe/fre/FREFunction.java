// Stand-in for the AIR runtime: a native function that AIR calls by its key.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
}
