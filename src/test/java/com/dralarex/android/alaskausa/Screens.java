/*
 * Test helpers that drive the screens as a user would: look up strings, tap a view by its text and
 * run the main looper, open the screen a tap started, and cut the network. A JUnit rule runs a
 * stub HTTP server on the port of the host string. Tests call tap and then next, because the
 * looper run inside tap lets the start happen first.
 */
package com.dralarex.android.alaskausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** Drives the screens as a user would: taps, the started intents, the network. */
final class Screens
{
	static String string(int id)
	{
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String host(int id)
	{
		// Joins the host string with a path string, such as the host and adURL.
		return string(R.string.host) + string(id);
	}

	/** Opens the screen that the given one started last, with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type)
	{
		// Takes the started intent off the queue, so a second call sees the next one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the new screen from the very same intent, so its extras reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the view that shows the text, as its layout's android:onClick joins it. */
	static void tap(Activity a, String text)
	{
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull("no view shows " + text, v);
		assertTrue(v.performClick());
		idle();
	}

	private static View find(View v, String text)
	{
		// Searches depth-first in child order, so the first view whose text equals the given text
		// wins; buttons match because they are text views.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static void offline()
	{
		Context c = RuntimeEnvironment.getApplication();
		// A null active network is what checkInternetConnection reads as offline.
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stub server on the port of the host string, its tasks run as soon as they start. */
	static class Server extends ExternalResource
	{
		private HttpServer server;

		@Override
		protected void before() throws Throwable
		{
			// AsyncTasks then run on the calling thread, so their results are in place when the
			// call returns.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			serve(new File("stubs/data"));
		}

		/** Serves another folder from now on. */
		void serve(File data) throws Exception
		{
			// The old server is stopped first, since the new one binds the same port.
			after();
			server = StubServer.start(Uri.parse(string(R.string.host)).getPort(), data);
		}

		@Override
		protected void after()
		{
			// Null when serve has not yet set a server.
			if (server != null)
				server.stop(0);
		}
	}
}
