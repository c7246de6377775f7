// Stand-in for the Adobe AIR runtime's FREFunction: one native function ActionScript calls.
package com.adobe.fre;

public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
