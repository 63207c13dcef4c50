/*
 * Static helpers the screens call: a debug logger, a connectivity check, two ready-made warning
 * alerts built by one private builder, and a reader that turns an HTTP response body into text.
 * The alerts are returned unshown, so a caller can change them before calling show().
 */
package com.dralarex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Helpers shared by the screens: logging, connectivity, the standard alerts and reading responses.
 *
 */
public class MshiftUtility
{
	/**
	 * Log a debug message.
	 * @param tag
	 * @param message
	 */
	public static void log(String tag, String message)
	{
		// Concatenating with "" turns a null message into the text "null".
		Log.d(tag, "" + message);
	}

	/**
	 * @param c
	 * @return true when a network connection is available
	 */
	public static boolean checkInternetConnection(Context c)
	{
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline, and so does a network that exists
		// but is not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Build the alert shown when there is no network connection.
	 * @param c
	 * @return the alert, not yet shown
	 */
	public static AlertDialog loadCheckConnectionDialog(Context c)
	{
		return loadDialog(c, "No Connection",
				"No network connection was found. Please check your connection and try again.");
	}

	/**
	 * Build the alert shown when no location provider is enabled.
	 * @param c
	 * @return the alert, not yet shown
	 */
	public static AlertDialog loadCheckGPSDialog(Context c)
	{
		return loadDialog(c, "Location Unavailable",
				"Your location could not be found. Please enable GPS or wireless networks in your location settings.");
	}

	/**
	 * Shared by both alert builders, so the two alerts differ only in title and message.
	 */
	private static AlertDialog loadDialog(Context c, String title, String message)
	{
		// The negative button only dismisses; a screen may replace it with its own.
		return new AlertDialog.Builder(c).setTitle(title).setMessage(message)
				.setNegativeButton("OK", null).create();
	}

	/**
	 * Read the body of a response.
	 * @param response
	 * @return the body as text
	 * @throws IOException
	 */
	public static String request(HttpResponse response) throws IOException
	{
		// Reads the whole body into memory as one string.
		return EntityUtils.toString(response.getEntity());
	}
}
