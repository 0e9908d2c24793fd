/*
 * A start screen that waits, reads the stored login flag and refreshes the stored image URL. It
 * then opens the login screen or the main screen and closes itself.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;

public class AppStartActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_start);
		
		// Waits 1000 ms, then fetches the image URL. Navigation happens once that fetch answers;
		// a failed fetch keeps the image URL stored before.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// A false flag leads to LoginActivity and a true one to MainFragmentActivity. Both
				// branches fetch the URL the same way.
				Boolean bIsLoginSuccess = DataController.getIsLoginSuccessFlag("isloginsuccess", getApplicationContext());
				if(!bIsLoginSuccess){
					DataController.onGetFileURL(new DataController.GetFileURLCallBack() {
						
						@Override
						public void onGetFileURL(String imgurl, boolean issuccess) {
							if (issuccess) {
								DataController.setImageURL(getApplicationContext(), imgurl);
							}
							Intent intent = new Intent(AppStartActivity.this, LoginActivity.class);
							startActivity(intent);
							// Finishing here keeps Back on the next screen from returning to this
							// start screen.
							finish();
						}
					});
				} else {
					DataController.onGetFileURL(new DataController.GetFileURLCallBack() {
						
						@Override
						public void onGetFileURL(String imgurl, boolean issuccess) {
							if (issuccess) {
								DataController.setImageURL(getApplicationContext(), imgurl);
							}
							Intent intent = new Intent(AppStartActivity.this, MainFragmentActivity.class);
							startActivity(intent);
							finish();
				}
			});
				}
			}
		}, 1000);
		
	    }

}
