/*
 * Shows an animated splash screen while a background task waits a fixed time, then starts
 * MainActivity, shows an ad through ActivityHelper and finishes itself. Pressing back finishes
 * this screen and cancels the task, so the main screen is not launched.
 */
package com.belbera.shell.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

public class LoadingActivity extends Activity
{
	LoadingTask	loadTask;
	ActivityHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		helper = new ActivityHelper(this);
		ImageView loadingImage = findViewById(R.id.loadingImage);
		((AnimationDrawable) loadingImage.getBackground()).start();
		loadTask = new LoadingTask();
		loadTask.execute();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// A cancelled AsyncTask does not get onPostExecute; passing true also interrupts the
		// waiting thread, which ends in the InterruptedException catch below.
		if (loadTask != null)
			loadTask.cancel(true);
	}

	public final class LoadingTask extends AsyncTask<Void, Integer, Void>
	{
		int	progress = 0;

		@Override
		protected final Void doInBackground(Void... v)
		{
			return runProgress();
		}

		@Override
		protected final void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			Intent mainIntent = new Intent(LoadingActivity.this, MainActivity.class);
			LoadingActivity.this.startActivity(mainIntent);
			helper.showAds();
			LoadingActivity.this.finish();
		}

		@Override
		protected final void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
		}

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
		}

		private Void runProgress()
		{
			try
			{
				synchronized (this)
				{
					int counter = 0;
					// Runs five times (counter 0 through 4), waiting 850 ms each, so about 4.25
					// seconds in total; onProgressUpdate does nothing with the published values.
					while (counter <= 4)
					{
						this.wait(850);
						counter++;
						publishProgress(counter * 25);
					}
				}
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return null;
		}
	}
}
