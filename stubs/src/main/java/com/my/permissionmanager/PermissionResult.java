/*
 * Stand-in for the permission library that no registry serves: a small replacement on Android's
 * own runtime permissions, with only the members that the app calls.
 */
package com.my.permissionmanager;

import com.my.permissionmanager.listener.DeniedPermission;

import java.util.List;

public class PermissionResult
{
	private final List<DeniedPermission>	denied;

	PermissionResult(List<DeniedPermission> denied)
	{
		this.denied = denied;
	}

	public boolean isGranted()
	{
		return denied.isEmpty();
	}

	public boolean isDenied()
	{
		return !denied.isEmpty();
	}

	public List<DeniedPermission> getDeniedPermissions()
	{
		return denied;
	}
}
