/*
 * Stand-in for the permission library that no registry serves: a small replacement on Android's
 * own runtime permissions, with only the members that the app calls.
 */
package com.my.permissionmanager.listener.multi;

import com.my.permissionmanager.PermissionRequestToken;
import com.my.permissionmanager.PermissionResult;
import com.my.permissionmanager.listener.PermissionEntry;

import java.util.List;

public interface PermissionListener
{
	void onResult(PermissionResult result);

	void onRationale(List<PermissionEntry> permissions, PermissionRequestToken token);
}
