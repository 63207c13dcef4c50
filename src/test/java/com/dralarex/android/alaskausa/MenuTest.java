/*
 * Checks the options menu on the contact screen. Each item starts its screen except the one
 * already shown. Home goes to the secure page once the application records being there, and
 * offline nothing starts.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private Activity_Contact_Menu screen;
	private RoboMenu menu;

	@Before
	public void open()
	{
		screen = Robolectric.buildActivity(Activity_Contact_Menu.class).setup().get();
		menu = new RoboMenu(screen);
		// Fills the fake menu as the activity would for its own menu.
		screen.onCreateOptionsMenu(menu);
	}

	private void select(int id)
	{
		// true means the screen handled the item.
		assertTrue(screen.onOptionsItemSelected(menu.findItem(id)));
	}

	@Test
	public void menuStartsTheChosenScreenButNotTheShownOne()
	{
		assertEquals(4, menu.size());
		select(R.id.rates);
		Screens.next(screen, Activity_Rates_Menu.class);
		select(R.id.findus);
		Screens.next(screen, Activity_Locations_Menu.class);
		select(R.id.contactus);
		// Contact is the screen already shown, so choosing it starts nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());
		select(R.id.home);
		Screens.next(screen, HomeScreen.class);
		((MShiftApplication) screen.getApplication()).setAtSecurePage(true);
		// With this flag set, home leads to the secure web view instead of the home screen.
		select(R.id.home);
		Screens.next(screen, Activity_Secure_WebView.class);
	}

	@Test
	public void offlineMenuStartsNothing()
	{
		Screens.offline();
		// Offline, the item is not handled: it returns false and the connection alert shows.
		assertFalse(screen.onOptionsItemSelected(menu.findItem(R.id.rates)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
