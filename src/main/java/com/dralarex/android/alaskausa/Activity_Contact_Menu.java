/*
 * Shows the contact home screen, whose web view loads a string resource as a URL, and sends each
 * of three buttons to the details screen with its own pair of header and page arrays read from
 * resources.
 */
package com.dralarex.android.alaskausa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class Activity_Contact_Menu extends MshiftMenuActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_home);

		WebView info = (WebView) findViewById(R.id.contactInfo);

		String html = getResources().getString(R.string.contactInfoHTML);

		info.loadUrl(html);
		
		// getDimension returns the resource in pixels for this screen; the cast drops any fraction
		// before it becomes the web view's default font size.
		int textSize = (int) getResources().getDimension(R.dimen.webViewTextSize);
		
		info.getSettings().setDefaultFontSize(textSize);
		
		
	}
	
	
	
	
	//Start the primary details page. The appropriate arrays are loaded from R.
	
	
	public void onClickLoansByPhone(View v)
	{
		// The two arrays are paired by index, header i labelling page i, and the details screen
		// loops over the headers, so each pair of resource arrays must have equal length.
		String headers[] = getResources().getStringArray(R.array.loansByPhoneHeaders);
		String htmlList[] = getResources().getStringArray(R.array.loansByPhoneHTML);
		
		Intent i = new Intent(this, Activity_Contact_Details.class);
		i.putExtra("headers", headers);
		i.putExtra("htmlList", htmlList);
		
		startActivity(i);
	}
	
	public void onClickLostItems(View v)
	{
		String headers[] = getResources().getStringArray(R.array.lostOrStolenHeaders);
		String htmlList[] = getResources().getStringArray(R.array.lostOrStolenTML);
		
		Intent i = new Intent(this, Activity_Contact_Details.class);
		i.putExtra("headers", headers);
		i.putExtra("htmlList", htmlList);
		
		startActivity(i);
	}
	
	public void onClickCardServices(View v)
	{
		String headers[] = getResources().getStringArray(R.array.cardServicesHeaders);
		String htmlList[] = getResources().getStringArray(R.array.cardServicesHTML);
		
		Intent i = new Intent(this, Activity_Contact_Details.class);
		i.putExtra("headers", headers);
		i.putExtra("htmlList", htmlList);
		
		startActivity(i);
	}
	
	 
	
}
