/*
 * Lists locations as an expandable tree whose current node is reached from the root held by the
 * application. The first level gets a type and URL, and a background task parses that feed into
 * the application; deeper levels receive only a path of indices and reuse the stored tree. A leaf
 * opens the detail screen, and a node with children opens another instance of this screen one
 * level down.
 */
package com.dralarex.android.alaskausa;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.util.CustomProgressDialog;
import com.dralarex.util.CustomXMLParser;
import com.dralarex.util.LocationItem;
import com.dralarex.util.MenuNode;
import com.dralarex.util.ParseType;
import com.dralarex.util.SectionListAdapter;

import java.util.ArrayList;

public class Activity_Locations_List extends MshiftMenuActivity
{
	ExpandableListView listView;

	MenuNode data;

	/**
	 * Path from the root: each click that goes deeper appends a group position and then a child
	 * position.
	 */
	ArrayList<Integer> indices;

	String type;

	String url;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();

		type = b.getString("type");
		url = b.getString("url");

		data = ((MShiftApplication) getApplication()).getLocationData();
		indices = (ArrayList<Integer>) getIntent().getSerializableExtra("indices");

		// Each entry descends one level, so indices [2, 0] means getIndex(2) on the root and then
		// getIndex(0) on its result.
		if (indices != null)
		{
			for (Integer i : indices)
			{
				data = data.getIndex(i);
			}

		} else
			indices = new ArrayList<Integer>();

		setContentView(R.layout.expandablelistview);

		((TextView) findViewById(R.id.header)).setText(getResources().getString(R.string.locations));

		Object configChange = getLastNonConfigurationInstance();

		// Nested screens carry no URL, so only the first level fetches; deeper levels display the
		// shared tree directly.
		if (configChange == null && url != null)
		{
			new TheTask().execute();
		} else
		{
			displayList();
		}

	}

	public void displayList()
	{
		// A failed parse leaves no data, so the user gets an error toast and the screen closes.
		if (data == null)
		{
			String error = getResources().getString(R.string.parseError);
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			this.finish();
		} else
		{

			listView = (ExpandableListView) findViewById(R.id.expandableListView1);

			listView.setGroupIndicator(null);
			listView.setChildIndicator(null);

			final SectionListAdapter adapter = new SectionListAdapter(this, data,
					R.layout.list_item);

			listView.setAdapter(adapter);

			// All groups start expanded, and the group listener below consumes every group click
			// so they cannot collapse.
			for (int i = 0; i < adapter.getGroupCount(); i++)
				listView.expandGroup(i);

			// Disable the group on click.
			listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
			{
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
				{
					return true;
				}
			});

			// Select a list item
			listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
			{
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
				{
					MenuNode child = adapter.getChild(groupPosition, childPosition);

					// Go to the location detail activity
					if (child.getChildren().size() == 0)
					{
						LocationItem item = child.getItem();

						Intent i = new Intent(Activity_Locations_List.this, Activity_Location_Detail.class);
						i.putExtra("header", getResources().getString(R.string.locations));
						i.putExtra("data", item);

						startActivity(i);
					}
					// Go to the list activity.
					else
					{
						Intent i = new Intent(Activity_Locations_List.this, Activity_Locations_List.class);

						// Copying keeps this screen's own path unchanged if the user comes back
						// and picks another entry.
						ArrayList<Integer> newIndices = new ArrayList<Integer>(indices);
						newIndices.add(groupPosition);
						newIndices.add(childPosition);

						i.putExtra("indices", newIndices);

						startActivity(i);
					}

					return true;
				}
			});

			listView.invalidate();
		}
	}

	class TheTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			dialog = CustomProgressDialog.show(Activity_Locations_List.this, "Loading..", "", true);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// type must be set whenever a URL is; any type other than branch or atm leaves data as
			// it was, and that value is still stored in the application.
			if (type.equals("branch"))
			{
				data = CustomXMLParser.parse(ParseType.Location, url);
			}
			else if(type.equals("atm"))
			{
				data = CustomXMLParser.parse(ParseType.ATM, url);
			}

			((MShiftApplication) getApplication()).setLocationData(data);

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Runs on the main thread after parsing, so the list views can be built here.
			dialog.dismiss();
			displayList();

			super.onPostExecute(result);
		}

	}

}
