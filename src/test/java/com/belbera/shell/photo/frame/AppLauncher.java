/*
 * Follows the real launch path under Robolectric. It asks the package manager for the launcher
 * intent, builds that activity, and waits for its loadTask. It then drains the main looper so that
 * the next activity start gets recorded. Next it builds the recorded activity and prints each
 * screen's class. Last, it renders the home window's decor view into an ARGB bitmap and writes it
 * out as PNG.
 */
package com.belbera.shell.photo.frame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the manifest's launcher activity, the splash until it runs
 * out, then the screen it opens, drawn to target/home.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher
{
	@Test
	public void start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The cast fails at once with ClassCastException if the manifest's launcher activity is
		// not LoadingActivity.
		LoadingActivity splash = (LoadingActivity) Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Screen: " + splash.getClass().getSimpleName());
		// get() blocks until the background task ends, and idle() then runs whatever it queued on
		// the main thread. The started intent is read only after both steps.
		splash.loadTask.get();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		// Robolectric only records a started intent, so the home activity has to be built from
		// that recorded intent by hand.
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + home.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");

		View root = home.getWindow().getDecorView();
		// The decor view has a size only because setup() ran layout; if either side were 0,
		// createBitmap would throw IllegalArgumentException.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + png.getAbsolutePath());
	}
}
