/*
 * Tests the map screen with the geocoder replaced by PlaceGeocoder. An item with coordinates
 * centres the map on one marker whose tap shows the address. An item with only a street is
 * geocoded to a point. An address the geocoder can't find shows the location error toast.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dralarex.util.LocationItem;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class MapTest
{
	/**
	 * Passes the item under the key "item" and runs the screen to resumed.
	 */
	private Activity_Map_View open(LocationItem item)
	{
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Map_View.class);
		i.putExtra("item", item);
		return Robolectric.buildActivity(Activity_Map_View.class, i).setup().get();
	}

	/** Taps the map just above its centre, where the marker of the centred point stands. */
	private void tapCentre(Activity_Map_View map)
	{
		MapView view = (MapView) map.findViewById(R.id.mapView);
		// Exactly one overlay, so the tapped marker is the item's own.
		assertEquals(1, view.getOverlays().size());
		long now = SystemClock.uptimeMillis();
		// Coordinates are in view pixels; for example, a 480 by 800 view is tapped at 240, 395.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f - 5;
		// A down and an up at the same time and place make a tap, not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void mapCentresOnTheLocationAndItsMarkerShowsTheAddress()
	{
		Activity_Map_View map = open(LocationDetailTest.branch());
		tapCentre(map);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message lines are the name, each part of the address with its break turned into a
		// new line, then city, state and zip.
		assertTrue(shadowOf(dialog).getMessage().toString()
				.startsWith("Downtown\nFloor 2\n410 W 5th Ave\nAnchorage, AK 99501"));
	}

	@Test
	public void locationWithoutCoordinatesIsGeocodedFromItsStreet()
	{
		// place is static and kept between tests, so each test that relies on the geocoder sets it
		// first.
		PlaceGeocoder.place = PlaceGeocoder.anchorage();
		LocationItem item = new LocationItem();
		item.set("name", "Northern Lights Credit Union");
		item.set("street", "201 W 3rd Ave");
		item.set("city", "Anchorage");
		Activity_Map_View map = open(item);
		// No toast means the street was found.
		assertNull(ShadowToast.getLatestToast());
		tapCentre(map);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void addressThatCannotBeFoundShowsLocationError()
	{
		// The geocoder now returns an empty list.
		PlaceGeocoder.place = null;
		LocationItem item = new LocationItem();
		item.set("street", "1 Nowhere Rd");
		item.set("city", "Anchorage");
		item.set("state", "AK");
		item.set("zip", "99999");
		open(item);
		// The toast names the address it tried: street, city, state and zip.
		assertEquals(Screens.string(R.string.locationError) + ": 1 Nowhere Rd Anchorage, AK 99999",
				ShadowToast.getTextOfLatestToast());
	}
}
