/*
 * Holds state for the whole process that outlives any single activity: the location menu tree,
 * parsed rate groups, a locator ID, the promotion bitmap, and whether the secure web view is in
 * front. Fields are plain and unsynchronized. Rates and the bitmap are written from AsyncTask
 * background threads and read on the UI thread after onPostExecute. A null value means not yet
 * loaded or failed to load.
 */
package com.dralarex.android.alaskausa;

import android.app.Application;
import android.graphics.Bitmap;

import com.dralarex.util.MenuNode;
import com.dralarex.util.RateGroup;

import java.util.ArrayList;

public class MShiftApplication extends Application {
    private MenuNode locationData;
    private ArrayList<RateGroup> ratesData;
    private String locatorID;
    private Bitmap adImage;
    /**
     * Set to true by Activity_Secure_WebView.onResume and to false by HomeScreen.onResume.
     */
    private boolean atSecurePage;
    
	public void setLocationData(MenuNode data) {
		locationData = data;
	}
	public MenuNode getLocationData() {
		return locationData;
	}
	public void setRatesData(ArrayList<RateGroup> data) {
		ratesData = data;
	}
	public ArrayList<RateGroup> getRatesData() {
		return ratesData;
	}
	public void setLocatorID(String locatorID) {
		this.locatorID = locatorID;
	}
	public String getLocatorID(){
		return locatorID;
	}
	public void setAdImage(Bitmap adImage){
		this.adImage = adImage;
	}
	public Bitmap getAdImage(){
		return adImage;
	}
	public void setAtSecurePage(boolean atSecurePage) {
		this.atSecurePage = atSecurePage;
	}
	public boolean isAtSecurePage() {
		return atSecurePage;
	}
}
