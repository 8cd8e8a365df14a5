/*
 * Drives MainActivity's buttons under Robolectric. Camera and gallery first go through a
 * permission request activity, then start a capture or pick for a result, place the photo in
 * tempImageFile and open MasterActivity with that path. Denials show an alert listing the denied
 * permissions. The static helpers app, answerPermissions, jpeg, writeJpeg, open and MediaProvider
 * are also used by the other test classes. setUp must fix storage, camera and the media provider
 * before the activity is created.
 */
package com.belbera.shell.photo.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.my.permissionmanager.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest
{
	/**
	 * A new MainActivity is created for each test by setUp.
	 */
	MainActivity	main;

	/** The application of the running test: each test has its own. */
	static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void setUp()
	{
		// These run before setupActivity, so anything the activity reads when it is created or
		// clicked sees mounted storage and a camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// The provider is registered under MediaStore.AUTHORITY, so media provider calls made
		// while a capture intent is built reach MediaProvider below.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		main = Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * The device's media provider, which Android asks to scan a file Uri handed to the camera: it
	 * answers with the scanned file's own Uri, so the camera is handed the file that the app named.
	 */
	public static class MediaProvider extends ContentProvider
	{
		@Override
		public Bundle call(String method, String arg, Bundle extras)
		{
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The other operations do nothing: queries give a null cursor, inserts a null Uri, and
		 * deletes and updates report 0 rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Answers the permission request that the stand-in put to Android, as the user would. */
	static void answerPermissions(boolean grant, boolean rationale)
	{
		// The request shows up as an activity started on the application, not on main, and its
		// class is checked before it is built.
		Intent asked = shadowOf(app()).getNextStartedActivity();
		assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
		if (rationale)
			shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, asked).setup();
		ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
		// Clearing here means a test's next getNextStartedActivity call only sees starts that come
		// after this answer.
		shadowOf(app()).clearNextStartedActivities(); // this and Android's own permission screen
		// Every requested permission gets the same result, so denying two requests yields {DENIED,
		// DENIED}.
		int[] results = new int[request.requestedPermissions.length];
		for (int i = 0; i < results.length; i++)
			results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		if (grant)
			shadowOf(app()).grantPermissions(request.requestedPermissions);
		controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		// The permission activity must finish itself once it has passed the results on.
		assertTrue(controller.get().isFinishing());
	}

	/**
	 * MasterActivityTest imports these half colours to check mirroring and the saved composition.
	 */
	static final int	LEFT	= Color.RED, RIGHT = Color.BLUE;

	/** A JPEG photo whose left half is red and right half blue. */
	static byte[] jpeg(int width, int height)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(LEFT);
		Canvas right = new Canvas(bitmap);
		// The clip keeps the right half only: for width 8 that is columns 4 to 7, and for width 5
		// it is columns 2 to 4, because width / 2 rounds down.
		right.clipRect(width / 2, 0, width, height);
		right.drawColor(RIGHT);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// At quality 90 JPEG is lossy, so decoded colours drift a little;
		// MasterActivityTest.assertColour allows for that.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	static void writeJpeg(File file, int width, int height) throws Exception
	{
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(jpeg(width, height));
		}
	}

	/** Opens the activity that the last step started, as Android would. */
	static <T extends Activity> T open(Class<T> type)
	{
		// Starts are read from the application's queue, and checking the class first makes a wrong
		// screen fail here with both names.
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	@Test
	public void cameraAsksThenCapturesIntoTempFileAndOpensEditor() throws Exception
	{
		// The first click must go through the permission request; after the grant, a capture is
		// started for result with request code 4, and its EXTRA_OUTPUT is the file Uri of
		// tempImageFile.
		main.findViewById(R.id.cameraBtn).performClick();
		answerPermissions(true, false);
		ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(4, capture.requestCode);
		assertEquals(Uri.fromFile(main.tempImageFile), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// This plays the camera's part by writing a 40 by 30 JPEG to the file the capture was told
		// to fill.
		writeJpeg(main.tempImageFile, 40, 30);
		// receiveResult passes the result back with the request code of the matching started
		// intent, so it reaches MainActivity's camera branch.
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
		MasterActivity editor = open(MasterActivity.class);
		assertEquals(main.tempImageFile.getPath(), editor.getIntent().getStringExtra("imageUri"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
		// A width of 40 shows the small photo was decoded at full size.
		assertEquals(40, shown.getWidth());

		// After the earlier grant, the permission is already held, so no request activity comes in
		// between.
		main.findViewById(R.id.cameraBtn).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void cameraBranches()
	{
		// With storage removed, the capture output is InternalStorageContentProvider.CONTENT_URI
		// and not a file Uri. Granting first skips the permission activity, so the capture is the
		// next start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		main.findViewById(R.id.cameraBtn).performClick();
		Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(InternalStorageContentProvider.CONTENT_URI, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// Without the camera feature, the click only shows a toast and starts nothing for a
		// result.
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		main.findViewById(R.id.cameraBtn).performClick();
		assertEquals("No Camera Hardware available in your device!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void cameraDeniedAfterRationaleListsIt()
	{
		main.findViewById(R.id.cameraBtn).performClick();
		// If the user denies after a rationale, nothing is started and the alert lists both
		// permissions, each as a "- NAME" line.
		answerPermissions(false, true);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.contains("- CAMERA\n- READ_EXTERNAL_STORAGE"));
	}

	@Test
	public void galleryCopiesPickedImageAndOpensEditor() throws Exception
	{
		main.findViewById(R.id.galleryBtn).performClick();
		answerPermissions(true, false);
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(2, pick.requestCode);

		byte[] picked = jpeg(30, 20);
		Uri uri = Uri.parse("content://media.test/images/1");
		shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picked));
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertArrayEquals(picked, Files.readAllBytes(main.tempImageFile.toPath()));
		assertEquals(main.tempImageFile.getPath(), open(MasterActivity.class).getIntent().getStringExtra("imageUri"));

		// The second click starts the pick directly, since the permission is now granted.
		main.findViewById(R.id.galleryBtn).performClick();
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void galleryDeniedListsIt()
	{
		main.findViewById(R.id.galleryBtn).performClick();
		answerPermissions(false, false);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		// Without a rationale, the gallery's denial message is asserted exactly and lists only
		// READ_EXTERNAL_STORAGE.
		assertEquals("These permissions were denied:\n- READ_EXTERNAL_STORAGE",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void shareAppAndMoreApps()
	{
		main.findViewById(R.id.shareappBtn).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Photo Frame", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text must name the app and end with the store details link for this package.
		assertTrue(text, text.contains("Photo Frame") && text.endsWith("details?id=com.belbera.shell.photo.frame"));

		main.findViewById(R.id.moreappBtn).performClick();
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());
	}

	@Test
	public void backAsksBeforeExitAndDestroyDeletesTempFile()
	{
		// The first back press only opens the exit dialog: No dismisses it and the activity keeps
		// running, while Yes in a second dialog finishes it.
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_exit_no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_yes).performClick();
		assertTrue(main.isFinishing());

		File temp = main.tempImageFile;
		// onDestroy is called directly, and it must delete the temp file that existed up to that
		// point.
		assertTrue(temp.exists());
		main.onDestroy();
		assertFalse(temp.exists());
	}
}
