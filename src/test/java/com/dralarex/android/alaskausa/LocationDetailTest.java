/*
 * Tests the location detail screen with a branch item passed in its intent. It checks the header
 * and name, the address and hours pages, and that the hours frame is hidden when there are no
 * hours. It also checks the directions, map and back buttons.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralarex.util.LocationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationDetailTest
{
	/**
	 * A branch with coordinates but no street, shared with the map tests.
	 */
	static LocationItem branch()
	{
		LocationItem item = new LocationItem();
		item.set("name", "Downtown");
		item.set("Address", "Floor 2<br />410 W 5th Ave");
		item.set("City", "Anchorage");
		item.set("State", "AK");
		item.set("Zip", "99501");
		item.set("Latitude", "61.2178");
		item.set("Longitude", "-149.8925");
		return item;
	}

	/**
	 * Starts the detail screen with the header text and the item as intent extras.
	 */
	static Activity_Location_Detail open(LocationItem item)
	{
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Location_Detail.class);
		i.putExtra("header", "Locations");
		i.putExtra("data", item);
		return Robolectric.buildActivity(Activity_Location_Detail.class, i).setup().get();
	}

	private static String data(Activity_Location_Detail detail, int id)
	{
		return shadowOf((WebView) detail.findViewById(id)).getLastLoadData().data;
	}

	@Test
	public void detailShowsTheLocationAndItsButtonsWork()
	{
		LocationItem item = branch();
		// Commas split the lobby hours, so two entries become two lines separated by breaks under
		// a bold title.
		item.set("Lobby", "Mon-Fri 9-5,Sat 10-2");
		Activity_Location_Detail detail = open(item);
		assertEquals("Locations", ((TextView) detail.findViewById(R.id.header)).getText().toString());
		assertEquals("Downtown", ((TextView) detail.findViewById(R.id.subheader)).getText().toString());
		assertEquals("<b>Downtown</b><br />Floor 2<br />410 W 5th Ave<br />Anchorage, AK 99501<br />",
				data(detail, R.id.addressView));
		assertEquals("<b>Lobby Hours</b><br/>Mon-Fri 9-5<br/>Sat 10-2<br/><br/>", data(detail, R.id.detailsView));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detailsContainer).getVisibility());

		Screens.tap(detail, "Show Directions");
		Intent maps = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		// Without a street, the destination is the address with its break replaced by a space,
		// followed by city, state and zip.
		assertEquals("http://maps.google.com/maps?saddr=&daddr=Floor 2 410 W 5th Ave Anchorage, AK 99501",
				maps.getDataString());

		Screens.tap(detail, "Show on Map");
		Screens.next(detail, Activity_Map_View.class);
		Screens.tap(detail, "Back");
		// Back only finishes the screen.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void locationWithoutDetailsHidesTheDetailsFrame()
	{
		Activity_Location_Detail detail = open(branch());
		// branch() sets no hours, so the frame is gone, not just empty.
		assertEquals(View.GONE, detail.findViewById(R.id.detailsContainer).getVisibility());
	}

	@Test
	public void directionsPreferTheStreetCutTo29Characters()
	{
		LocationItem item = branch();
		// The 37-character street is cut to its first 29 characters and used in place of the
		// address with its break.
		item.set("street", "12345 Old Glenn Highway Frontage Road");
		Activity_Location_Detail detail = open(item);
		Screens.tap(detail, "Show Directions");
		assertEquals("http://maps.google.com/maps?saddr=&daddr=12345 Old Glenn Highway Front Anchorage, AK 99501",
				shadowOf(detail).getNextStartedActivity().getDataString());
	}
}
