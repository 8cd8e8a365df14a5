/*
 * Runs the home screen: it prepares a temp image file, then lets the user take a photo, pick one
 * from the gallery, share the app or open a store page. Camera and gallery first ask for
 * permissions through PermissionChecker, then start an external activity with request code 4 or 2.
 * onActivityResult turns a successful result into an image held in the temp file and opens
 * MasterActivity with that file's path. The temp file is recreated before each capture or pick and
 * deleted in onDestroy.
 */
package com.belbera.shell.photo.frame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.my.permissionmanager.PermissionChecker;
import com.my.permissionmanager.PermissionRequestToken;
import com.my.permissionmanager.PermissionResult;
import com.my.permissionmanager.listener.DeniedPermission;
import com.my.permissionmanager.listener.PermissionEntry;
import com.my.permissionmanager.listener.multi.PermissionListener;
import com.my.permissionmanager.listener.single.PermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MainActivity extends Activity implements OnClickListener
{
	File						tempImageFile;
	Uri							outputUri;
	private ActivityHelper helper;
	/**
	 * Assigned in onCreate; getInstance returns whichever instance ran onCreate last.
	 */
	public static MainActivity 	instance;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance=this;
		helper=new ActivityHelper(this);
		PermissionChecker.init(this);
		createTempFile();
		findViewById(R.id.cameraBtn).setOnClickListener(this);
		findViewById(R.id.galleryBtn).setOnClickListener(this);
		findViewById(R.id.shareappBtn).setOnClickListener(this);
		findViewById(R.id.moreappBtn).setOnClickListener(this);
	}
	
	public static MainActivity getInstance() {
		return instance;
	}
	
	final void createTempFile()
	{
		// The external directory is created before the mounted check; when storage is not mounted,
		// the file falls back to the internal files directory under the same name that
		// InternalStorageContentProvider serves.
		String folderPath = Environment.getExternalStorageDirectory().toString();
		File f = new File(folderPath + "/" + getString(R.string.app_name) + "/temp");
		f.mkdirs();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			tempImageFile = new File(folderPath + "/" + getString(R.string.app_name) + "/temp/", "temp_image.jpg");
		}
		else
			tempImageFile = new File(getFilesDir(), "temp_image.jpg");
		// createNewFile leaves an existing file alone and failures are ignored, so tempImageFile
		// is set even when the file could not be created.
		try
		{
			tempImageFile.createNewFile();
		}
		catch (Exception e)
		{}
	}

	@Override
	public void onBackPressed()
	{
			final Dialog dialog = new Dialog(MainActivity.this, R.style.alert_dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_exit_confirm);

			// Not cancelable, so the dialog closes only through its two buttons.
			dialog.setCancelable(false);
			dialog.findViewById(R.id.btn_exit_yes).setOnClickListener(new OnClickListener()
			{
				@Override
				public final void onClick(View v)
				{
					dialog.cancel();
					MainActivity.this.finish();
				}
			});
			dialog.findViewById(R.id.btn_exit_no).setOnClickListener(new OnClickListener()
			{
				@Override
				public final void onClick(View v)
				{
					dialog.cancel();
				}
			});
			dialog.show();
			helper.showAds();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (tempImageFile.exists())
			tempImageFile.delete();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	private static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[1024];

		int bytesRead;
		// read returns -1 at end of stream; writing only bytesRead bytes keeps the last partial
		// chunk free of stale buffer data. Neither stream is closed here; the caller closes them.
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 2: // gallery pick
					// The picked content overwrites the temp file so MasterActivity always reads
					// one path; any exception skips opening MasterActivity and is dropped
					// silently.
					try
					{
						InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(tempImageFile);
						copyStream(inputStream, fileOutputStream);
						fileOutputStream.close();
						inputStream.close();
						openMasterActivity();
					}
					catch (Exception e)
					{
					}
					break;
				// The camera app has already written the photo to the EXTRA_OUTPUT location set in
				// onClick, either the temp file or the provider URI backed by the same internal
				// file.
				case 4: // camera capture
					openMasterActivity();
					break;
			}
		}
	}

	private void openMasterActivity()
	{
		Intent intent = new Intent(this, MasterActivity.class);		
		// The extra named imageUri carries a plain file path, not a Uri string.
		intent.putExtra("imageUri", tempImageFile.getPath());		 
		startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cameraBtn:
				if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
				{
					Toast.makeText(this, "No Camera Hardware available in your device!", Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
						// Camera and storage-read permissions are requested together, and the
						// result is handled once for the whole set.
						PermissionChecker.request(new PermissionListener()
						{
							@Override
							public void onResult(PermissionResult result)
							{
								if (result.isGranted())
								{
									// Recreating the temp file picks its location from the current
									// storage state, which the output URI chosen below must match.
									createTempFile();
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

									// If no app handles image capture, the
									// ActivityNotFoundException is swallowed and nothing is shown.
									try
									{
										outputUri = null;
										// With external storage mounted the camera writes straight
										// to the temp file; otherwise it writes through
										// InternalStorageContentProvider, whose openFile maps to
										// the internal temp file.
										if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
										{
											intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri = Uri.fromFile(tempImageFile));
										}
										else
										{
											intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri = InternalStorageContentProvider.CONTENT_URI);
										}
										intent.putExtra("return-data", true);
										startActivityForResult(intent, 4);
									}
									catch (ActivityNotFoundException e)
									{}
								}
								else if (result.isDenied())
								{
									// Builds one line per denied permission with the
									// android.permission. prefix removed, so
									// android.permission.CAMERA becomes "- CAMERA" followed by a
									// newline.
									List<DeniedPermission> denied = result.getDeniedPermissions();
									StringBuilder permission = new StringBuilder();
									for (int i = 0; i < denied.size(); i++)
									{
										permission.append("- ");
										String name = denied.get(i).getName();
										String shortName = null;

										// check if name contains android.permission
										if (name.contains("android.permission."))
											shortName = name.replace("android.permission.", "");
										permission.append(shortName);
										permission.append("\n");
									}
									FrameCatalog.showDeniedPermissions(MainActivity.this, permission);
								}
							}

							@Override
							public void onRationale(List<PermissionEntry> permissions, PermissionRequestToken token)
							{
								// Proceeds straight to the system prompt without showing any
								// rationale.
								token.proceed();
							}
						}, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
				}
				break;
			case R.id.galleryBtn:
					PermissionChecker.request(new PermissionCallback()
					{
						@Override
						public void onRationale(PermissionRequestToken token)
						{
							token.proceed();
						}

						@Override
						public void onGranted()
						{
							createTempFile();
							Intent imageGallery = new Intent();
							imageGallery.setType("image/*");
							imageGallery.setAction(Intent.ACTION_GET_CONTENT);
							// Request code 2 routes the result to the copy branch of
							// onActivityResult.
							startActivityForResult(imageGallery, 2);
						}

						@Override
						public void onDenied(DeniedPermission permission)
						{
							// Same short-name format as the camera case, but for a single
							// permission and without a trailing newline.
							StringBuilder buildPermission = new StringBuilder();
							buildPermission.append("- ");
							String name = permission.getName();
							String shortName = null;

							// check if name contains android.permission
							if (name.contains("android.permission."))
								shortName = name.replace("android.permission.", "");

							// append name to permission
							buildPermission.append(shortName);
							FrameCatalog.showDeniedPermissions(MainActivity.this, buildPermission);
						}
					}, Manifest.permission.READ_EXTERNAL_STORAGE);
				break;
				case R.id.shareappBtn:
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					String packageName = getPackageName();
					String msg = "Hey there i am using this beautiful andoroid app " + getString(R.string.app_name);
					// The share text links to the store listing by this app's package name.
					msg += "\nIts really nice to have this app in my phone.\n\nYou can also download it from here \n\nhttps://play.google.com/store/apps/details?id="
							+ packageName;
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
					startActivity(Intent.createChooser(sendIntent, "Share Via"));		
					break;
				case R.id.moreappBtn:
						// Opens the store page in whatever app handles the web link.
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
						startActivity(i);
				break;
		}
	}
}
