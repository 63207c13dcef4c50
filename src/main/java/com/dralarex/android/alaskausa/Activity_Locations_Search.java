/*
 * Offers three ways to search locations: by ZIP, by city and state, or near the device. Each fills
 * queryFormat with the credential fragment, the locator ID and search fields, then hands the query
 * to the results screen. The locator ID is fetched by a background POST and cached in the
 * application, and the near-me search uses a recent last fix or waits for one update, then reverse
 * geocodes it into city, state and ZIP.
 */
package com.dralarex.android.alaskausa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.util.CustomAlertDialog;
import com.dralarex.util.CustomHttpClient;
import com.dralarex.util.CustomProgressDialog;
import com.dralarex.util.MshiftUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class Activity_Locations_Search extends MshiftMenuActivity implements LocationListener
{

	private HttpClient httpClient;

	private String queryFormat;

	private String credentialXML;

	private String locatorID;

	private LocationManager mlocManager;

	/**
	 * Used by the progress dialog: cancelling the wait for a fix stops location updates and closes
	 * the dialog.
	 */
	private DialogInterface.OnCancelListener listener;

	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.location_search);

		listener = new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialog)
			{
				mlocManager.removeUpdates(Activity_Locations_Search.this);
				pDialog.dismiss();
			}
		};

		httpClient = CustomHttpClient.getHttpClient();

		queryFormat = getResources().getString(R.string.locationQueryFormat);
		String credential = getResources().getString(R.string.credential);
		// The credential resource is wrapped in its XML tag once and reused in the ID request and
		// in every query.
		credentialXML = "<CREDENTIAL>" + credential + "</CREDENTIAL>";

		locatorID = ((MShiftApplication) getApplication()).getLocatorID();

		// Only a missing cached ID triggers the request; later visits reuse the one stored in the
		// application.
		if (locatorID == null)
		{
			new TheTask().execute();
		}
	}

	// Gets the locator ID needed for queries
	public void getLocatorID()
	{
		// Runs on the background thread of TheTask because it does network I/O; it posts the
		// formatted credential XML as the form field xml and leaves locatorID null on any failure.
		String xml = getResources().getString(R.string.credentialFormat);
		xml = String.format(xml, credentialXML);

		MshiftUtility.log("xml", xml);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("xml", xml));

		String host = getResources().getString(R.string.host)
				+ getResources().getString(R.string.locationInit);

		MshiftUtility.log("host", host);

		HttpPost post = new HttpPost(host);

		try
		{
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpClient.execute(post);
			String xmlResponse = MshiftUtility.request(response);

			MshiftUtility.log("response", xmlResponse);

			// The ID is cut out of the response as raw markup: index2 is where the Shared Branches
			// name tag starts and index1 the last ID tag before it, so for
			// "<LOCATORID>7</LOCATORID><LOCATORNAME>Shared Branches" the stored ID is
			// "<LOCATORID>7</LOCATORID>", which queries then insert as is. If the name is absent
			// both indices are -1, substring throws and the catch leaves the ID null.
			int index2 = xmlResponse.indexOf("<LOCATORNAME>Shared Branches");
			int index1 = xmlResponse.lastIndexOf("<LOCATORID>", index2);

			locatorID = xmlResponse.substring(index1, index2);

			MshiftUtility.log("locatorID", locatorID);

			((MShiftApplication) getApplication()).setLocatorID(locatorID);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onClickSearchByZip(View v)
	{
		String zip = ((TextView) findViewById(R.id.zipText)).getText().toString();

		if (zip.length() == 0)
		{
			AlertDialog dialog = CustomAlertDialog.getDialog(this);
			String warning = getResources().getString(R.string.missingZip);
			dialog.setTitle(warning);
			dialog.show();
		} else
		{
			// Argument order for queryFormat is credential, locator ID, an empty field, city,
			// state, ZIP; a ZIP search leaves the city and state slots empty.
			String query = String.format(queryFormat, credentialXML, locatorID, "", "", "", zip);
			MshiftUtility.log("query", query);

			Intent intent = new Intent(this, Activity_Search_Results.class);
			intent.putExtra("query", query);
			startActivity(intent);
		}
	}

	public void onClickSearchByCityState(View v)
	{
		String city = ((TextView) findViewById(R.id.cityText)).getText().toString();
		String state = ((TextView) findViewById(R.id.stateText)).getText().toString();

		if (city.length() == 0 || state.length() == 0)
		{
			AlertDialog dialog = CustomAlertDialog.getDialog(this);
			String warning = getResources().getString(R.string.missingCityState);
			dialog.setTitle(warning);
			dialog.show();
		} else
		{
			String query = String.format(queryFormat, credentialXML, locatorID, "", city, state, "");
			MshiftUtility.log("query", query);

			Intent intent = new Intent(this, Activity_Search_Results.class);
			intent.putExtra("query", query);
			startActivity(intent);
		}

	}

	public void onClickSearchNearMe(View v)
	{
		mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// Only enabled providers are considered, with fine accuracy requested; null means none is
		// enabled, which shows the GPS dialog.
		String provider = mlocManager.getBestProvider(criteria, true);

		// Provider found
		if (provider != null)
		{
			Location lastLoc = mlocManager.getLastKnownLocation(provider);

			// Location exists and isn't too old
			if (lastLoc != null && (System.currentTimeMillis() - lastLoc.getTime()) <= 60000)
			{
				showResults(lastLoc);
			} else
			{
				pDialog = ProgressDialog.show(this, "",
						"Acquiring your location...", true, true, listener);

				// Zero minimum time and distance ask for the next fix as soon as possible;
				// onLocationChanged then stops updates, so only one fix is used.
				mlocManager.requestLocationUpdates(provider, 0, 0, this);
			}

		}
		// No enabled provider found.
		else
		{
			gpsDialog.show();
		}
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// pDialog is shown before updates are requested, so it already exists when a fix arrives
		// here.
		pDialog.dismiss();
		mlocManager.removeUpdates(this);
		showResults(location);

	}

	private void showResults(Location location)
	{
		// Log geographical results
		MshiftUtility.log("LAT/LONG", location.getLatitude() + " / " + location.getLongitude());
		Geocoder geocoder = new Geocoder(this);
		try
		{
			// get(0) throws when the geocoder finds no address. The catch below then tells the user.
			Address address = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1).get(0);

			// Only city, state and ZIP go into the query; the street is built for the log alone.
			String street = address.getSubThoroughfare() + " " + address.getThoroughfare();
			String city = address.getLocality();
			String state = address.getAdminArea();
			String zip = address.getPostalCode();

			MshiftUtility.log("address", "street=" + street + "|city=" + city + "|state=" + state
					+ "|zip=" + zip);

			// Show search results.
			String query = String.format(queryFormat, credentialXML, locatorID, "", city, state, zip);
			MshiftUtility.log("query", query);

			Intent intent = new Intent(this, Activity_Search_Results.class);
			intent.putExtra("query", query);
			startActivity(intent);

		} catch (Exception e)
		{
			e.printStackTrace();
			String error = getResources().getString(R.string.locationError);
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onDestroy()
	{
		// A near-me search still waiting for a fix stops with the screen.
		if (mlocManager != null)
			mlocManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		Toast.makeText(this, "GPS is Disabled", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	class TheTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			dialog = CustomProgressDialog.show(Activity_Locations_Search.this, "Loading..", "", true);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			getLocatorID();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			dialog.dismiss();

			// getLocatorID leaves the ID null on any failure, so the screen reports a connection
			// error and closes, since queries need the ID.
			if (locatorID == null)
			{
				String error = getResources().getString(R.string.connectionError);
				Toast.makeText(Activity_Locations_Search.this, error, Toast.LENGTH_LONG).show();
				finish();
			}

			super.onPostExecute(result);

		}

	}

}
