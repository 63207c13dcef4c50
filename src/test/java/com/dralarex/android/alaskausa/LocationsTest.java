package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralarex.util.LocationItem;
import com.dralarex.util.MenuNode;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest
{
	@Rule
	public Screens.Server server = new Screens.Server();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Rebuilt before each test, together with choices, its list of three entries.
	 */
	private Activity_Locations_Menu menu;
	private ListView choices;

	@Before
	public void open()
	{
		menu = Robolectric.buildActivity(Activity_Locations_Menu.class).setup().get();
		choices = (ListView) menu.findViewById(R.id.listView1);
	}

	/** Picks a row of the locations menu and opens the list it starts. */
	private Activity_Locations_List pick(int position)
	{
		// Clicks a row of the plain list; pick then asserts that the started screen is a locations
		// list and builds it.
		shadowOf(choices).performItemClick(position);
		return Screens.next(menu, Activity_Locations_List.class);
	}

	/** The names of the groups of a list, each followed by the names of its rows. */
	private String rows(Activity_Locations_List list)
	{
		// Groups and children are read from the adapter, not from views, so collapsed groups still
		// count.
		ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.expandableListView1))
				.getExpandableListAdapter();
		StringBuilder s = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++)
		{
			// For example, group A with children b and c, then group D with child e, give "[A] b
			// c[D] e".
			s.append('[').append(((MenuNode) adapter.getGroup(g)).getName()).append(']');
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				s.append(' ').append(((MenuNode) adapter.getChild(g, c)).getName());
		}
		return s.toString();
	}

	private void tapRow(Activity_Locations_List list, int group, int child)
	{
		ExpandableListView view = (ExpandableListView) list.findViewById(R.id.expandableListView1);
		// The expandable view clicks by flat position, which counts group headers and the children
		// of expanded groups; packing the group and child and then mapping them gives that index.
		int flat = view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		view.performItemClick(null, flat, 0);
	}

	@Test
	public void menuListsTheChoicesAndOfflineShowsTheConnectionDialog()
	{
		String[] items = menu.getResources().getStringArray(R.array.locationsMenu);
		assertEquals(3, choices.getAdapter().getCount());
		// Index 2 is the search entry, which opens the search screen.
		assertEquals(items[2], choices.getAdapter().getItem(2));
		shadowOf(choices).performItemClick(2);
		Screens.next(menu, Activity_Locations_Search.class);

		Screens.offline();
		// Offline, the first entry shows the connection alert and starts no list.
		shadowOf(choices).performItemClick(0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void branchesGoFromStateToRegionToCityGroupToBranch()
	{
		Activity_Locations_List states = pick(0);
		// The top level groups regions by state, and tapping the first region opens its city
		// groups.
		assertEquals("[AK Branches] Anchorage Area Interior[WA Branches] Puget Sound", rows(states));
		tapRow(states, 0, 0);
		Activity_Locations_List region = Screens.next(states, Activity_Locations_List.class);
		assertEquals("[Anchorage] Downtown Midtown[Eagle River] Eagle River", rows(region));
		tapRow(region, 0, 1);
		Activity_Location_Detail detail = Screens.next(region, Activity_Location_Detail.class);
		assertEquals("Midtown", ((TextView) detail.findViewById(R.id.subheader)).getText().toString());
		LocationItem item = (LocationItem) detail.getIntent().getSerializableExtra("data");
		// The item carries lower-case keys read from the stub data.
		assertEquals("Suite 100<br />3300 C St", item.get("address"));
		assertEquals("61.1900", item.get("latitude"));
	}

	@Test
	public void atmsGoFromStateToCityToAtm()
	{
		Activity_Locations_List states = pick(1);
		// The ATM top level has a single unnamed group whose rows are the states.
		assertEquals("[] AK WA", rows(states));
		tapRow(states, 0, 0);
		Activity_Locations_List cities = Screens.next(states, Activity_Locations_List.class);
		assertEquals("[Anchorage] Downtown Branch Airport Terminal[Juneau] Mendenhall Mall", rows(cities));
		tapRow(cities, 0, 1);
		Activity_Location_Detail detail = Screens.next(cities, Activity_Location_Detail.class);
		LocationItem item = (LocationItem) detail.getIntent().getSerializableExtra("data");
		assertEquals("5000 W International Airport Rd", item.get("address"));
		assertEquals("5:00 AM - 1:00 AM", item.get("hours"));
	}

	/** A city group of two branches. */
	private static String cityGroup(String name)
	{
		// A city group named N holds the branches "N 1" and "N 2", which rows() then lists after
		// the group name.
		return "<CityGroup name=\"" + name + "\"><Branch name=\"" + name + " 1\"/><Branch name=\"" + name
				+ " 2\"/></CityGroup>";
	}

	private static String region(String cityGroups)
	{
		return "<Region name=\"Anchorage Area\" state=\"AK\">" + cityGroups + "</Region>";
	}

	/** Serves the regions and opens the list of the first. */
	private Activity_Locations_List open(String regions) throws Exception
	{
		// This file replaces the stub data for the test; pick(0) and the first region then show
		// its city groups.
		Files.writeString(new File(folder.getRoot(), "branches.xml").toPath(), "<Branches>" + regions + "</Branches>");
		server.serve(folder.getRoot());
		Activity_Locations_List states = pick(0);
		tapRow(states, 0, 0);
		return Screens.next(states, Activity_Locations_List.class);
	}

	@Test
	public void aRegionListedTwiceKeepsTheCityGroupsOfBoth() throws Exception
	{
		// Both regions have the same name and state, and the expected rows hold the city groups of
		// both.
		assertEquals("[Anchorage] Anchorage 1 Anchorage 2[Eagle River] Eagle River 1 Eagle River 2",
				rows(open(region(cityGroup("Anchorage")) + region(cityGroup("Eagle River")))));
	}

	@Test
	public void scrollingPastAnUnnamedCityGroupShowsTheNamedOnes() throws Exception
	{
		// an unnamed city group, then named ones
		String cityGroups = cityGroup("");
		// 29 named groups follow the unnamed one, giving 30 groups of two branches each.
		for (int i = 1; i < 30; i++)
			cityGroups += cityGroup("Group " + i);
		ExpandableListView view = (ExpandableListView) open(region(cityGroups)).findViewById(R.id.expandableListView1);
		// At most 200 steps of 30 pixels, so the loop ends even if the list stops moving; it stops
		// early once the last row is visible.
		for (int step = 0; step < 200 && view.getLastVisiblePosition() < view.getCount() - 1; step++)
		{
			// the unnamed group's plain view scrolls away and is handed back for a named group
			view.scrollListBy(30);
			// Runs queued layout work so the scrolled positions are current before the next check.
			Screens.idle();
		}
		assertEquals(view.getCount() - 1, view.getLastVisiblePosition());
		// The last group is followed by its two branches, so the third view from the end is the
		// header of Group 29.
		assertEquals("Group 29", ((TextView) view.getChildAt(view.getChildCount() - 3)).getText().toString());
	}

	@Test
	public void badDataShowsParseErrorAndCloses() throws Exception
	{
		// The region element is never closed, so parsing fails.
		Files.writeString(new File(folder.getRoot(), "branches.xml").toPath(), "<Branches><Region name=\"x\">");
		server.serve(folder.getRoot());
		Activity_Locations_List list = pick(0);
		assertEquals(Screens.string(R.string.parseError), ShadowToast.getTextOfLatestToast());
		// The list shows the parse error toast and finishes itself.
		assertTrue(list.isFinishing());
	}
}
