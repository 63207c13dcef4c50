/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves:
 * only the members that Activity_Map_View calls, compiled with the app. The activity that
 * holds a MapView.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity
{
	protected abstract boolean isRouteDisplayed();

	protected boolean isLocationDisplayed()
	{
		return false;
	}
}
