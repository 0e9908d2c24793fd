/*
 * Shows one photo full screen, loading it through DataController.setImage from the fileName extra,
 * and closes when the image is tapped. A missing or empty name shows the default head image.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;

/**
 * 查看大图，点击图片返回
 */
public class ZoomImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_image);
		NetworkImageView zoomImage = (NetworkImageView) findViewById(R.id.zoomImage);
		DataController.setImage(getApplicationContext(), getIntent().getStringExtra("fileName"), zoomImage, false);
		zoomImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
