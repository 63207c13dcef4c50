/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves:
 * only the members that Activity_Map_View calls, compiled with the app. One marked point.
 */
package com.google.android.maps;

public class OverlayItem
{
	private final GeoPoint point;
	private final String snippet;

	/**
	 * Drops the title, which the real OverlayItem keeps for getTitle.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet)
	{
		this.point = point;
		this.snippet = snippet;
	}

	public GeoPoint getPoint()
	{
		return point;
	}

	public String getSnippet()
	{
		return snippet;
	}
}
