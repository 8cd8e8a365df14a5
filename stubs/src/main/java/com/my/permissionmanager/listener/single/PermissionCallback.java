/*
 * Stand-in for the permission library that no registry serves: a small replacement on Android's
 * own runtime permissions, with only the members that the app calls.
 */
package com.my.permissionmanager.listener.single;

import com.my.permissionmanager.PermissionRequestToken;
import com.my.permissionmanager.listener.DeniedPermission;

public interface PermissionCallback
{
	void onRationale(PermissionRequestToken token);

	void onGranted();

	void onDenied(DeniedPermission permission);
}
