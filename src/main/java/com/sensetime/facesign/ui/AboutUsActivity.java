/*
 * Shows an about screen where the back text and the arrow image both close the activity, and a
 * text view opens a web page in whatever app handles ACTION_VIEW for that address.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.facesign.R;

public class AboutUsActivity extends Activity implements View.OnClickListener{
	private TextView mBackButton;
	private ImageView mImgArrow;
	private TextView mJumpUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_us);
		initViews();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 初始化View
	 */
	private void initViews(){
		mBackButton = (TextView) findViewById(R.id.back);
		mBackButton.setOnClickListener(this);
		mImgArrow = (ImageView) findViewById(R.id.arrow);
		mImgArrow.setOnClickListener(this);
		mJumpUrl = (TextView) findViewById(R.id.webpageUrl);
		mJumpUrl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	    // Back and arrow share one behaviour; clicks from any other view fall through to default
	    // and do nothing.
	    switch (v.getId()){
	    case R.id.back:
	    	finish();
	    	break;
	    	
	    case R.id.arrow:
	    	finish();
	    	break;
	    case R.id.webpageUrl:
	    	Uri uri = Uri.parse("http://vendor.example/");
	    	// If no installed app can handle this intent, startActivity throws
	    	// ActivityNotFoundException.
	    	Intent it  = new Intent(Intent.ACTION_VIEW,uri);
	    	startActivity(it);
	    	break;
	    default:
	    	break;
	    }
	}

}
