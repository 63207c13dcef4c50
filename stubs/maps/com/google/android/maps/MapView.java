/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves:
 * only the members that Activity_Map_View calls, compiled with the app. A plain view with no
 * map tiles: it keeps a centre and a zoom, draws its overlays on a plain background and hands
 * a tap to them.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View
{
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Does nothing here; the real MapView shows zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean on)
	{
	}

	public MapController getController()
	{
		return controller;
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	/** Pixels a degree: the world is 256 pixels wide at zoom 0, twice that at each level. */
	private double scale()
	{
		return (256 << zoom) / 360.0;
	}

	Point toPixels(GeoPoint p)
	{
		return new Point(
				(int) Math.round(getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * scale()),
				(int) Math.round(getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * scale()));
	}

	GeoPoint fromPixels(int x, int y)
	{
		return new GeoPoint(
				center.getLatitudeE6() + (int) Math.round((getHeight() / 2 - y) / scale() * 1e6),
				center.getLongitudeE6() + (int) Math.round((x - getWidth() / 2) / scale() * 1e6));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.rgb(0xe8, 0xe4, 0xd8));
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}

	/**
	 * Only a lift is read, as a tap; dragging never pans, unlike the real MapView.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			GeoPoint p = fromPixels((int) event.getX(), (int) event.getY());
			// the overlay drawn last is on top, so it is asked first
			for (int i = overlays.size() - 1; i >= 0; i--)
				if (overlays.get(i).onTap(p, this))
					break;
		}
		return true;
	}
}
