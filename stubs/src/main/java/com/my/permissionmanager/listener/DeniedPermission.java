/*
 * Stand-in for the permission library that no registry serves: a small replacement on Android's
 * own runtime permissions, with only the members that the app calls.
 */
package com.my.permissionmanager.listener;

public class DeniedPermission extends PermissionEntry
{
	public DeniedPermission(String name)
	{
		super(name);
	}
}
