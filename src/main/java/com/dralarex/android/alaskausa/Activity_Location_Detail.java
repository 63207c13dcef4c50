/*
 * Displays one location passed in as a serialized item: its name, its address markup in one web
 * view and any extra details in another. The map button hands the same item to the map screen, and
 * the directions button builds a text destination from its fields and opens a maps URL.
 */
package com.dralarex.android.alaskausa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.util.LocationItem;
import com.dralarex.util.MshiftUtility;

public class Activity_Location_Detail extends MshiftMenuActivity
{
	private LocationItem data;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.location_details);

		Intent i = getIntent();

		String header = i.getStringExtra("header");

		TextView headerView = (TextView) findViewById(R.id.header);
		headerView.setText(header);

		data = (LocationItem) i.getSerializableExtra("data");

		TextView subtitle = (TextView) findViewById(R.id.subheader);
		subtitle.setText(data.get("name"));

		WebView info = (WebView) findViewById(R.id.addressView);

		info.loadData(data.htmlString(), "text/html", "utf-8");

		WebView details = (WebView) findViewById(R.id.detailsView);

		// Empty details hide the whole details frame rather than leaving a blank web view.
		if (data.htmlDetails().length() > 0)
		{
			details.loadData(data.htmlDetails(), "text/html", "utf-8");
		}
		else
		{
			FrameLayout detailsContainer = (FrameLayout) findViewById(R.id.detailsContainer);
			detailsContainer.setVisibility(View.GONE);
		}

	}

	// Go to the previous page.
	public void onClickBack(View v)
	{
		finish();
	}

	// Launches the map activity with this point.
	public void onClickShowMap(View v)
	{
		// Any exception while building or starting the map intent becomes a toast, and the screen
		// stays open.
		try
		{
			Intent i = new Intent(this, Activity_Map_View.class);
			i.putExtra("item", data);
			startActivity(i);
		} catch (Exception e)
		{
			Toast.makeText(this, "Location error", Toast.LENGTH_LONG).show();
		}

	}
	
	public void onClickShowDirection(View v)
	{
		String street = "";
		String address1 = data.get("street");
		String address2 = data.get("address");
		// The street field wins over the address field; a street over 30 characters keeps only its
		// first 29, so a 35-character street loses 6. With neither set the destination starts with
		// an empty street.
		if(address1!=null)
		{
			street = address1;
			if(street.length()>30)
				street = street.substring(0, 29);
		}
		else if(address2!=null)
			street = address2;
		
		street = street.replaceAll("<br />", " ");
			
		String destination = street + " " + data.get("city") + ", " + data.get("state") + " " + data.get("zip");
		
		MshiftUtility.log("destination", destination);
		Intent intent =   new Intent(android.content.Intent.ACTION_VIEW, 
		         Uri.parse("http://maps.google.com/maps?saddr=&daddr="+destination));
		startActivity(intent);
	}
	

}
