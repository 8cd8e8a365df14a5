/*
 * Tests ShareActivity, which is opened with an "mImageUri" extra holding a file path. It checks
 * how the picture is fitted and the case of a missing file. It then checks the chooser intents of
 * the four share buttons and the promo grid, whose tap opens the store page of the tapped package.
 */
package com.belbera.shell.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The screen qualifiers fix a 1080 by 1920 dp mdpi screen, so the fitted size asserted below does
 * not depend on the host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class ShareActivityTest
{
	ShareActivity open(File picture)
	{
		Intent intent = new Intent().putExtra("mImageUri", picture.getAbsolutePath());
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	@Test
	public void showsPictureFittedToScreen() throws Exception
	{
		File picture = new File(MainActivityTest.app().getFilesDir(), "image_1.jpg");
		MainActivityTest.writeJpeg(picture, 2000, 1500);
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) open(picture).findViewById(R.id.imgShare)).getDrawable();
		// 2000 by 1500 is shown as 895 by 671; both ratios are about 1.333, so the aspect is kept.
		assertEquals(895, shown.getBitmap().getWidth());
		assertEquals(671, shown.getBitmap().getHeight());

		// For a missing file, the view holds a BitmapDrawable with a null bitmap rather than no
		// drawable; a null drawable would make this cast's getBitmap call throw.
		ShareActivity empty = open(new File(MainActivityTest.app().getFilesDir(), "missing.jpg"));
		assertNull(((BitmapDrawable) ((ImageView) empty.findViewById(R.id.imgShare)).getDrawable()).getBitmap());
	}

	@Test
	public void sharesPictureToEachTargetAndPromoOpensStore()
	{
		// The picture is never written, because sharing only passes its file Uri along.
		File picture = new File(MainActivityTest.app().getFilesDir(), "image_3.jpg");
		ShareActivity share = open(picture);
		int[] buttons = { R.id.share_facebook, R.id.share_whatup, R.id.share_instagram, R.id.share_other };
		// The first three buttons target fixed app packages, while null leaves the last intent
		// open to every app in the chooser; only index 1 also carries EXTRA_TEXT "Your text here".
		String[] packages = { "com.facebook.katana", "com.whatsapp", "com.instagram.android", null };
		for (int i = 0; i < buttons.length; i++)
		{
			share.findViewById(buttons[i]).performClick();
			Intent chooser = shadowOf(share).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/*", send.getType());
			// Each send carries the picture as a file Uri in EXTRA_STREAM.
			assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
			assertEquals(packages[i], send.getPackage());
			assertEquals(i == 1 ? "Your text here" : null, send.getStringExtra(Intent.EXTRA_TEXT));
		}

		GridView promo = share.findViewById(R.id.promoapps);
		// The promo grid's items are the package strings from FrameCatalog.appPackages, in the
		// same order.
		assertEquals(FrameCatalog.appPackages.length, promo.getAdapter().getCount());
		for (int i = 0; i < FrameCatalog.appPackages.length; i++)
			assertEquals(FrameCatalog.appPackages[i], promo.getAdapter().getItem(i));
		// Tapping item 1 must open the store details URL built from appPackages[1].
		promo.performItemClick(null, 1, 1);
		assertEquals("https://play.google.com/store/apps/details?id=" + FrameCatalog.appPackages[1],
				shadowOf(share).getNextStartedActivity().getDataString());
	}
}
