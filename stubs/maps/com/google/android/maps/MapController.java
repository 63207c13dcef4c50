/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves:
 * only the members that Activity_Map_View calls, compiled with the app. Moves and zooms its
 * MapView at once.
 */
package com.google.android.maps;

public class MapController
{
	private final MapView mapView;

	MapController(MapView mapView)
	{
		this.mapView = mapView;
	}

	/**
	 * Moves at once, unlike the real animateTo, which pans smoothly.
	 */
	public void animateTo(GeoPoint point)
	{
		mapView.center = point;
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel)
	{
		mapView.zoom = zoomLevel;
		mapView.invalidate();
		return zoomLevel;
	}
}
