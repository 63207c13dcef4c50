/*
 * A progress dialog with a static factory that sets its title, message and mode and shows it at
 * once. The factory returns the dialog so the caller can dismiss it when loading ends.
 */
package com.dralarex.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a screen loads its data.
 *
 */
public class CustomProgressDialog extends ProgressDialog
{
	public CustomProgressDialog(Context context)
	{
		super(context);
	}

	/**
	 * Create and show a progress dialog.
	 * @param context
	 * @param title
	 * @param message
	 * @param indeterminate
	 * @return the dialog, showing
	 */
	public static CustomProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate)
	{
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		// The settings are applied before show(), so the dialog first appears with them already in
		// place.
		dialog.show();
		return dialog;
	}
}
