/*
 * Tests the home screen against the stub server. The promotion image is fetched, sized to the
 * display and kept in the application for later screens, and redirect chains from the promotion
 * server come to an end. Each button starts its screen, and offline taps only warn. Every test
 * gets a fresh stub server serving the stub data folder, plus a temporary folder that can be
 * served instead when a test wants the server to have nothing.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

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

	/**
	 * Each call builds a separate activity through create, start and resume, and all of them share
	 * the same application.
	 */
	private HomeScreen home()
	{
		return Robolectric.buildActivity(HomeScreen.class).setup().get();
	}

	@Test
	public void promotionIsFetchedShownAndKept() throws Exception
	{
		HomeScreen home = home();
		ImageView ad = (ImageView) home.findViewById(R.id.adImage);
		// A width of 300 shows the bitmap decoded from the stub's promotion image.
		assertEquals(300, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		assertNotNull(((MShiftApplication) home.getApplication()).getAdImage());
		int padding = (int) home.getResources().getDimension(R.dimen.padding);
		int shortest = Math.min(home.getResources().getDisplayMetrics().widthPixels,
				home.getResources().getDisplayMetrics().heightPixels);
		// The width is the display's shortest side less three paddings, and the height is that
		// side scaled by 100/300. For example, a shortest side of 480 expects a height of 160.
		assertEquals(shortest - padding * 3, ad.getLayoutParams().width);
		assertEquals(100 * shortest / 300, ad.getLayoutParams().height);

		// a later home screen shows the kept image without asking the server again
		server.serve(folder.getRoot());
		// The server now serves only the empty temporary folder, so this image can only come from
		// what the application kept.
		ad = (ImageView) home().findViewById(R.id.adImage);
		assertEquals(300, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void promotionRedirectsEndWithoutALocationAndInACycle() throws Exception
	{
		// a server whose promotion image redirects to itself, or answers a redirect without a Location
		String host = Screens.string(R.string.host);
		String adURL = Screens.string(R.string.adURL);
		String[] image = { "/cycle" };
		AtomicInteger hits = new AtomicInteger();
		// Stops the stub server so the redirecting server can bind the same port, the one in the
		// host string.
		server.after();
		HttpServer redirects = HttpServer.create(new InetSocketAddress(Uri.parse(host).getPort()), 0);
		// The promotion page points at host plus image[0]. Every other path redirects to that same
		// URL while image[0] is "/cycle", and answers a redirect without a Location once it has
		// changed.
		redirects.createContext("/", ex -> {
			byte[] page = ("<HTML><BODY><promotion><url>" + host + image[0] + "</url></promotion></BODY></HTML>")
					.getBytes(StandardCharsets.UTF_8);
			if (ex.getRequestURI().getPath().equals(adURL))
			{
				ex.sendResponseHeaders(200, page.length);
				ex.getResponseBody().write(page);
			}
			else if (hits.incrementAndGet() > 100)
				ex.sendResponseHeaders(404, -1); // ends a client that would go on for ever
			else
			{
				if (image[0].equals("/cycle"))
					ex.getResponseHeaders().set("Location", host + image[0]);
				ex.sendResponseHeaders(302, -1);
			}
			ex.close();
		});
		redirects.start();
		try
		{
			HomeScreen home = home();
			// Fewer than 100 requests shows that the client stopped following the cycle on its
			// own, before the 404 cut it off.
			assertTrue("requests: " + hits, hits.get() < 100);
			hits.set(0);
			// From here each redirect lacks a Location, and the kept image is cleared so that the
			// next home screen fetches again.
			image[0] = "/nowhere";
			((MShiftApplication) home.getApplication()).setAdImage(null);
			home();
			// Exactly one image request means the redirect without a Location was not followed or
			// retried.
			assertEquals(1, hits.get());
		} finally
		{
			// Stopped in finally so the port is freed even when an assertion fails.
			redirects.stop(0);
		}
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
		// View Full Website starts no screen of the app, only a view intent carrying the URL
		// string resource.
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Screens.string(R.string.viewFullWebsite), browser.getDataString());
	}

	@Test
	public void offlineLoginRatesAndWebsiteShowTheConnectionDialog()
	{
		HomeScreen home = home();
		// With no active network, each of these buttons must show an alert and start nothing.
		Screens.offline();
		for (String button : new String[] { "Login", "Rates", "View Full Website" })
		{
			Screens.tap(home, button);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertNull(shadowOf(home).getNextStartedActivity());
			// Dismissed so that the showing check for the next button can only pass on a newly
			// shown alert.
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
	}
}
