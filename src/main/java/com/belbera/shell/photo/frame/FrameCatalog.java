package com.belbera.shell.photo.frame;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The app's fixed lists: the frames in grid order and the promoted apps in the share screen's
 * order; also the dialog that tells which permissions were denied.
 */
public final class FrameCatalog
{
	public static final int[]		frameDrawables	= { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
			R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
			R.drawable.frame9 };

	// Placeholders: the real package names of the other apps are not known.
	public static final String[]	appPackages		= { "com.belbera.shell.photo.collage",
			"com.belbera.shell.photo.editor", "com.belbera.shell.photo.sticker" };

	public static void showDeniedPermissions(Activity activity, StringBuilder permissions)
	{
		new AlertDialog.Builder(activity).setTitle("Permission denied")
				.setMessage("These permissions were denied:\n" + permissions)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
