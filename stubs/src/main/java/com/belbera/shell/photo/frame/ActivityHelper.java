/*
 * Stand-in for the app's ad controller. Ads are not rebuilt here: it shows no ad.
 */
package com.belbera.shell.photo.frame;

import android.app.Activity;

public class ActivityHelper
{
	public ActivityHelper(Activity activity)
	{}

	public void showAds()
	{}

	public void onResume()
	{}
}
