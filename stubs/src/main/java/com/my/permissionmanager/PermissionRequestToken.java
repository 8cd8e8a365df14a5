/*
 * Stand-in for the permission library that no registry serves: a small replacement on Android's
 * own runtime permissions, with only the members that the app calls.
 */
package com.my.permissionmanager;

public class PermissionRequestToken
{
	private final PermissionActivity	activity;

	PermissionRequestToken(PermissionActivity activity)
	{
		this.activity = activity;
	}

	/** Goes on from the rationale to Android's own request. */
	public void proceed()
	{
		activity.ask();
	}
}
