/*
 * Builds a contact details screen from two string arrays carried in the launching intent, stacking
 * for each index a subheader showing headers[i] followed by a web view that loads htmlList[i] as a
 * URL, in array order.
 */
package com.dralarex.android.alaskausa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Activity_Contact_Details extends MshiftMenuActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String headers[] = intent.getStringArrayExtra("headers");
		String htmlList[] = intent.getStringArrayExtra("htmlList");

		setContentView(R.layout.contact_details);

		LinearLayout container = (LinearLayout) findViewById(R.id.container);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The header count drives the loop, so htmlList needs at least as many entries; a missing
		// headers extra makes this line throw.
		int count = headers.length;

		for (int i = 0; i < count; i++)
		{
			
			TextView view = (TextView) inflator.inflate(R.layout.subheader,
					null);

			view.setText(headers[i]);

			container.addView(view);

			WebView webview = new WebView(this);
			webview.loadUrl(htmlList[i]);

			container.addView(webview);
		}
	}
}
