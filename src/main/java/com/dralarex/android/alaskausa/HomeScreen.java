/*
 * Serves as the main menu. Each onClick handler takes a View so that the layout can wire it to a
 * button by name. The login, rates and full-website handlers check connectivity first and show
 * connectionDialog instead when offline. The promotion image is fetched at most once per
 * successful fetch: displayHomeScreen reuses the bitmap cached on MShiftApplication, and otherwise
 * TheTask parses the ad XML in the background, caches the result and calls setAd. onResume clears
 * the application's secure-page flag.
 */
package com.dralarex.android.alaskausa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralarex.util.CustomProgressDialog;
import com.dralarex.util.CustomXMLParser;
import com.dralarex.util.MshiftUtility;

public class HomeScreen extends MshiftMenuActivity {
	WebView webview;
	Bitmap adImage;
	private String targetURL;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHomeScreen();
        	
    }
    
	@Override 
	protected void onResume(){
		super.onResume();
		((MShiftApplication)getApplication()).setAtSecurePage(false);
	}
    
    public void displayHomeScreen(){  
    	
    	setContentView(R.layout.homescreen);
    	// the promotion is fetched once and kept on the application
    	adImage = ((MShiftApplication)getApplication()).getAdImage();
    	// setAd ignores a null bitmap, so a failed fetch leaves the layout's image, and the next
    	// displayHomeScreen tries again.
    	if(adImage == null) new TheTask().execute(); else setAd();
    }
    
    public void onClickLogin(View v){
    	boolean connected = MshiftUtility.checkInternetConnection(this);
		if(!connected){
			//loads up an alert for connectivity issues
			connectionDialog.show();
		} else {
	    	Intent intent = new Intent(HomeScreen.this, Activity_Secure_WebView.class);
	    	startActivity(intent);
		}
    }
    
    public void onClickLocations(View v){
    	Intent i = new Intent(HomeScreen.this, Activity_Locations_Menu.class);
    	startActivity(i);
    }
    
    public void onClickRates(View v){
    	boolean connected = MshiftUtility.checkInternetConnection(this);
		if(!connected){
			//loads up an alert for connectivity issues
			connectionDialog.show();
		} else {
	    	Intent i = new Intent(HomeScreen.this, Activity_Rates_Menu.class);
			startActivity(i);
		}
    }
    
    public void onClick_View_Full_Website(View v){
		//start browser app with the desired url
    	boolean connected = MshiftUtility.checkInternetConnection(this);
		if(!connected){
			//loads up an alert for connectivity issues
			connectionDialog.show();
		} else {   
			String url = getString(R.string.viewFullWebsite);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
		}
    }
    
    public void onClickContact(View v){
    	Intent i = new Intent(HomeScreen.this, Activity_Contact_Menu.class);
    	startActivity(i);
    }
    
    public void setAd(){
		if(adImage != null){
			ImageView adView = (ImageView)findViewById(R.id.adImage);
			adView.setImageBitmap(adImage);
			adView.setAdjustViewBounds(true);
			
			//scale image to screen size
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			int padding = (int)getResources().getDimension(R.dimen.padding);
		
			// Sizes against the shorter screen side. For example, a 480x800 screen with a 300x100
			// image and padding 10 gives height 100*480/300 = 160 and width 480-30 = 450.
			int shortest = dm.widthPixels;
			if(dm.heightPixels < shortest){
				shortest = dm.heightPixels;
			}
			
			// Multiplying before dividing keeps the precision that integer division would
			// otherwise lose.
			int height = adImage.getHeight()*shortest/adImage.getWidth();
			int width = shortest-padding*3;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.setMargins(padding, padding, padding, padding);
			
			adView.setLayoutParams(lp);

			//allow image to change based on tapping.  If there is no target
			//URL then don't allow tapping at all			
			adView.setBackgroundResource(
					R.drawable.outline_on_press);
		
			// Without a target URL, the pressed outline is replaced by a transparent background
			// and clicks are switched off.
			if (targetURL == null) {
				adView.setBackgroundColor(Color.TRANSPARENT);
				adView.setOnClickListener(null);
			}
		}
    }
    
    class TheTask extends AsyncTask<Void, Void, Void>{
		@Override 
		protected void onPreExecute() { 
			dialog = CustomProgressDialog.show(HomeScreen.this, "", "Loading. Please wait...", true);
		} 
		@Override
		protected Void doInBackground(Void... params) {
			if(!dialog.isShowing()){
				dialog = CustomProgressDialog.show(HomeScreen.this, "", "Loading. Please wait..", true);
			}
			String adURL = getResources().getString(R.string.host) 
				+ getResources().getString(R.string.adURL);
			// This runs off the UI thread. A null bitmap is cached as is, so setAd then does
			// nothing.
			adImage = CustomXMLParser.parseAdXML(adURL);
			((MShiftApplication)getApplication()).setAdImage(adImage);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) { 
			// The dialog is dismissed only if it is still showing.
			if(dialog.isShowing()) dialog.dismiss(); 
			setAd();
		}
	}
}
