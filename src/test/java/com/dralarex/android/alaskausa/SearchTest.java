/*
 * Robolectric tests of the location search screen, the results list it opens and the detail screen
 * that a row opens. Each test builds fresh activities with search() and reaches the screen a
 * search started through Screens.next. PlaceGeocoder is installed as a shadow. Tests that hand
 * server the rule's empty temporary folder expect the error paths that follow: a connection error
 * toast or a time-out toast.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dralarex.util.LocationItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class SearchTest
{
	@Rule
	public Screens.Server server = new Screens.Server();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Activity_Locations_Search search()
	{
		return Robolectric.buildActivity(Activity_Locations_Search.class).setup().get();
	}

	private void type(Activity_Locations_Search search, int id, String text)
	{
		((TextView) search.findViewById(id)).setText(text);
	}

	/** Searches by zip and opens the results. */
	private Activity_Search_Results byZip(Activity_Locations_Search search, String zip)
	{
		type(search, R.id.zipText, zip);
		search.onClickSearchByZip(null);
		return Screens.next(search, Activity_Search_Results.class);
	}

	/** The rows of the results that the search started, below the subheader. */
	private String[] results(Activity_Locations_Search search)
	{
		Activity_Search_Results results = Screens.next(search, Activity_Search_Results.class);
		ListView list = (ListView) results.findViewById(R.id.listView1);
		// Row 0 of the adapter is the subheader, so it is left out. An adapter of 3 items gives 2
		// rows, read from positions 1 and 2.
		String[] rows = new String[list.getAdapter().getCount() - 1];
		for (int i = 0; i < rows.length; i++)
			rows[i] = list.getAdapter().getItem(i + 1).toString();
		return rows;
	}

	@Test
	public void locatorIdIsFetchedOnceAndKept() throws Exception
	{
		// This first screen fetches the locator id, which is then checked on the application.
		Activity_Locations_Search search = search();
		assertEquals("<LOCATORID>7</LOCATORID>", ((MShiftApplication) search.getApplication()).getLocatorID());
		// After the server is emptied, a second search screen still stays open. That holds only if
		// the id kept on the application is reused instead of fetched again.
		server.serve(folder.getRoot());
		assertFalse(search().isFinishing());
	}

	@Test
	public void noLocatorIdShowsConnectionErrorAndCloses() throws Exception
	{
		// Served before any screen opens, the empty folder leaves no locator id, so the very first
		// screen toasts and finishes.
		server.serve(folder.getRoot());
		Activity_Locations_Search search = search();
		assertEquals(Screens.string(R.string.connectionError), ShadowToast.getTextOfLatestToast());
		assertTrue(search.isFinishing());
	}

	@Test
	public void emptyFieldsAreAskedFor()
	{
		Activity_Locations_Search search = search();
		// the first Search button is the zip search
		Screens.tap(search, "Search");
		assertEquals(Screens.string(R.string.missingZip),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A city given without a state still counts as missing.
		type(search, R.id.cityText, "Anchorage");
		search.onClickSearchByCityState(null);
		assertEquals(Screens.string(R.string.missingCityState),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Neither incomplete search may start the results screen.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void zipSearchListsTheNearestFirstAndARowOpensItsDetail()
	{
		Activity_Search_Results results = byZip(search(), "99501");
		ListView list = (ListView) results.findViewById(R.id.listView1);
		// Three items: the subheader plus two branches, nearest first.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Northern Lights Credit Union - 0.2 miles\n201 W 3rd Ave", list.getAdapter().getItem(1).toString());
		assertEquals("Harbor Credit Union - 0.9 miles\n820 E 4th Ave", list.getAdapter().getItem(2).toString());
		// Position 2 is the second branch, Harbor, because position 0 is the subheader.
		shadowOf(list).performItemClick(2);
		Activity_Location_Detail detail = Screens.next(results, Activity_Location_Detail.class);
		// The detail screen gets its LocationItem as the serializable extra "data". Fields that
		// the row does not show, such as the fax, travel with it.
		LocationItem item = (LocationItem) detail.getIntent().getSerializableExtra("data");
		assertEquals("907-555-0122", item.get("fax"));
		assertEquals("Harbor Credit Union", ((TextView) detail.findViewById(R.id.subheader)).getText().toString());
	}

	@Test
	public void cityAndStateSearchListsThatCity()
	{
		Activity_Locations_Search search = search();
		// A lowercase city still finds the two WA branches.
		type(search, R.id.cityText, "seattle");
		type(search, R.id.stateText, "WA");
		search.onClickSearchByCityState(null);
		assertArrayEquals(new String[] { "Elliott Bay Credit Union - 0.3 miles\n1500 4th Ave",
				"Pike Street Credit Union - 0.5 miles\n99 Pike St" }, results(search));
	}

	@Test
	public void placeWithoutSharedBranchShowsNoResultsAndCloses()
	{
		// A zip with no shared branch leaves nothing to list, so the results screen toasts and
		// closes.
		Activity_Search_Results results = byZip(search(), "99999");
		assertEquals(Screens.string(R.string.noResults), ShadowToast.getTextOfLatestToast());
		assertTrue(results.isFinishing());
	}

	@Test
	public void failedSearchShowsTimeOutAndCloses() throws Exception
	{
		// The screen is built, and the locator id fetched, before the server is emptied, so only
		// the find request fails.
		Activity_Locations_Search search = search();
		server.serve(folder.getRoot());
		Activity_Search_Results results = byZip(search, "99501");
		assertEquals(Screens.string(R.string.timeOut), ShadowToast.getTextOfLatestToast());
		assertTrue(results.isFinishing());
	}

	@Test
	public void nearMeSearchesWhereTheDeviceIs()
	{
		// Set before the screen is built, so the PlaceGeocoder shadow already holds this place
		// when the search screen exists.
		PlaceGeocoder.place = PlaceGeocoder.anchorage();
		Activity_Locations_Search search = search();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(61.2195);
		here.setLongitude(-149.8915);
		here.setTime(System.currentTimeMillis());
		// The tap only waits for a fix; nothing starts until a location is reported.
		Screens.tap(search, "Search Near Me");
		assertNull(shadowOf(search).getNextStartedActivity());
		LocationManager lm = (LocationManager) search.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(here);
		// Runs the work that the reported location queued on the main looper, which opens the
		// results.
		Screens.idle();
		assertEquals(2, results(search).length);
	}

	@Test
	public void nearMeWithoutProviderAsksToEnableGps()
	{
		Activity_Locations_Search search = search();
		LocationManager lm = (LocationManager) search.getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadow = shadowOf(lm);
		// With every provider off, the near-me search cannot wait for a fix and asks with a dialog
		// instead.
		for (String provider : lm.getAllProviders())
			shadow.setProviderEnabled(provider, false);
		Screens.tap(search, "Search Near Me");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
