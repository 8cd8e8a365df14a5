/*
 * Shows a saved picture scaled to fit the screen and offers to share it with ACTION_SEND, either
 * to one fixed app package or through a general chooser. The file path arrives in the mImageUri
 * extra and becomes the file Uri imageUri. imageUri is decoded for the preview and attached as
 * EXTRA_STREAM. A grid of other apps opens a store page for the tapped entry.
 */
package com.belbera.shell.photo.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class ShareActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	
	
	private ImageView shareImageView;
	private GridView appsGrid;
	/**
	 * Stays null when decoding fails, so the preview shows nothing.
	 */
	Bitmap scaledBitmap=null;
	private int screenWidth,screenHeight;
	private Uri imageUri;
	private Intent shareIntent;
	
	@SuppressLint("NewApi") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.share_activity);
				
		// A file Uri of the absolute path: receiving apps can open it, and its getPath returns
		// that same path, which the decode below relies on.
		imageUri = Uri.fromFile(new File(getIntent().getStringExtra("mImageUri")));
		
		shareImageView=findViewById(R.id.imgShare);
		appsGrid=findViewById(R.id.promoapps);
		appsGrid.setOnItemClickListener(this);
		appsGrid.setAdapter(new ShareAppAdapter(this));
		
		DisplayMetrics metrics= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		try{
			screenWidth=metrics.widthPixels;
			screenHeight=metrics.heightPixels;
		}
		catch (Exception e) {
			
		}
		View shareFacebook = findViewById ( R.id.share_facebook );
		shareFacebook.setOnClickListener(this);
		
		View shareWhatsapp = findViewById ( R.id.share_whatup );
		shareWhatsapp.setOnClickListener(this);
		
		
		View shareInstagram = findViewById ( R.id.share_instagram );
		shareInstagram.setOnClickListener(this);
		
		View shareOther = findViewById ( R.id.share_other );
		shareOther.setOnClickListener(this);
		
		
		Bitmap decodedBitmap = BitmapFactory.decodeFile(imageUri.getPath());
		
		if(decodedBitmap!=null)
		{
			// Fit the preview inside the screen minus fixed margins, keeping the aspect ratio
			int scaledH=decodedBitmap.getHeight();
			// Height is capped first, width follows from the aspect ratio, and if the width still
			// exceeds screenWidth-185 the height is recomputed from the capped width. On a
			// 1080x1920 screen a 2000x1500 image keeps height 1500 and width 2000, then becomes
			// width 895 and height 671.
			if(scaledH>screenHeight-370)
				scaledH=screenHeight-370;
			
			int scaledW=decodedBitmap.getWidth()*scaledH/decodedBitmap.getHeight();
			if(scaledW>screenWidth-185){
				scaledW=screenWidth-185;
				scaledH=decodedBitmap.getHeight()*scaledW/decodedBitmap.getWidth();
			}
			scaledBitmap=Bitmap.createScaledBitmap(decodedBitmap,scaledW,scaledH,true);
		}
		
		shareImageView.setImageBitmap(scaledBitmap);
		
	}
	   
	/**
	 * Each targeted case limits the send intent with setPackage; any exception from starting it is
	 * caught and reported with a toast.
	 */
	@Override
	public void onClick(View v) {
	    
		switch (v.getId()) {
		
		case R.id.share_facebook:
			
			try {
				
				shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
				shareIntent.setPackage("com.facebook.katana");

				startActivity(Intent.createChooser(shareIntent,
						"Your Awesome Text and Pic..."));
				
			} catch (Exception e) {
				
				Toast.makeText(this, "facebook is not installed in your device !",
						Toast.LENGTH_SHORT).show();
				
			}
			
			break;

		case R.id.share_whatup:
			
			try {
				
				shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/*");

				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"Your text here");
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

				shareIntent.setPackage("com.whatsapp");

				startActivity(Intent.createChooser(shareIntent,
						"Your Awesome Text and Pic..."));
				
			} catch (Exception e) {
				
				Toast.makeText(this, "whatsapp is not installed in your device !",
						Toast.LENGTH_SHORT).show();
			}
			
			break;

		case R.id.share_instagram:

			try {
				
				shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
				
				shareIntent.setPackage("com.instagram.android");

				startActivity(Intent.createChooser(shareIntent,
						"Your Awesome Text and Pic..."));
				
			} catch (Exception e) {
				
				Toast.makeText(this, "instagram is not installed in your device !",
						Toast.LENGTH_SHORT).show();
				
			}
			
			break;
			
			
		case R.id.share_other:
			
			// No package is set here, so the system chooser lists every app that accepts an image
			// send.
			shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
			
			startActivity(Intent.createChooser(shareIntent, "Share image using"));
			
			break;

		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// position indexes FrameCatalog.appPackages, so that array must follow ShareAppAdapter's
		// order; the package name is appended to the store details address and opened with
		// ACTION_VIEW.
		shareIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +FrameCatalog.appPackages[position]));
		startActivity(shareIntent);
		
	}
	

	
}
