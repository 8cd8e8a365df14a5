/*
 * Lets the user place a photo in a frame drawable, move, pinch-scale and rotate it by touch,
 * mirror it, and pick another frame or photo. It then saves the composed view as a JPEG and hands
 * the file to ShareActivity. The photo arrives as a file path in the launching intent and is
 * decoded at reduced size by loadImage. Every gesture rewrites currentMatrix, which is applied to
 * the main ImageView. Camera and gallery results both pass through MainActivity's shared
 * tempImageFile, which onCreate must set before any other step uses it; saving also writes the
 * snapshot there before copying it to a numbered file.
 */
package com.belbera.shell.photo.frame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.my.permissionmanager.PermissionChecker;
import com.my.permissionmanager.PermissionRequestToken;
import com.my.permissionmanager.PermissionResult;
import com.my.permissionmanager.listener.DeniedPermission;
import com.my.permissionmanager.listener.PermissionEntry;
import com.my.permissionmanager.listener.multi.PermissionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MasterActivity extends Activity implements View.OnClickListener {

	
/**
 * Set only when saving; joined with the running save count to name the output file, so the third
 * save gives image_3.jpg.
 */
public static String imagePrefix;
	
	/**
	 * The decoded photo as loaded; mirroring builds new bitmaps from it without replacing it, and
	 * this is the bitmap handed on to the recreated activity.
	 */
	private Bitmap currentBitmap;
	private ImageView mainImageView;
	private RelativeLayout canvasLayout;
	
	ImageView frameImageView;
	private ImageButton layoutButton;
	
	/**
	 * savedMatrix is the transform at the start of a gesture; each move resets currentMatrix to it
	 * and applies the whole delta since then, so offsets never pile up from event to event.
	 */
	private Matrix savedMatrix = new Matrix();
	private Matrix currentMatrix = new Matrix();
	
	private Dialog dialog;
	private File savedFile;
	/**
	 * Index into FrameCatalog.frameDrawables of the frame picked in the grid dialog; saved and
	 * restored with the instance state.
	 */
	int frameIndex;
	Bundle savedState;
	private ActivityHelper adController=null;
	
	/**
	 * saved starts false and unflipped starts true, as the photo is first shown unflipped, so the
	 * first mirror press flips it.
	 */
	private boolean saved,unflipped=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		savedState=savedInstanceState;
		setContentView(R.layout.activity_master);

		String appPath = Environment.getExternalStorageDirectory().toString();

		// mkdirs returns false without throwing when the folder already exists or cannot be made,
		// so this step never stops onCreate.
		File appFolder = new File(appPath + "/" + getString(R.string.app_name) +"/temp");
		appFolder.mkdirs();

		// With external storage mounted, the shared temp file sits in that folder; otherwise it
		// goes to the app's private files directory. Camera capture, gallery copy and save all use
		// this one file.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	    	
			MainActivity.getInstance().tempImageFile = new File(appPath + "/" + getString(R.string.app_name) +"/temp/", "temp_image.jpg");
			
		} else {
			
			MainActivity.getInstance().tempImageFile = new File(getFilesDir(), "temp_image.jpg");
									
		}	

		canvasLayout=findViewById(R.id.mlayout);
		mainImageView = findViewById(R.id.mainImage);
		mainImageView.setOnTouchListener(new ImageTouchListener());
		
		frameImageView=findViewById(R.id.frameImage);
		
		layoutButton=findViewById(R.id.layoutBtn);
		
		findViewById(R.id.selectImageBtn).setOnClickListener(this);
		findViewById(R.id.saveBtn).setOnClickListener(this);
		findViewById(R.id.mirrorBtn).setOnClickListener(this);
		layoutButton.setOnClickListener(this);
		
		// loadImage passes this value straight to BitmapFactory.decodeFile, so the caller must
		// supply a filesystem path, not a content URI.
		loadImage(getIntent().getStringExtra("imageUri"));
		// The first frame shown is fixed at frame9 until the grid dialog replaces it.
		frameImageView.setBackgroundResource(R.drawable.frame9);
		adController = new ActivityHelper(this);
				
	}

	/**
	 * Decodes in two passes: one reads only the bounds, the next reads the pixels at a
	 * power-of-two sample size. If the bounds pass fails, outWidth and outHeight are -1, the loop
	 * exits at once with scale 1, and a failed second decode leaves a null bitmap in the view.
	 */
	private void loadImage(String path) {

		int scale = 1;

		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();

		boundsOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, boundsOptions);

		// Halve the sample size until both sides fit within the limit
		final int REQUIRED_SIZE=1400;
		// For a 4000x3000 photo the loop goes to 2000x1500, then 1000x750, ending with scale 4 and
		// a bitmap of about 1000x750.
		int width_tmp=boundsOptions.outWidth, height_tmp=boundsOptions.outHeight;
		
		while (true) {
		
			if (width_tmp <= REQUIRED_SIZE && height_tmp <= REQUIRED_SIZE) {
			
				break;
				
			}
			
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// inSampleSize keeps every scale-th pixel in each direction, so memory drops by the square
		// of scale.
		decodeOptions.inSampleSize=scale;
		currentBitmap = BitmapFactory.decodeFile(path, decodeOptions);
		mainImageView.setImageBitmap(currentBitmap);
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // Keep the loaded picture and the chosen frame across recreation.
	    super.onSaveInstanceState(savedInstanceState);
	    savedState=savedInstanceState;
	    // Only frameIndex is stored; the mirrored view and the gesture matrix are not part of the
	    // bundle, and currentBitmap goes through onRetainNonConfigurationInstance, as a bitmap of
	    // this size would overflow the binder transaction that carries the bundle.
	    savedInstanceState.putInt("framebitmap",  frameIndex);
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
	    return currentBitmap;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    // Restore UI state from the savedInstanceState.
	    // This bundle has also been passed to onCreate.
	    currentBitmap = (Bitmap) getLastNonConfigurationInstance();
	    frameIndex=savedInstanceState.getInt("framebitmap");
	    mainImageView.setImageBitmap(currentBitmap);
	    // frameIndex is used as an array index directly, so it must be a valid position from the
	    // frame grid.
	    frameImageView.setBackgroundResource(FrameCatalog.frameDrawables[frameIndex]);
	    
	}	
	
	/**
	 * Turns touches on the main image into a transform: one finger drags, two fingers scale about
	 * their midpoint and rotate about the view centre. Each gesture starts from a snapshot in
	 * savedMatrix.
	 */
	final class ImageTouchListener implements View.OnTouchListener {

		private float startAngle;

		float startX,startY,currentX,currentY;
		
		ImageView targetView;
		
		/**
		 * 0 means idle; only MODE_DRAG and MODE_PINCH let ACTION_MOVE change the matrix.
		 */
		int mode = 0;
		
		static final int MODE_DRAG = 1;
		static final int MODE_PINCH = 2;
		
		PointF startPoint = new PointF();
		PointF midPoint = new PointF();
		/**
		 * Finger distance when the second pointer went down; it is the divisor of the pinch scale
		 * factor.
		 */
		float startSpacing = 1f;
		
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			
			targetView = (ImageView) view;
			
			// Masking with ACTION_MASK strips the pointer index bits, so secondary pointer down
			// and up events match the constants below.
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			
			case MotionEvent.ACTION_DOWN:

				savedMatrix.set(currentMatrix);
				startPoint.set(motionEvent.getX(), motionEvent.getY());
				startX=motionEvent.getX();
				startY=motionEvent.getY();
				mode = MODE_DRAG;

				break;
				
			// UP falls through to POINTER_UP: lifting any finger ends the gesture, and the finger
			// left down does nothing until a fresh ACTION_DOWN.
			case MotionEvent.ACTION_UP:
				
			case MotionEvent.ACTION_POINTER_UP:
				
				mode = 0;

				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				
				// Angle, spacing, midpoint and matrix snapshot are all taken at the same event, so
				// pinch deltas are measured from one baseline.
				startAngle = getPointerAngle(motionEvent);
				startSpacing = getPointerSpacing(motionEvent);
				savedMatrix.set(currentMatrix);
				midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2, (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
				mode = MODE_PINCH;

				break;
				
			case MotionEvent.ACTION_MOVE:
				
				currentX=motionEvent.getX();
				currentY=motionEvent.getY();
				
				if(Math.abs(Math.abs(startX)-Math.abs(currentX))>10){
					//Drag left right
				}
				
				if(Math.abs(Math.abs(startY)-Math.abs(currentY))>10){
					//Drag top bottom
				}
				 
				if (mode == MODE_DRAG) {

					currentMatrix.set(savedMatrix);
					// Moving 30 px right and 10 px down from the first touch applies
					// postTranslate(30, 10) to the snapshot.
					currentMatrix.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y);

				} else if (mode == MODE_PINCH) {
					
					float endSpacing = getPointerSpacing(motionEvent);
					
					currentMatrix.set(savedMatrix);
					
					// Below 10 px of finger spacing the scale step is skipped, which avoids
					// near-zero factors. Fingers going from 200 to 300 px apart give scale 1.5
					// about the midpoint.
					if(endSpacing>10f)
					{
						
						float scale = endSpacing/startSpacing;
					    currentMatrix.postScale(scale, scale,midPoint.x,midPoint.y);
						
					}
					
					float endAngle = getPointerAngle(motionEvent);

					// Rotation is the change in direction of the line between the fingers. It is
					// applied about the view centre, not the finger midpoint.
					currentMatrix.postRotate(endAngle - startAngle, targetView.getMeasuredWidth() / 2, targetView.getMeasuredHeight() / 2);
					
				}
				
				break;
				
			}
			
			targetView.setImageMatrix(currentMatrix);
			
			// Returning true consumes the event, so later MOVE and UP events keep coming to this
			// listener.
			return true;
		}

		/**
		 * Distance between pointers 0 and 1; it is reached only after ACTION_POINTER_DOWN, when a
		 * second pointer exists.
		 */
		private float getPointerSpacing(MotionEvent motionEvent) {
			
			float x = motionEvent.getX(0) - motionEvent.getX(1);
			float y = motionEvent.getY(0) - motionEvent.getY(1);
			
			return (float) Math.sqrt(x * x + y * y);
		}

		/**
		 * Direction in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0.
		 */
		private float getPointerAngle(MotionEvent motionEvent) {
		
			double deltaX = (motionEvent.getX(0) - motionEvent.getX(1));
			double deltaY = (motionEvent.getY(0) - motionEvent.getY(1));
			double radians = Math.atan2(deltaY, deltaX);
			
			return (float) Math.toDegrees(radians);
			
		}
	}
	
	/**
	 * Overwrites dst with the bytes of src in 1 KB chunks, stopping when read returns -1 at end of
	 * file.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);

	    byte[] buf = new byte[1024];
	    int len;
	    
	    while ((len = in.read(buf)) > 0) {
	    	
	        out.write(buf, 0, len);
	        
	    }
	    
	    in.close();
	    out.close();
	}
	
	/**
	 * Returns a new bitmap mirrored left to right: preScale(-1, 1) negates x, and createBitmap
	 * applies that matrix with filtering while src stays unchanged.
	 */
	private static Bitmap flipHorizontal(Bitmap src) {
	    Matrix m = new Matrix();
	    m.preScale(-1, 1);
	    return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
	}
		
	
	/**
	 * One handler serves both the activity's buttons and the camera and gallery buttons inside the
	 * picker dialog. Those two cases rely on dialog having been built by selectImageBtn first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
				
		case R.id.selectImageBtn:
			
			// A new dialog is built on each press and kept in the field so the camera and gallery
			// cases can cancel it.
			dialog = new Dialog(this,R.style.TemplateDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.camera_gallery_dialog);
			
			dialog.findViewById(R.id.cameraBtn).setOnClickListener(this);
			dialog.findViewById(R.id.galleryBtn).setOnClickListener(this);
			dialog.show();
			
			break;
			
		case R.id.cameraBtn:
			
			PermissionChecker.request(new PermissionListener() {
				
				@Override
				public void onResult(PermissionResult result) {
					if(result.isGranted())
					{
					
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				
				try {
					MainActivity.getInstance().outputUri = null;
					
					// When storage is mounted, the capture goes to tempImageFile; otherwise it
					// goes to InternalStorageContentProvider's URI.
					if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
						
						MainActivity.getInstance().outputUri = Uri.fromFile(MainActivity.getInstance().tempImageFile);
				    	
					} else {
						
						MainActivity.getInstance().outputUri = InternalStorageContentProvider.CONTENT_URI;
						
					}
					
					intent.putExtra(MediaStore.EXTRA_OUTPUT,MainActivity.getInstance().outputUri);
					intent.putExtra("return-data", true);
					
					// Request code 4 is matched in onActivityResult, which reloads the temp file
					// path.
					startActivityForResult(intent, 4);
				} catch (ActivityNotFoundException e) {
					
					// Do nothing for now
					
				} 
				
				
					}
					else if(result.isDenied()){
						// Builds one line per denied permission with the android.permission.
						// prefix removed, for example "- CAMERA", and shows the list via
						// FrameCatalog.showDeniedPermissions.
						List<DeniedPermission> deniedPermissions= result.getDeniedPermissions();
						StringBuilder messageBuilder=new StringBuilder();
						for(int index=0;index<deniedPermissions.size();index++)
						{
							messageBuilder.append("- ");
							messageBuilder.append(deniedPermissions.get(index).getName().contains("android.permission.")?deniedPermissions.get(index).getName().replace("android.permission.", ""):null);
							messageBuilder.append("\n");
						}
						FrameCatalog.showDeniedPermissions(MasterActivity.this, messageBuilder);
						return;
					}
					
				}
				
				@Override
				public void onRationale(List<PermissionEntry> permissions, PermissionRequestToken token) {
					// Continues the request at once instead of showing a rationale first.
					token.proceed();
					
				}
			}, 
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE);
			
			dialog.cancel();
			
			break;
			
		case R.id.galleryBtn:
			
			 // Asks any app that provides images for one; request code 2 makes onActivityResult
			 // copy the returned stream into the temp file.
			 Intent intent = new Intent();

		     intent.setType("image/*");

		     intent.setAction(Intent.ACTION_GET_CONTENT);
		     
		     startActivityForResult(intent, 2);
		     
			 dialog.cancel();

			break;
			
		case R.id.layoutBtn:
			
			// Declared final so the anonymous listener can close it once a frame is chosen.
			final Dialog gridDialog = new Dialog(MasterActivity.this,R.style.GridDialog);
			gridDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			gridDialog.setContentView(R.layout.frames_grid);
			
			GridView gridView=gridDialog.findViewById(R.id.coverpagegridView);
			gridView.setAdapter(new FrameGridAdapter(this));
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(
						AdapterView<?> parent, View view,
						int index, long id) {
					
					// The grid position doubles as the index into FrameCatalog.frameDrawables, so
					// FrameGridAdapter must list frames in that array's order.
					frameIndex=index;
					frameImageView.setBackgroundResource(FrameCatalog.frameDrawables[index]);
					gridDialog.cancel();
					
				}
			});
			
			gridDialog.show();
			
			break;
			
		case R.id.mirrorBtn:

			// Both branches build from currentBitmap, which this case never replaces, so repeated
			// presses alternate between a flipped view and an unflipped one without compounding.
			if (unflipped) {
				
				unflipped = false;
				
				if (currentBitmap != null) {

					Bitmap flippedBitmap = flipHorizontal(currentBitmap);
					mainImageView.setImageBitmap(flippedBitmap);

				}

			} else {
				
				if (currentBitmap != null) {

					// Flipping twice gives back the original orientation
					Bitmap flippedBitmap = flipHorizontal(currentBitmap);
					flippedBitmap = flipHorizontal(flippedBitmap);
					mainImageView.setImageBitmap(flippedBitmap);
					unflipped = true;

				}
				
			}
			
			break;
			
		case R.id.saveBtn:

			// Renders the canvas layout through its drawing cache and writes it into tempImageFile
			// as JPEG at quality 90. It then copies that into a numbered file, requests a media
			// scan and opens ShareActivity with the path.
			saved = true;
			imagePrefix = "image_";
			
			canvasLayout.setDrawingCacheEnabled(true);
			
			int width = canvasLayout.getMeasuredWidth();
			int height = canvasLayout.getMeasuredHeight();
			
			// Laying the view out at its measured size before getDrawingCache makes the snapshot
			// match the current dimensions.
			canvasLayout.layout(0, 0, width, height);
			
			final Bitmap bitmap = canvasLayout.getDrawingCache(true);
			
			try {
				
				FileOutputStream fos = new FileOutputStream(MainActivity.getInstance().tempImageFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.close();
				
			} catch (IOException e) {

				e.printStackTrace();
				saved = false;
				
			}
			
			SharedPreferences defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			
			// A counter in the default SharedPreferences numbers each save across app restarts:
			// the first save writes image_1.jpg, the next image_2.jpg. commit writes it
			// synchronously.
			int count = defaultSharedPrefs.getInt("count", 0);
			count++;
			
			SharedPreferences.Editor editor = defaultSharedPrefs.edit();
			editor.putInt("count", count);
			editor.commit();
			
			
			String appPath = Environment.getExternalStorageDirectory().toString();

			File appFolder = new File(appPath + "/" + getString(R.string.app_name) +"/DCIM");
			appFolder.mkdirs();

			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

				savedFile = new File(appPath + "/" + getString(R.string.app_name) +"/DCIM/", imagePrefix + count + ".jpg");

				try 
				{
					FileOutputStream fos = new FileOutputStream(savedFile);
					fos.close();
				} 
				catch (IOException e) 
				{

					e.printStackTrace();
					
				}
				
			} 
			else 
			{
				
				savedFile = new File(getFilesDir(), imagePrefix + count + ".jpg");
				
			}

			try {
				
				// Copies the JPEG just written to the temp file into savedFile, which is the file
				// that the scan and ShareActivity use.
				copyFile(MainActivity.getInstance().tempImageFile, savedFile);
				
			} catch (IOException e) {
				
				e.printStackTrace();
				saved = false;
				
			}
			
			// Sets the canvas layout to the frame view's current size and keeps it left of the
			// bottom bar.
			RelativeLayout.LayoutParams canvasParams=new RelativeLayout.LayoutParams(frameImageView.getWidth(),frameImageView.getHeight());
			canvasParams.addRule(RelativeLayout.LEFT_OF,R.id.bottombar);
			canvasLayout.setLayoutParams(canvasParams);
			
			// Turned off only after the JPEG is written, since disabling the cache discards the
			// cached bitmap.
			canvasLayout.setDrawingCacheEnabled(false);
			
			Toast.makeText(this, "Save to : " + appPath, Toast.LENGTH_SHORT).show();
			try{
				// The scan registers savedFile with the media store; its completion callback does
				// nothing, and any exception from the scan or broadcast is ignored.
				MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedFile.getAbsolutePath()}, null, 
						new MediaScannerConnection.OnScanCompletedListener()
				{
					
					@Override
					public void onScanCompleted(String path, Uri uri) {
						
					}
				});

				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
			catch(Exception e)
			{

			}

			if(saved)
			{
				Intent i=new Intent(this,ShareActivity.class);
				// ShareActivity gets the absolute path under mImageUri and parses it as a Uri.
				i.putExtra("mImageUri", savedFile.getAbsolutePath());
				startActivity(i);
			}
			else{
				Toast.makeText(this, "Please Save Your Work First !", Toast.LENGTH_LONG).show();
			}
			
			adController.showAds();
			
			break;
		}
	}
	
	/**
	 * Copies until read returns -1; neither stream is closed here, so the caller closes both.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException {
		
		byte[] buffer = new byte[1024];
		
		int bytesRead;
		
		while ((bytesRead = input.read(buffer)) != -1) {
		
			output.write(buffer, 0, bytesRead);
			
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK is handled, so a cancelled pick or capture leaves the current photo
		// shown.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			
			case 2:
				
				try {
					
					// Gallery results are content URIs, so the stream is copied into tempImageFile
					// to give loadImage a file path. Any failure, including a null data intent, is
					// swallowed and leaves the old photo.
					InputStream input = getContentResolver().openInputStream(data.getData());
		            FileOutputStream fos = new FileOutputStream(MainActivity.getInstance().tempImageFile);

		            copyStream(input, fos);

		            fos.close();
		            input.close();

					loadImage(MainActivity.getInstance().tempImageFile.getPath());
					
				} catch (Exception e) {

					
				}

				break;
				
			case 4:
				
				// Reads tempImageFile, which is where outputUri pointed when external storage was
				// mounted.
				loadImage(MainActivity.getInstance().tempImageFile.getPath());
				
				break;
				
			}
			
		}
		
	}
	
	@Override
	public void onBackPressed() {
	
		super.onBackPressed();

	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// The null check covers any resume before onCreate has built adController.
		if (adController != null)
			adController.onResume();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	
	}
	
	@Override
	public void onStop() {
			
		super.onStop();
		
	}
	
	@Override
	public void onDestroy() {
			
		super.onDestroy();

	}
	
	@Override
	protected void onStart() {
	
		super.onStart();

	}

}
