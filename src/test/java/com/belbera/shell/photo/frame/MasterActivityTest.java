/*
 * Tests MasterActivity, opened the same way MainActivity opens it after a camera result on
 * tempImageFile. It covers downsampling, a missing image, touch gestures read back from the image
 * matrix, replacing the photo from the camera or gallery dialog, and frame choice kept across
 * recreation within a size limit. It also covers mirroring, and saving a numbered JPEG that opens
 * ShareActivity, including the fallback to internal storage.
 */
package com.belbera.shell.photo.frame;

import static com.belbera.shell.photo.frame.MainActivityTest.LEFT;
import static com.belbera.shell.photo.frame.MainActivityTest.RIGHT;
import static com.belbera.shell.photo.frame.MainActivityTest.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterActivityTest
{
	MainActivity							main;
	/**
	 * The controller is kept so that tests can save state and recreate the editor.
	 */
	ActivityController<MasterActivity>	controller;
	MasterActivity							editor;
	ImageView								photo;

	@Before
	public void setUp()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MainActivityTest.MediaProvider.class, MediaStore.AUTHORITY);
		main = Robolectric.setupActivity(MainActivity.class);
	}

	/** Opens the editor as MainActivity does after a capture into its temp file. */
	void openEditor(int width, int height) throws Exception
	{
		// A width of 0 skips writing, so the editor opens on whatever the file holds, which is
		// nothing once the test has deleted it.
		if (width > 0)
			MainActivityTest.writeJpeg(main.tempImageFile, width, height);
		// This calls MainActivity's result handler directly with the camera request code 4,
		// without starting a capture; the handler then starts MasterActivity, which is built from
		// that recorded intent.
		shadowOf(main).callOnActivityResult(4, Activity.RESULT_OK, null);
		Intent started = shadowOf(main).getNextStartedActivity();
		controller = Robolectric.buildActivity(MasterActivity.class, started).setup();
		editor = controller.get();
		photo = editor.findViewById(R.id.mainImage);
	}

	Bitmap shown()
	{
		BitmapDrawable drawable = (BitmapDrawable) photo.getDrawable();
		// A missing drawable gives null rather than throwing, so the no-image test can assert
		// null.
		return drawable == null ? null : drawable.getBitmap();
	}

	int frameColour()
	{
		ImageView frame = editor.findViewById(R.id.frameImage);
		// Frames are told apart by the top-left pixel of the frame view's background bitmap.
		return ((BitmapDrawable) frame.getBackground()).getBitmap().getPixel(0, 0);
	}

	/** JPEG shifts colours a little. */
	static void assertColour(int expected, int actual)
	{
		// Only the blue, green and red bytes (shifts 0, 8 and 16) are compared, each within 8, and
		// alpha is ignored; for example, an expected blue byte of 0xFF passes against an actual
		// 0xF8.
		for (int shift = 0; shift < 24; shift += 8)
			assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 8);
	}

	@Test
	public void loadsPhotoAtPowerOfTwoSampleSize() throws Exception
	{
		openEditor(3000, 2000);
		// 3000 by 2000 shows as 750 by 500, which is a sample size of 4 on each side, a power of
		// two.
		assertEquals(750, shown().getWidth());
		assertEquals(500, shown().getHeight());
	}

	@Test
	public void pathWithNoImageShowsNothing() throws Exception
	{
		// Deleting the file hands the editor a path with no image, and nothing may be shown.
		main.tempImageFile.delete();
		openEditor(0, 0);
		assertNull(shown());
	}

	static MotionEvent touch(int action, float... xy)
	{
		// xy holds one x, y pair per pointer, so four values make two pointers with ids 0 and 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// After the coordinates come meta state 0, button state 0, x and y precision 1, and then 0
		// for device, edge flags, source and flags.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static void assertMatrix(Matrix expected, Matrix actual)
	{
		float[] e = new float[9], a = new float[9];
		expected.getValues(e);
		actual.getValues(a);
		// The 0.01 tolerance absorbs the float rounding left by the sine and cosine in a rotation.
		assertArrayEquals(e, a, 0.01f);
	}

	@Test
	public void gesturesMoveScaleAndRotatePhoto() throws Exception
	{
		openEditor(40, 30);
		// A one-finger drag from (100,100) to (130,110) must translate by (30,10), and moves after
		// ACTION_UP must change nothing.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
		Matrix expected = new Matrix();
		expected.postTranslate(30, 10);
		assertMatrix(expected, photo.getImageMatrix());
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 110));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 200));
		assertMatrix(expected, photo.getImageMatrix());

		// Fingers 200 px apart on a line, then 300 px apart on a line turned by 90 degrees.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The pointer index 1 in the index bits marks the second finger going down.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 100));
		// The finger distance goes from 200 to 300, so the scale is 1.5 about the first pair's
		// midpoint (200,100). The line between the fingers turns from horizontal to vertical, so
		// the expected matrix also rotates by -270 degrees about the view's centre.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 0, 200, 300));
		expected.postScale(1.5f, 1.5f, 200, 100);
		expected.postRotate(-270, photo.getMeasuredWidth() / 2, photo.getMeasuredHeight() / 2);
		assertMatrix(expected, photo.getImageMatrix());
	}

	@Test
	public void anotherPhotoFromCameraOrGallery() throws Exception
	{
		// Choosing camera in the dialog must dismiss it and still ask for permission. Denying that
		// shows an alert listing CAMERA.
		openEditor(40, 30);
		editor.findViewById(R.id.selectImageBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cameraBtn).performClick();
		assertFalse(dialog.isShowing());
		MainActivityTest.answerPermissions(false, false);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("- CAMERA\n"));

		// Once both are granted, the editor itself starts the capture with code 4 into the same
		// tempImageFile that MainActivity uses, and the result reloads the photo at 60 px wide.
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		editor.findViewById(R.id.selectImageBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cameraBtn).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(4, capture.requestCode);
		assertEquals(Uri.fromFile(main.tempImageFile), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		MainActivityTest.writeJpeg(main.tempImageFile, 60, 30);
		shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(60, shown().getWidth());

		editor.findViewById(R.id.selectImageBtn).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Choosing gallery starts a pick with code 2 from the editor; the picked bytes must
		// replace tempImageFile and the photo reloads at 20 px wide.
		dialog.findViewById(R.id.galleryBtn).performClick();
		assertFalse(dialog.isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(2, pick.requestCode);
		byte[] picked = MainActivityTest.jpeg(20, 10);
		Uri uri = Uri.parse("content://media.test/images/2");
		shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picked));
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertArrayEquals(picked, Files.readAllBytes(main.tempImageFile.toPath()));
		assertEquals(20, shown().getWidth());
	}

	@Test
	public void framePickedFromGridAndKeptWithPhotoOnRecreation() throws Exception
	{
		// 1400 by 1050 is shown at full width, unlike 3000 by 2000; position 3 is the fourth
		// frame.
		openEditor(1400, 1050);
		editor.findViewById(R.id.layoutBtn).performClick();
		Dialog grid = ShadowDialog.getLatestDialog();
		GridView frames = grid.findViewById(R.id.coverpagegridView);
		assertEquals(FrameCatalog.frameDrawables.length, frames.getAdapter().getCount());
		frames.performItemClick(null, 3, 3);
		assertFalse(grid.isShowing());
		// This is the expected top-left pixel of the fourth frame's bitmap, as read by
		// frameColour.
		int frame4 = 0xFF43A047;
		assertEquals(frame4, frameColour());

		// Going to the background hands the saved state to Android in one binder call of at most 1 MB.
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		// The bundle must stay under 500 000 bytes. A raw 1400 by 1050 ARGB photo is 1400 × 1050 ×
		// 4 = 5 880 000 bytes, so the state must not carry the photo's pixels.
		assertTrue(String.valueOf(parcel.dataSize()), parcel.dataSize() < 500_000);
		controller.recreate();
		editor = controller.get();
		photo = editor.findViewById(R.id.mainImage);
		// After recreation the photo is reloaded at full width and the chosen frame is still
		// shown.
		assertEquals(1400, shown().getWidth());
		assertEquals(frame4, frameColour());
	}

	@Test
	public void mirrorFlipsThenRestores() throws Exception
	{
		openEditor(40, 30);
		// Pixel (2,15) lies in the red left half; one mirror must make it blue, and a second must
		// make it red again.
		editor.findViewById(R.id.mirrorBtn).performClick();
		assertColour(RIGHT, shown().getPixel(2, 15));
		editor.findViewById(R.id.mirrorBtn).performClick();
		assertColour(LEFT, shown().getPixel(2, 15));
	}

	@Test
	public void saveWritesNumberedJpegAndOpensShare() throws Exception
	{
		openEditor(300, 400);
		editor.findViewById(R.id.saveBtn).performClick();
		// The first save must land in external storage as "Photo Frame/DCIM/image_1.jpg";
		// numbering starts at 1.
		File saved = new File(Environment.getExternalStorageDirectory(), "Photo Frame/DCIM/image_1.jpg");
		Bitmap composed = BitmapFactory.decodeFile(saved.getPath());
		// The saved width equals the mlayout view's width, so what gets saved is that layout as
		// drawn, not the bare photo.
		assertEquals(editor.findViewById(R.id.mlayout).getWidth(), composed.getWidth());
		assertColour(0xFF6D4C41, composed.getPixel(2, 2)); // frame9's border over the photo
		assertColour(LEFT, composed.getPixel(composed.getWidth() / 2, composed.getHeight() / 2));
		// The saved path must have been handed to the media scanner, a "Save to : " toast shown,
		// and ShareActivity started with the absolute path in "mImageUri".
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save to : "));
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(saved.getAbsolutePath(), share.getStringExtra("mImageUri"));

		// With storage removed, the next save goes to the app's files directory as image_2.jpg.
		// The "count" preference reads 2, so numbering continues across both locations.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		editor.findViewById(R.id.saveBtn).performClick();
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(editor).getInt("count", 0));
		assertEquals(new File(editor.getFilesDir(), "image_2.jpg").getAbsolutePath(),
				shadowOf(editor).getNextStartedActivity().getStringExtra("mImageUri"));
	}
}
