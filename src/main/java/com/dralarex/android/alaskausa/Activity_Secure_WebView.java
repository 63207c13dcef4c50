/*
 * Hosts the secure login site in a WebView with JavaScript enabled. It registers
 * MyJavaScriptInterface as "HTMLOUT", so page scripts can pass page HTML to checkLogin.
 * LoadLinkInView routes navigation: tel, mailto and off-host links go to other apps,
 * "nativeapp=true" closes the screen, and same-host pages stay inside. onResume marks the
 * application as being at the secure page; HomeScreen clears that flag. Cookies are synced after
 * each finished page unless that page's URL signals exit.
 */
package com.dralarex.android.alaskausa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralarex.util.MshiftUtility;

public class Activity_Secure_WebView extends MshiftMenuActivity {
    
	private WebView webview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sync manager must exist before onPageFinished calls CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);
		setContentView(R.layout.webview);
		webview = (WebView)findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
		webview.getSettings().setSupportZoom(false);
		webview.setWebViewClient(new LoadLinkInView());
		webview.requestFocus();
		String loginURL = getResources().getString(R.string.host) + 
			getResources().getString(R.string.loginURL);
		webview.loadUrl(loginURL);
	}
	
	@Override 
	protected void onResume(){
		super.onResume();
		((MShiftApplication)getApplication()).setAtSecurePage(true);
	} 
	
	/**
	 * Compares only host and scheme, ignoring case, and ignores port and path. For example, http
	 * on the right host against an https host string gives false, so the link opens outside.
	 */
	private boolean isHostUrl(String url) {
		Uri base = Uri.parse(getResources().getString(R.string.host));
		Uri target = Uri.parse(url);
		return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
			&& base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;
	    // The back key walks the WebView history first, and only closes the screen when there is
	    // nothing left to go back to.
	    if (keyCode == KeyEvent.KEYCODE_BACK && webview != null) {
	    	if (webview.canGoBack() ) {
	        	webview.goBack();
	        } else {
	        	finish();
	        }
	        handled = true;
	    }else{
	    	handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	
	class MyJavaScriptInterface
	{

	    /**
	     * When the HTML contains "stk=exit", the value after the first "msdxid=" up to the next
	     * "&" is appended as "&msdxid=<value>" to the secure home URL. Without a following "&",
	     * substring throws, the exception is printed, and the page stays as it is. HTML without
	     * "stk=exit" closes the screen.
	     */
	    public void checkLogin(String html)
	    {
	    	try{
	        if(html.contains("stk=exit")) {
	        	String msdxidID = "msdxid=";
	        	int begin_id = html.indexOf(msdxidID) + msdxidID.length();
	        	int end_id = html.indexOf("&", begin_id);
	        	String msdxid = "&msdxid=" + html.substring(begin_id, end_id);
	        	final String secureHome = getResources().getString(R.string.host) + 
	        	getResources().getString(R.string.secureHomeURL) + msdxid;
	        	// the page calls in on the JavaScript bridge's thread; the WebView is touched on the UI thread
	        	runOnUiThread(new Runnable() {
	        		public void run() {
	        			webview.loadUrl(secureHome);
	        		}
	        	});
	        	
	        } else {
	        	finish();
	        }
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }

	}
	class LoadLinkInView extends WebViewClient {
		boolean backToNative = false;
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			MshiftUtility.log("url", url);
			//no progress indicator for urls containing "i="
			View progress = findViewById(R.id.progressBar1);
			// The progress bar appears for every page except URLs containing "i=", and
			// onPageFinished hides it again.
			if(!url.contains("i=") && progress != null) {
				progress.setVisibility(View.VISIBLE);
			}
		    super.onPageStarted(view, url, favicon);
		}
		
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// Returning true stops the WebView from loading the URL itself. Same-host URLs take
	    	// the base WebViewClient result, which lets the WebView load them.
	    	boolean value = true;
	    	
	    	//telephone number and email addresses used in secure page
	        if(url.startsWith("tel") || url.startsWith("mailto")){
	        	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			
	        } 
	        
	        //nativeapp=true leaves the web view and returns to the app
	        else if(url.contains("nativeapp=true")){
	        	finish();
	        }
	        else if(isHostUrl(url)) {
	        	value = super.shouldOverrideUrlLoading(view, url);
	        }
	        //pages outside the host are opened in the browser app
	        else {
	        	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        	startActivity(i);
	        }
	        return value;
	    }
	 	
		public void onPageFinished(WebView view, String url) {
			View progress = findViewById(R.id.progressBar1);
			if(progress != null){
			    progress.setVisibility(View.GONE);
			}
		    // A finished URL containing "stk=exit&i=2" closes the screen without syncing cookies.
		    if(url.contains("stk=exit&i=2")){
		    	finish();
		    }else{
		    	CookieSyncManager.getInstance().sync();
		    }
		}
	}
}
