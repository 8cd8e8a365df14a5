/*
 * Stand-in for the permission library that no registry serves: a small replacement on Android's
 * own runtime permissions, with only the members that the app calls.
 */
package com.my.permissionmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.my.permissionmanager.listener.DeniedPermission;
import com.my.permissionmanager.listener.PermissionEntry;
import com.my.permissionmanager.listener.multi.PermissionListener;
import com.my.permissionmanager.listener.single.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public final class PermissionChecker
{
	private static Context		context;
	/** The request that PermissionActivity is asking Android for. */
	static PermissionListener	pending;
	static String[]				pendingPermissions;

	public static void init(Context appContext)
	{
		context = appContext.getApplicationContext();
	}

	/** Answers at once when every permission is held; otherwise asks the user through PermissionActivity. */
	public static void request(PermissionListener listener, String... permissions)
	{
		List<DeniedPermission> missing = new ArrayList<DeniedPermission>();
		for (String permission : permissions)
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				missing.add(new DeniedPermission(permission));
		if (missing.isEmpty())
		{
			listener.onResult(new PermissionResult(missing));
			return;
		}
		pending = listener;
		pendingPermissions = permissions;
		context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void request(final PermissionCallback callback, String permission)
	{
		request(new PermissionListener()
		{
			@Override
			public void onResult(PermissionResult result)
			{
				if (result.isGranted())
					callback.onGranted();
				else
					callback.onDenied(result.getDeniedPermissions().get(0));
			}

			@Override
			public void onRationale(List<PermissionEntry> permissions, PermissionRequestToken token)
			{
				callback.onRationale(token);
			}
		}, permission);
	}
}
