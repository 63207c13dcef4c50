/*
 * Builds a bare alert with one OK button that closes it, so each caller only has to fill in the
 * title and message before showing it.
 */
package com.dralarex.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The alert used to warn about a form's input; the caller sets its title.
 *
 */
public class CustomAlertDialog
{
	/**
	 * @param c
	 * @return an alert with an OK button that dismisses it
	 */
	public static AlertDialog getDialog(Context c)
	{
		return new AlertDialog.Builder(c).setPositiveButton("OK", null).create();
	}
}
