/*
 * Serves one private image file, temp_image.jpg in the app's internal files directory, to other
 * apps through a content URI. onCreate makes sure the file exists. getType maps the URI's suffix
 * to a JPEG MIME type. openFile hands out a read-write descriptor to that same file whatever the
 * URI path or requested mode.
 */
package com.belbera.shell.photo.frame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class InternalStorageContentProvider extends ContentProvider
{
	public static final Uri		CONTENT_URI		= Uri.parse("content://eu.janmuller.android.simplecropimage.example/");
	/**
	 * Keys are suffixes matched against the end of the whole URI string, not just its path.
	 */
	private static final HashMap<String, String>	MIME_TYPES		= new HashMap<String, String>();
	static
	{
		MIME_TYPES.put(".jpg", "image/jpeg");
		MIME_TYPES.put(".jpeg", "image/jpeg");
	}

	@Override
	public boolean onCreate()
	{
		try
		{
			File privateTmpImage = new File(getContext().getFilesDir(), "temp_image.jpg");

			if (!privateTmpImage.exists())
			{
				privateTmpImage.createNewFile();
				getContext().getContentResolver().notifyChange(CONTENT_URI, null);
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached only when creating the file throws; false tells the system the provider did not
		// start.
		return false;
	}

	@Override
	public String getType(Uri uri)
	{
		final String path = uri.toString();
		String extension = null;
		// Checks each suffix in turn; for example a URI ending in temp_image.jpg matches ".jpg"
		// and yields image/jpeg, while a URI with no listed suffix returns null.
		for (String e : MIME_TYPES.keySet())
		{
			if (path.endsWith(e))
			{
				extension = e;
				break;
			}
		}
		if (extension == null)
			return null;
		return MIME_TYPES.get(extension);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		File privateTmpImage = new File(getContext().getFilesDir(), "temp_image.jpg");

		if (!privateTmpImage.exists())
			throw new FileNotFoundException(uri.getPath());
		return ParcelFileDescriptor.open(privateTmpImage, ParcelFileDescriptor.MODE_READ_WRITE);
	}

	/**
	 * The row-based operations report no rows and no data, so the file is reachable only through
	 * openFile.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
