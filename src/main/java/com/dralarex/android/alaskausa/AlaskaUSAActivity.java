/*
 * Shows the location_details layout with a fixed address and phone number rendered in its address
 * WebView. No extras are read.
 */
package com.dralarex.android.alaskausa;

import android.os.Bundle;
import android.webkit.WebView;

public class AlaskaUSAActivity extends MshiftMenuActivity{
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
		
        setContentView(R.layout.location_details);
        
        //load address in webview
    	WebView address = (WebView)findViewById(R.id.addressView);
    	// Loaded as text/html so that the br tags break lines.
    	address.loadData("123 Sample St<br/>Springfield, ST 00000<br/>555-010-0199", "text/html", "utf-8");
    	
    }
}
