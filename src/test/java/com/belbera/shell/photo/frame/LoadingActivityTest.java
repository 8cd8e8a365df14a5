/*
 * Covers both exits of the splash. If loadTask completes and the looper is drained, it starts
 * MainActivity and finishes. If back is pressed first, it finishes and starts nothing, even after
 * its whole wait has passed.
 */
package com.belbera.shell.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest
{
	@Test
	public void splashOpensHomeAndFinishes() throws Exception
	{
		LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
		splash.loadTask.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringSplashOpensNothing() throws Exception
	{
		LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
		splash.onBackPressed();
		// This is a real sleep because the splash's wait runs off the main thread, which idling
		// the paused looper does not move forward.
		Thread.sleep(4500); // past the splash's full run
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
