/*
 * Robolectric tests of SplashScreen started by a launcher intent for this package. launch() checks
 * that a dialog is up, then advances the main looper by 3000 ms so the splash's delayed step runs.
 * Online, the splash opens HomeScreen and finishes; after Screens.offline, it shows an alert
 * instead.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	private SplashScreen launch()
	{
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.dralarex.android.alaskausa");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, main).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Advances the looper clock by 3000 ms, past the splash's delay, without waiting in real
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		return splash;
	}

	@Test
	public void onlineSplashOpensHomeScreen()
	{
		SplashScreen splash = launch();
		assertTrue(splash.isFinishing());
		assertEquals(HomeScreen.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineSplashAsksForConnectionAndCancelOrBackCloses()
	{
		Screens.offline();
		SplashScreen splash = launch();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertFalse(splash.isFinishing());
		// Cancel closes the splash without starting anything.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// A second launch checks that backing out of the alert also closes the splash.
		splash = launch();
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		Screens.idle();
		assertTrue(splash.isFinishing());
	}
}
