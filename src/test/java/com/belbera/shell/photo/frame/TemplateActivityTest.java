/*
 * Tests TemplateActivity. Its grid offers every frame through the adapter, and the last cell draws
 * frame9. Tapping a cell opens MasterActivity with the tapped index in the "position" extra, and
 * the template screen finishes.
 */
package com.belbera.shell.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateActivityTest
{
	@Test
	public void showsEveryFrameAndTapOpensEditor()
	{
		TemplateActivity templates = Robolectric.setupActivity(TemplateActivity.class);
		GridView grid = templates.findViewById(R.id.coverpagegridView);
		assertEquals(FrameCatalog.frameDrawables.length, grid.getAdapter().getCount());
		// getView is called directly with a null convertView, so a new cell is built; position 8
		// is the last of the nine frames.
		ImageView last = (ImageView) grid.getAdapter().getView(8, null, grid);
		assertEquals(0xFF6D4C41, ((BitmapDrawable) last.getDrawable()).getBitmap().getPixel(0, 0)); // frame9

		grid.performItemClick(null, 5, 5);
		Intent editor = shadowOf(templates).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), editor.getComponent().getClassName());
		// The default of -1 makes a missing "position" extra fail the assertion instead of reading
		// as 0.
		assertEquals(5, editor.getIntExtra("position", -1));
		assertTrue(templates.isFinishing());
	}
}
