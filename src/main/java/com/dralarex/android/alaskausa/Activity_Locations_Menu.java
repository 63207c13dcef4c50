/*
 * Shows the locations menu from a string array and, on a tap, either warns about a missing
 * connection or opens the screen for the chosen entry. Positions 0 and 1 open the location list
 * with the branch or ATM feed URL and a matching type; position 2 opens the search screen.
 */
package com.dralarex.android.alaskausa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralarex.util.CustomListAdapter;
import com.dralarex.util.MshiftUtility;

public class Activity_Locations_Menu extends MshiftMenuActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String[] items = getResources().getStringArray(R.array.locationsMenu);

		setContentView(R.layout.listview);

		TextView header = (TextView) findViewById(R.id.header);
		header.setText(getResources().getString(R.string.locations));

		ListView lv = (ListView) findViewById(R.id.listView1);

		lv.setAdapter(new CustomListAdapter(this, items, R.layout.list_item));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Show dialog if not connected to the internet.
				if (!MshiftUtility.checkInternetConnection(Activity_Locations_Menu.this))
				{
					connectionDialog.show();
				} else
				{
					((MShiftApplication) getApplication()).setLocationData(null);

					Bundle b = new Bundle();
					Intent i = null;
					String url = null;

					// Branches page
					if (position == 0)
					{

						url = getResources().getString(R.string.host)
								+ getResources().getString(R.string.branchesURL);

						b.putString("url", url);
						b.putString("type", "branch");

						i = new Intent(Activity_Locations_Menu.this, Activity_Locations_List.class);
						i.putExtras(b);
					}
					// ATM page
					else if (position == 1)
					{

						url = getResources().getString(R.string.host) + getResources().getString(R.string.atmsURL);

						b.putString("url", url);
						b.putString("type", "atm");

						i = new Intent(Activity_Locations_Menu.this, Activity_Locations_List.class);
						i.putExtras(b);
					}
					// Search page
					else if (position == 2)
					{

						i = new Intent(Activity_Locations_Menu.this, Activity_Locations_Search.class);
					}
					// Positions beyond 2 leave the intent null, so nothing starts; the position
					// order must match the order of the locationsMenu array.
					if (i != null)
					{
						startActivity(i);
					}
				}
			}
		});

	}

}
