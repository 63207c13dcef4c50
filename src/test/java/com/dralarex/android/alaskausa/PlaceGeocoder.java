/*
 * A Robolectric shadow for the platform geocoder in the map tests. Both lookups ignore their
 * arguments and answer with the address a test put in place, or with nothing.
 */
package com.dralarex.android.alaskausa;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder, as a test sets it: it knows the one address in place, or none. */
@Implements(Geocoder.class)
public class PlaceGeocoder
{
	static Address place;

	/**
	 * A fixed address with coordinates, enough for the map to centre on.
	 */
	static Address anchorage()
	{
		Address a = new Address(Locale.US);
		a.setThoroughfare("W 3rd Ave");
		a.setLocality("Anchorage");
		a.setAdminArea("AK");
		a.setPostalCode("99501");
		a.setLatitude(61.2195);
		a.setLongitude(-149.8915);
		return a;
	}

	private static List<Address> found()
	{
		// A new list on each call; a null place gives an empty list, not null, so callers see no
		// match.
		List<Address> list = new ArrayList<Address>();
		if (place != null)
			list.add(place);
		return list;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
	{
		return found();
	}

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults)
	{
		return found();
	}
}
