package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{
	@Rule
	public Screens.Server server = new Screens.Server();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HomeScreen home()
	{
		return Robolectric.buildActivity(HomeScreen.class).setup().get();
	}

	@Test
	public void promotionIsFetchedShownAndKept() throws Exception
	{
		HomeScreen home = home();
		ImageView ad = (ImageView) home.findViewById(R.id.adImage);
		assertEquals(300, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		assertNotNull(((MShiftApplication) home.getApplication()).getAdImage());
		int padding = (int) home.getResources().getDimension(R.dimen.padding);
		int shortest = Math.min(home.getResources().getDisplayMetrics().widthPixels,
				home.getResources().getDisplayMetrics().heightPixels);
		assertEquals(shortest - padding * 3, ad.getLayoutParams().width);
		assertEquals(100 * shortest / 300, ad.getLayoutParams().height);

		// a later home screen shows the kept image without asking the server again
		server.serve(folder.getRoot());
		ad = (ImageView) home().findViewById(R.id.adImage);
		assertEquals(300, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void buttonsStartTheirScreens()
	{
		HomeScreen home = home();
		Screens.tap(home, "Login");
		Screens.next(home, Activity_Secure_WebView.class);
		Screens.tap(home, "Locations");
		Screens.next(home, Activity_Locations_Menu.class);
		Screens.tap(home, "Contact Us");
		Screens.next(home, Activity_Contact_Menu.class);
		Screens.tap(home, "Rates");
		Screens.next(home, Activity_Rates_Menu.class);
		Screens.tap(home, "View Full Website");
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Screens.string(R.string.viewFullWebsite), browser.getDataString());
	}

	@Test
	public void offlineLoginRatesAndWebsiteShowTheConnectionDialog()
	{
		HomeScreen home = home();
		Screens.offline();
		for (String button : new String[] { "Login", "Rates", "View Full Website" })
		{
			Screens.tap(home, button);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertNull(shadowOf(home).getNextStartedActivity());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
	}
}
