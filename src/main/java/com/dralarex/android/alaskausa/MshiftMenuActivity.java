package com.dralarex.android.alaskausa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dralarex.util.CustomProgressDialog;
import com.dralarex.util.MshiftUtility;

/**
 * Base activity for screens that share the options menu. Subclasses inherit the connection and GPS
 * alert dialogs, which are built in onCreate, so onPause relies on onCreate having run.
 */
public class MshiftMenuActivity extends Activity {

	CustomProgressDialog dialog;
	AlertDialog connectionDialog;
	AlertDialog gpsDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Establish the alert dialogs to be used if needed.
		connectionDialog = MshiftUtility.loadCheckConnectionDialog(this);
		gpsDialog = MshiftUtility.loadCheckGPSDialog(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menuitems, menu);
		return (super.onCreateOptionsMenu(menu));
	}

	/**
	 * If network is found before the menu item is launched, then
	 * launch the desired menu item. If the menu item has been selected
	 * and no network access is found, then do not launch and alert the user.
	 * If the user is on the secure web view and presses the Home Menu Item, then
	 * the page is handed to the JavaScript interface to check the login.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		// Check to see if network access is available
		if(!MshiftUtility.checkInternetConnection(this)) {
			connectionDialog.show();
			// When offline, no screen is started and the selection is reported as not handled.
			return false;
		}
		else {
			
			Bundle extras = new Bundle();
			Class<?> classType = null;
			
			switch (item.getItemId()) {

			case R.id.home:
				// On the secure web view, Home does not start a screen. It passes the page HTML to
				// the JavaScript interface registered as HTMLOUT so it can check the login.
				if(this.getClass() == Activity_Secure_WebView.class){
					WebView webview = (WebView) findViewById(R.id.webview);
					webview.loadUrl("javascript:window.HTMLOUT.checkLogin('<head>'+" +
							"document.getElementsByTagName('html')[0].innerHTML+'</head>');");
					return true;
				}
				else{
					boolean loggedIn =	((MShiftApplication) this.getApplication()).isAtSecurePage();
					if(!loggedIn){
						classType = HomeScreen.class;
					}
					else{
						classType = Activity_Secure_WebView.class;
					}
				}
				break;

			case R.id.rates:
				classType = Activity_Rates_Menu.class;
				break;

			case R.id.findus:
				classType = Activity_Locations_Menu.class;
				break;
			case R.id.contactus:
				classType = Activity_Contact_Menu.class;
				break;
			default:
				// Items not listed here are left to the framework.
				return super.onOptionsItemSelected(item);

			}
			
			// Skip starting the screen that is already showing.
			if(classType != null && this.getClass() != classType){ 
				Intent i = new Intent(this, classType);
				i.putExtras(extras);
				startActivity(i);
			}

		}


		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		// Only subclasses such as SplashScreen assign dialog, so it may still be null here.
		if(dialog != null){
			dialog.dismiss();
		}
		connectionDialog.dismiss();
		gpsDialog.dismiss();
		super.onPause();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return true;
	}

}
