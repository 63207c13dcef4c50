/*
 * Checks the contact screen. Its info page and font size come from resources, and each of its
 * three buttons opens a details screen that lists that button's headers and pages in order.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactTest
{
	@Test
	public void contactShowsItsPageAndEachButtonItsDetails()
	{
		Activity_Contact_Menu contact = Robolectric.buildActivity(Activity_Contact_Menu.class).setup().get();
		Resources res = contact.getResources();
		WebView info = (WebView) contact.findViewById(R.id.contactInfo);
		assertEquals(res.getString(R.string.contactInfoHTML), shadowOf(info).getLastLoadedUrl());
		assertEquals((int) res.getDimension(R.dimen.webViewTextSize), info.getSettings().getDefaultFontSize());

		String[] buttons = { "Loans by Phone", "Lost or Stolen Cards", "Card Services" };
		// Each row pairs a header array with its page array, and row b belongs to buttons[b].
		int[][] arrays = { { R.array.loansByPhoneHeaders, R.array.loansByPhoneHTML },
				{ R.array.lostOrStolenHeaders, R.array.lostOrStolenTML },
				{ R.array.cardServicesHeaders, R.array.cardServicesHTML } };
		for (int b = 0; b < buttons.length; b++)
		{
			String[] headers = res.getStringArray(arrays[b][0]);
			String[] pages = res.getStringArray(arrays[b][1]);
			// tap also runs the main looper, so the details screen has been started before next()
			// looks for it.
			Screens.tap(contact, buttons[b]);
			Activity_Contact_Details details = Screens.next(contact, Activity_Contact_Details.class);
			LinearLayout container = (LinearLayout) details.findViewById(R.id.container);
			// The container holds a header text and a web view for each entry, so 3 headers mean 6
			// children, with the header at 2i and its page at 2i + 1.
			assertEquals(headers.length * 2, container.getChildCount());
			for (int i = 0; i < headers.length; i++)
			{
				assertEquals(headers[i], ((TextView) container.getChildAt(2 * i)).getText().toString());
				assertEquals(pages[i], shadowOf((WebView) container.getChildAt(2 * i + 1)).getLastLoadedUrl());
			}
		}
	}
}
