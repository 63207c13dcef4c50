/*
 * Lazily creates one pooled HTTP client and hands the same instance to every caller, so all
 * requests share its connections and time-outs.
 */
package com.dralarex.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Holds the one HTTP client that every request of the application shares.
 *
 */
public class CustomHttpClient
{
	/** Connection and read time-out in milliseconds. */
	private static final int TIMEOUT = 30 * 1000;
	/**
	 * Null until the first getHttpClient call; only that method assigns it.
	 */
	private static HttpClient httpClient;

	/**
	 * @return the shared client, created on first use
	 */
	public static synchronized HttpClient getHttpClient()
	{
		// The method is synchronized, so two threads arriving at the first call can't each build a
		// client.
		if (httpClient == null)
		{
			HttpParams params = new BasicHttpParams();
			// The first limit bounds setting up the connection and the second bounds the wait for
			// data once connected; both are 30000 ms.
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT);
			httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return httpClient;
	}
}
