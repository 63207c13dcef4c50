/*
 * Shows one location as a marker on a Google map. onCreate reads a serialized LocationItem from
 * the "item" extra and uses its latitude and longitude strings. If either is missing, it geocodes
 * the street, city, state and zip instead and writes the coordinates it finds back into the item.
 * It then centres and zooms the map and adds a LocationsOverlay holding the item. The overlay
 * rebuilds its GeoPoint from the item's coordinate strings, so that write-back must happen before
 * addPoint. Any failure on this path shows a toast ending with the geocoded address text.
 */
package com.dralarex.android.alaskausa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.dralarex.util.LocationItem;
import com.dralarex.util.MshiftUtility;

import java.util.ArrayList;
import java.util.List;

public class Activity_Map_View extends MapActivity {
	private MapController mc;
    private MapView mapView;
    
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.mapview);
		Intent i = getIntent();
		// The cast expects a LocationItem under "item". A missing extra gives null, and the first
		// get then throws inside the try, which ends in the error toast.
		LocationItem item = (LocationItem)i.getSerializableExtra("item");
		
		// Stays empty when coordinates were supplied, so the error toast then shows only the
		// prefix and ": ".
		String locationName = "";
		
		try{
			String latString = item.get("latitude");
			String longString = item.get("longitude");
			MshiftUtility.log("lat/long", latString + "/" + longString);
			
			GeoPoint gp;
			if(latString != null && longString != null){
				// GeoPoint takes microdegrees, and the cast truncates toward zero. For example,
				// "61.2181" becomes 61218100.
				int latitude = (int)(Double.parseDouble(latString)*1e6);
				int longitude = (int)(Double.parseDouble(longString)*1e6);
				gp = new GeoPoint(latitude, longitude);
			}else{
				//no coordinates given, so geocode the street address
				Geocoder geocoder = new Geocoder(this);
				String street = item.get("street");
				// A street longer than 30 characters keeps only its first 29 characters, while a
				// street of exactly 30 stays whole. A null street throws and lands in the catch.
				if(street.length() > 30) {
					street = street.substring(0, 29);	
				}
				locationName = street + " " + item.get("city") + 
					", " + item.get("state") + " " + item.get("zip");
				// Asks for at most one match. An empty result makes get(0) throw, which is
				// reported as a location error.
				List<Address> addr = geocoder.getFromLocationName(locationName, 1);
				Address a = addr.get(0);
				// The coordinates are stored as strings so that addPoint can parse them exactly
				// like supplied coordinates.
				item.set("latitude", ""+a.getLatitude());
				item.set("longitude", ""+a.getLongitude());
				gp = new GeoPoint((int)(a.getLatitude()*1e6), (int)(a.getLongitude()*1e6));
			}
			
			mapView=(MapView)findViewById(R.id.mapView);
			mapView.setBuiltInZoomControls(true);
			
			mc = mapView.getController();
			mc.animateTo(gp); //center the map on the marked location
			mc.setZoom(15);
			
			Drawable marker=getResources().getDrawable(R.drawable.marker_icon);
			LocationsOverlay mapOverlay = new LocationsOverlay(marker, this);
			
			//this associates the LocationItem with the OverlayItem
			mapOverlay.addPoint(item);
	
			mapView.getOverlays().add(mapOverlay);
		}catch(Exception e){
			Toast.makeText(this, 
					getResources().getString(R.string.locationError) + ": " + locationName
					, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected boolean isLocationDisplayed() {
		return false;
	}
	
	
	 /**
	  * Keeps the OverlayItems in locations and the source LocationItems in items. Sizing, drawing
	  * and taps use only locations, so an item whose coordinates fail to parse is kept in items
	  * but never drawn.
	  */
	 class LocationsOverlay extends ItemizedOverlay<OverlayItem> {
		 private ArrayList<OverlayItem> locations;
		 private ArrayList<LocationItem> items;
		 Context context;

		 public LocationsOverlay(Drawable defaultMarker, Context context) {
			 // boundCenterBottom anchors the marker at its bottom centre, so the marker's tip sits
			 // on the coordinate.
			 super(boundCenterBottom(defaultMarker));
			 this.context = context;
			 locations = new ArrayList<OverlayItem>();
			 items = new ArrayList<LocationItem>();
		 }

		 public void addPoint(LocationItem item) {
			 items.add(item);
	         try{
		         int latitude = (int)(Double.parseDouble(item.get("latitude"))*1e6);
	    		 int longitude = (int)(Double.parseDouble(item.get("longitude"))*1e6);
	    		 GeoPoint gp = new GeoPoint(latitude, longitude);
	    		 // The item's HTML is flattened to plain text because the tap dialog shows only a
	    		 // plain string.
	    		 String snippet = Html.fromHtml(item.htmlString()).toString();
	    		 OverlayItem overlayitem = new OverlayItem(gp, item.get("name"), snippet);
	    	     locations.add(overlayitem);
				 // populate must follow every change to locations; it makes ItemizedOverlay call
				 // size and createItem again to rebuild its own items.
				 populate();
	         }catch(Exception e){
	        	 Toast.makeText(Activity_Map_View.this, "Location Error", Toast.LENGTH_LONG).show();
	         }
		 }

		 @Override
		 public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			 super.draw(canvas, mapView, shadow);
		 }

		 @Override
		 protected OverlayItem createItem(int i) {
		      return locations.get(i);
		 }

		 @Override
		 public int size() {
			return locations.size();
		 }

		 @Override
		 protected boolean onTap(int index) {
		 // when tapped show the location details in a dialog
				OverlayItem item = locations.get(index);
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				
				dialog.setMessage(item.getSnippet()).setCancelable(true)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				dialog.show();

				// Returning true consumes the tap so that it is not passed on to other overlays.
				return true;
		}
	}
}
