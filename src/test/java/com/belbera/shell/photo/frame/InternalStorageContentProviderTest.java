/*
 * Checks through the ContentResolver that InternalStorageContentProvider serves a single file,
 * temp_image.jpg in the app's files directory, whatever the path after CONTENT_URI. Type answers
 * depend on the extension. Writes land in that file byte for byte, and reading fails once the file
 * is deleted.
 */
package com.belbera.shell.photo.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InternalStorageContentProviderTest
{
	final ContentResolver	resolver	= MainActivityTest.app().getContentResolver();
	final Uri				uri			= InternalStorageContentProvider.CONTENT_URI;

	@Test
	public void servesTheOneTempFile() throws Exception
	{
		assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(uri, "photo.jpg")));
		File temp = new File(MainActivityTest.app().getFilesDir(), "temp_image.jpg");
		// Only getType has been called so far, yet the file already exists and is empty, so the
		// provider creates it before any write.
		assertTrue(temp.exists());
		assertEquals(0, temp.length());
		assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(uri, "photo.jpeg")));
		assertNull(resolver.getType(Uri.withAppendedPath(uri, "photo.png")));

		byte[] bytes = MainActivityTest.jpeg(8, 8);
		// An unrelated path like "any/path" still writes into temp_image.jpg, so the path segment
		// does not choose the file for writing.
		try (OutputStream out = resolver.openOutputStream(Uri.withAppendedPath(uri, "any/path")))
		{
			out.write(bytes);
		}
		assertArrayEquals(bytes, Files.readAllBytes(temp.toPath()));

		temp.delete();
		try
		{
			// With the file deleted, opening must throw FileNotFoundException; fail() catches the
			// case where the open succeeds.
			resolver.openInputStream(uri);
			fail();
		}
		catch (FileNotFoundException expected)
		{}
	}
}
