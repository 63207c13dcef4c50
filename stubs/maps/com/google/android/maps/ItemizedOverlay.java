/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves:
 * only the members that Activity_Map_View calls, compiled with the app. Draws a marker at each
 * item and calls onTap(index) for the item whose marker is tapped.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker)
	{
		marker = defaultMarker;
	}

	/** Bounds the marker so that its bottom centre stands on the point. */
	protected static Drawable boundCenterBottom(Drawable d)
	{
		int w = d.getIntrinsicWidth();
		d.setBounds(-w / 2, -d.getIntrinsicHeight(), w - w / 2, 0);
		return d;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate()
	{
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	protected boolean onTap(int index)
	{
		return false;
	}

	/**
	 * Ignores the shadow argument, unlike the real ItemizedOverlay, which draws marker shadows on
	 * the shadow pass.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		Rect bounds = marker.copyBounds();
		for (Item item : items)
		{
			Point p = mapView.toPixels(item.getPoint());
			marker.setBounds(bounds.left + p.x, bounds.top + p.y, bounds.right + p.x, bounds.bottom + p.y);
			marker.draw(canvas);
		}
		marker.setBounds(bounds);
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView)
	{
		Point tap = mapView.toPixels(p);
		for (int i = items.size() - 1; i >= 0; i--)
		{
			Point at = mapView.toPixels(items.get(i).getPoint());
			if (marker.getBounds().contains(tap.x - at.x, tap.y - at.y))
				return onTap(i);
		}
		return false;
	}
}
