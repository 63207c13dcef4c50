/*
 * Starts the main activity under Robolectric and checks that its address web view was loaded with
 * HTML that begins with the sample address line and a break.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlaskaUSAActivityTest
{
	@Test
	public void showsTheSampleAddress()
	{
		// setup() runs create, start and resume, so the view has loaded its data before the check.
		AlaskaUSAActivity a = Robolectric.buildActivity(AlaskaUSAActivity.class).setup().get();
		assertTrue(shadowOf((WebView) a.findViewById(R.id.addressView)).getLastLoadData().data
				.startsWith("123 Sample St<br/>"));
	}
}
