/*
 * Robolectric tests of the secure web page screen. Before each test, open() builds a fresh
 * activity and takes its WebView and the WebViewClient installed on it. The tests then call that
 * client, the back key, the options menu and the HTMLOUT JavaScript interface directly. Outcomes
 * are read from the WebView shadow's last loaded URL and go-back count, from the next started
 * activity and from whether the page is finishing.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class SecureWebViewTest
{
	private Activity_Secure_WebView page;
	private WebView webview;
	private WebViewClient client;

	@Before
	public void open()
	{
		page = Robolectric.buildActivity(Activity_Secure_WebView.class).setup().get();
		webview = (WebView) page.findViewById(R.id.webview);
		client = shadowOf(webview).getWebViewClient();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks the next intent
	 * started. It also asserts that this intent is a VIEW.
	 */
	private Intent viewed()
	{
		Intent i = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i;
	}

	@Test
	public void loadsLoginAndFollowsTheLinkRules()
	{
		assertEquals(Screens.host(R.string.loginURL), shadowOf(webview).getLastLoadedUrl());
		assertTrue(((MShiftApplication) page.getApplication()).isAtSecurePage());

		// Phone links and outside sites are handed to a VIEW intent and kept out of the WebView
		// (true). The secure home URL stays in the WebView (false) and starts nothing. The login
		// URL with nativeapp=true closes the page.
		assertTrue(client.shouldOverrideUrlLoading(webview, "tel:5550100"));
		assertEquals("tel:5550100", viewed().getDataString());
		assertFalse(client.shouldOverrideUrlLoading(webview, Screens.host(R.string.secureHomeURL)));
		assertNull(shadowOf(page).getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(webview, "http://www.example.com/"));
		assertEquals("http://www.example.com/", viewed().getDataString());
		assertFalse(page.isFinishing());
		client.shouldOverrideUrlLoading(webview, Screens.host(R.string.loginURL) + "?nativeapp=true");
		assertTrue(page.isFinishing());
	}

	@Test
	public void backGoesBackThenCloses()
	{
		// With history, the back key only goes back, counted once; without history, the page
		// finishes.
		shadowOf(webview).setCanGoBack(true);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
		assertFalse(page.isFinishing());
		shadowOf(webview).setCanGoBack(false);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void finishedPagesSyncCookiesUntilTheExitPage()
	{
		client.onPageFinished(webview, Screens.host(R.string.secureHomeURL));
		assertFalse(page.isFinishing());
		// Only the login URL carrying stk=exit ends the page; the secure home page leaves it open.
		client.onPageFinished(webview, Screens.host(R.string.loginURL) + "?stk=exit&i=2");
		assertTrue(page.isFinishing());
	}

	@Test
	public void homeMenuChecksTheLogin()
	{
		RoboMenu menu = new RoboMenu(page);
		page.onCreateOptionsMenu(menu);
		assertTrue(page.onOptionsItemSelected(menu.findItem(R.id.home)));
		// The home item does not navigate directly. It runs script that hands the page to
		// checkLogin.
		assertTrue(shadowOf(webview).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.checkLogin("));
		assertNull(shadowOf(page).getNextStartedActivity());

		Activity_Secure_WebView.MyJavaScriptInterface js =
				(Activity_Secure_WebView.MyJavaScriptInterface) shadowOf(webview).getJavascriptInterface("HTMLOUT");
		// A page with a sign-off link carrying msdxid=AB12 loads the secure home URL with
		// "&msdxid=AB12" appended. A page without such a link closes the screen.
		js.checkLogin("<head><a href=\"menu?stk=exit&msdxid=AB12&i=1\">Sign off</a></head>");
		assertEquals(Screens.host(R.string.secureHomeURL) + "&msdxid=AB12", shadowOf(webview).getLastLoadedUrl());
		assertFalse(page.isFinishing());
		js.checkLogin("<head>Signed out</head>");
		assertTrue(page.isFinishing());
	}

	@Test
	public void checkLoginFromTheBridgeThreadLoadsOnTheUiThread() throws Exception
	{
		Activity_Secure_WebView.MyJavaScriptInterface js =
				(Activity_Secure_WebView.MyJavaScriptInterface) shadowOf(webview).getJavascriptInterface("HTMLOUT");
		// checkLogin is called on a thread of its own, as the bridge calls it, and must not load
		// there. The URL stays the login page until the main looper runs.
		Thread bridge = new Thread(() -> js.checkLogin("<head><a href=\"menu?stk=exit&msdxid=AB12&i=1\">Sign off</a></head>"));
		bridge.start();
		bridge.join();
		// nothing was loaded on the bridge's thread
		assertEquals(Screens.host(R.string.loginURL), shadowOf(webview).getLastLoadedUrl());
		Screens.idle();
		assertEquals(Screens.host(R.string.secureHomeURL) + "&msdxid=AB12", shadowOf(webview).getLastLoadedUrl());
	}
}
