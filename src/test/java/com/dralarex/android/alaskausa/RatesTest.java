/*
 * Tests the rates screens against the stub server. The menu lists three groups, and a group's
 * detail shows its effective date, a table for each category and its notes. Mortgage notes carry a
 * logo and links, and a server without rates data makes the menu show the parse error and close.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatesTest
{
	@Rule
	public Screens.Server server = new Screens.Server();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Opens the rates list and the detail of one of its groups. */
	private Activity_Rates_Detail detail(int position)
	{
		// The menu entries are checked on every call, so each test fails early if the list is
		// wrong.
		Activity_Rates_Menu menu = Robolectric.buildActivity(Activity_Rates_Menu.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Mortgages", list.getAdapter().getItem(2));
		shadowOf(list).performItemClick(position);
		return Screens.next(menu, Activity_Rates_Detail.class);
	}

	private static TextView notes(Activity_Rates_Detail detail)
	{
		LinearLayout rows = (LinearLayout) detail.findViewById(R.id.linearLayout1);
		// The notes are the layout's last child.
		return (TextView) rows.getChildAt(rows.getChildCount() - 1);
	}

	@Test
	public void ratesListOpensAGroupWithItsTablesAndNotes()
	{
		Activity_Rates_Detail detail = detail(0);
		assertEquals("Effective Date: December 1, 2026",
				((TextView) detail.findViewById(R.id.effectiveDate)).getText().toString());
		LinearLayout rows = (LinearLayout) detail.findViewById(R.id.linearLayout1);
		// the date, one table for each of the two categories, the notes
		assertEquals(4, rows.getChildCount());
		assertEquals("Money Market", ((TextView) rows.getChildAt(2).findViewById(R.id.sectionHeader)).getText().toString());
		// The first table sits at index 1 after the date; its HTML is checked by substrings, with
		// header cells centred.
		String table = shadowOf((WebView) rows.getChildAt(1).findViewById(R.id.wvTable)).getLastLoadData().data;
		assertTrue(table, table.contains("<tr><th align=\"center\">Balance</th><th align=\"center\">Dividend Rate</th>"));
		assertTrue(table, table.contains("<tr><th align=\"center\">$0 - $9,999</th><td align=\"center\">0.10&#37</td>"));
		assertTrue(notes(detail).getText().toString().startsWith("APY is the Annual Percentage Yield."));
		// Index 2 of getCompoundDrawables is the right-hand drawable, and ordinary groups have
		// none.
		assertNull(notes(detail).getCompoundDrawables()[2]);
	}

	@Test
	public void mortgageNotesShowTheLogoAndTheirLinks()
	{
		TextView notes = notes(detail(2));
		// The mortgage notes hold a drawable on the right and a link span whose first URL is the
		// expected mortgages page.
		assertNotNull(notes.getCompoundDrawables()[2]);
		assertEquals("http://www.example.com/mortgages", notes.getUrls()[0].getURL());
	}

	@Test
	public void missingRatesShowParseErrorAndClose() throws Exception
	{
		// The empty temporary folder offers no rates file, so loading fails as soon as the menu
		// starts.
		server.serve(folder.getRoot());
		Activity_Rates_Menu menu = Robolectric.buildActivity(Activity_Rates_Menu.class).setup().get();
		assertEquals(Screens.string(R.string.parseError), ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());
	}
}
