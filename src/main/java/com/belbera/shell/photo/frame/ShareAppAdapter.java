package com.belbera.shell.photo.frame;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The promoted apps, in the order of FrameCatalog.appPackages. */
public class ShareAppAdapter extends ArrayAdapter<String>
{
	public ShareAppAdapter(Context context)
	{
		super(context, android.R.layout.simple_list_item_1, FrameCatalog.appPackages);
	}
}
