/*
 * Shows the frame grid on its own screen. A tap opens MasterActivity with the tapped index in the
 * position extra and finishes this activity, so Back does not return to the grid.
 */
package com.belbera.shell.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class TemplateActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.frames_grid);
		
		GridView gridView=findViewById(R.id.coverpagegridView);
		gridView.setAdapter(new FrameGridAdapter(this));
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
					AdapterView<?> parent, View view,
					int index, long id) {
				
				Intent i=new Intent(TemplateActivity.this,MasterActivity.class);
				i.putExtra("position", index);
				startActivity(i);
				finish();
				
				
			}
		});

	}
	
	

}
