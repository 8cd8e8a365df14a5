/*
 * Stand-in for the permission library that no registry serves: a small replacement on Android's
 * own runtime permissions, with only the members that the app calls.
 */
package com.my.permissionmanager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.my.permissionmanager.listener.DeniedPermission;
import com.my.permissionmanager.listener.PermissionEntry;

import java.util.ArrayList;
import java.util.List;

/** Asks Android for PermissionChecker's pending request and hands the user's answer back. */
public class PermissionActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		List<PermissionEntry> rationale = new ArrayList<PermissionEntry>();
		for (String permission : PermissionChecker.pendingPermissions)
			if (shouldShowRequestPermissionRationale(permission))
				rationale.add(new PermissionEntry(permission));
		if (rationale.isEmpty())
			ask();
		else
			PermissionChecker.pending.onRationale(rationale, new PermissionRequestToken(this));
	}

	void ask()
	{
		requestPermissions(PermissionChecker.pendingPermissions, 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		List<DeniedPermission> denied = new ArrayList<DeniedPermission>();
		for (int i = 0; i < grantResults.length; i++)
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
				denied.add(new DeniedPermission(permissions[i]));
		finish();
		PermissionChecker.pending.onResult(new PermissionResult(denied));
	}
}
