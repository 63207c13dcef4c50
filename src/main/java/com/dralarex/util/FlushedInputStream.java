/*
 * Wraps a stream so that skip() keeps skipping until the full count has passed or the data runs
 * out. When the inner skip stalls, it falls back to reading single bytes.
 */
package com.dralarex.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream whose skip() goes on until it has skipped what was asked or the stream ends,
 * so that BitmapFactory can read an image from a slow connection.
 *
 */
public class FlushedInputStream extends FilterInputStream
{
	public FlushedInputStream(InputStream in)
	{
		super(in);
	}

	@Override
	public long skip(long n) throws IOException
	{
		// For n of zero or less the loop never runs and 0 is returned. Example: asked for 100, the
		// inner skip gives 40 and then 0, one byte is read for a total of 41, and the loop asks
		// for 59 more.
		long total = 0;
		while (total < n)
		{
			long skipped = in.skip(n - total);
			if (skipped == 0)
			{
				// skip() may return 0 before the end: read one byte to tell which.
				if (read() < 0)
					break;
				skipped = 1;
			}
			total += skipped;
		}
		// Less than n only when the stream ended first.
		return total;
	}
}
