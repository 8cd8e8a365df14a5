/*
 * Stand-in for the permission library that no registry serves: a small replacement on Android's
 * own runtime permissions, with only the members that the app calls.
 */
package com.my.permissionmanager.listener;

public class PermissionEntry
{
	private final String	name;

	public PermissionEntry(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
