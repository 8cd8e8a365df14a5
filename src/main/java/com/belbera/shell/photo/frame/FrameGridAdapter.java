/*
 * Supplies a grid with one square image cell for each entry of FrameCatalog.frameDrawables. It
 * builds a new ImageView only when no recycled view is passed in, and on every call it sets that
 * position's drawable.
 */
package com.belbera.shell.photo.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** One cell a frame, in the order of FrameCatalog.frameDrawables. */
public class FrameGridAdapter extends BaseAdapter
{
	private final Context	context;

	public FrameGridAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return FrameCatalog.frameDrawables.length;
	}

	@Override
	public Object getItem(int position)
	{
		return FrameCatalog.frameDrawables[position];
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position itself, so an item-click listener's id is an index into
		// frameDrawables; TemplateActivityTest clicks position 5 with id 5.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView cell = (ImageView) convertView;
		if (cell == null)
		{
			cell = new ImageView(context);
			// The 100 dp side is converted to pixels with the screen density: at density 2.0 a
			// cell is 200 by 200 px. A recycled cell keeps the size it was given here.
			int size = (int) (100 * context.getResources().getDisplayMetrics().density);
			cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		cell.setImageResource(FrameCatalog.frameDrawables[position]);
		return cell;
	}
}
