/*
 * Shows the signed-in user's stored profile (head image, company, name, phone and department) and
 * lets them change the photo, edit name or phone, or sign out. A new photo comes back through
 * onActivityResult. If a faceID is already stored, the photo must match the enrolled face before
 * the server and the local account are updated; otherwise it is uploaded, fetched back,
 * face-detected and then saved. Each outcome of that chain is posted to handler as a message,
 * which shows a toast, sets the image on success and closes the loading dialog held in mDialog.
 * Name and phone edits return through the same method with result code 20.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;
import com.sensetime.stapi.STAPI;
import com.sensetime.stapi.STFace;
import com.sensetime.stapi.STImage;

import java.util.HashMap;
import java.util.List;

public class PersonalInfoActivity extends Activity {

	private TextView mBackButton;
	private NetworkImageView myHead;
	private Bitmap bitmap;
	private RelativeLayout changeHead;
	private RelativeLayout mSignOut;
	private ImageView arrowImg;
	private TextView myCompany;
	private RelativeLayout nameLayout;
	private RelativeLayout phoneNumLayout;
	private String result_name;
	private String result_phonenum;
	private Context context;
	private Dialog mDialog;

	/**
	 * Message codes for handler; each ending branch of the photo change sends one of them.
	 */
	private final int MSGTYPE_WRONGFACE = 0;
	private final int MSGTYPE_SUCCESS = 1;
	private final int MSGTYPE_FAIL = 2;

	private TextView mNameTextView = null;
	private TextView mPhoneNumTextView = null;
	private TextView mDepartment = null;
	private String mDepartmentID;
	private String strDepartmentNameText;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; after any message it closes and clears the loading dialog, so every outcome ends the
	 * wait.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSGTYPE_WRONGFACE:
				ToastUtil.showToast(context, "好像不是本人哦！");
				break;
			case MSGTYPE_SUCCESS:
				ToastUtil.showToast(context, "更换头像成功");
				// bitmap is the photo decoded in onActivityResult, so the image shown is the one
				// just taken rather than one reloaded from the server.
				myHead.setImageBitmap(bitmap);
				break;
			case MSGTYPE_FAIL:
				ToastUtil.showToast(context, "更换头像失败");
				break;
			}
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_mydata);
		// The application context is what the handler and the photo callbacks use for toasts and
		// account reads.
		context = getApplicationContext();
		
		myHead = (NetworkImageView) findViewById(R.id.MyHead);
		DataController.setImage(getApplicationContext(), DataController.getAccount("fileName", this), myHead, false);

		mBackButton = (TextView) findViewById(R.id.backButton);
		arrowImg = (ImageView) findViewById(R.id.arrow);
		myCompany = (TextView) findViewById(R.id.myCompany);
		myCompany.setText(DataController.getAccount("companyName", this));

		mNameTextView = (TextView) findViewById(R.id.MyName);
		mPhoneNumTextView = (TextView) findViewById(R.id.MyPhone);

		mNameTextView.setText(DataController.getAccount("name", this));
		mPhoneNumTextView.setText(DataController.getAccount("phoneNumber", this));

		mDepartment = (TextView) findViewById(R.id.department);
		// The department label is filled in later, once the department list arrives.
		setDepartmentName();
		
		changeHead = (RelativeLayout) findViewById(R.id.ChangeHead);
		changeHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfoActivity.this, TakePhotoActivity.class);
				intent.putExtra("TakePhotoType", "TakePhotoOther");
				// Request code 1; the photo comes back in the RESULT_OK branch of
				// onActivityResult.
				startActivityForResult(intent, 1);
			}
		});
		
		mBackButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}});
		
		arrowImg.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}});
		
		mSignOut = (RelativeLayout) findViewById(R.id.SignOut);
		mSignOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog();
			}
		});

		nameLayout = (RelativeLayout) findViewById(R.id.rlName);
		nameLayout.setOnClickListener(new RelativeLayout.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfoActivity.this, EditPersonalInfoActivity.class);
				intent.putExtra("name", mNameTextView.getText().toString());
				intent.putExtra("phonenum", mPhoneNumTextView.getText().toString());
				// Both rows pass the current name and phone; only flag differs, telling the edit
				// screen which row was tapped.
				intent.putExtra("flag", "name is clicked");
				// The edit screen answers with result code 20 and the edited values.
				PersonalInfoActivity.this.startActivityForResult(intent, 100);

			}
		});

		phoneNumLayout = (RelativeLayout) findViewById(R.id.rlPhoneNum);
		mPhoneNumTextView = (TextView) findViewById(R.id.MyPhone);
		phoneNumLayout.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfoActivity.this, EditPersonalInfoActivity.class);
				intent.putExtra("name", mNameTextView.getText().toString());
				intent.putExtra("phonenum", mPhoneNumTextView.getText().toString());
				intent.putExtra("flag", "phonenum is clicked");
				PersonalInfoActivity.this.startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Looks up the stored departmentID in the company's department list and shows the matching
	 * name. Example: with a stored ID of "7" and entries whose departmentID is "5" then "7", the
	 * loop stops at the second entry and shows its departmentName. A null list or no match leaves
	 * the label unchanged.
	 */
	public void setDepartmentName() {
		mDepartmentID = DataController.getAccount("departmentID", this);
		String companyID = DataController.getAccount("companyID", this);
		
		DataController.onListDepartment(companyID, new DataController.ListDepartmentCallBack() {

			@Override
			public void onListDepartment(List<HashMap<String, String>> departmentList) {
				if (departmentList != null) {
					for (int i = 0; i < departmentList.size(); i++) {
						if (mDepartmentID.equals(departmentList.get(i).get("departmentID"))) {
							strDepartmentNameText = departmentList.get(i).get("departmentName");
							mDepartment.setText(strDepartmentNameText);
							return;
						}
					}
				}
			}
		});
	}

	/**
	 * Clears every key in the accountInfo preferences. commit() writes synchronously, so the data
	 * is gone before the next screen starts.
	 */
	private void deleteUserInfo() {
		SharedPreferences sharedPreferences = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
	}

	/**
	 * NEW_TASK with CLEAR_TASK removes every activity in the task before the target starts, so
	 * Back cannot return to this signed-in screen.
	 */
	private void turnActivity(Class activity) {
		Intent intent = new Intent();
		intent.setClass(PersonalInfoActivity.this, activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent mIntent) {
		// Branches on resultCode alone, not requestCode: RESULT_OK carries a photo, and 20 carries
		// edited name and phone. A RESULT_OK intent must hold a "TakePhotoResultData" byte array.
		if (resultCode == RESULT_OK) {// 拍摄照片成功后操作
			final byte[] mContent = mIntent.getByteArrayExtra("TakePhotoResultData");
			bitmap = BitmapFactory.decodeByteArray(mContent, 0, mContent.length);
			// The dialog stays up until handler processes the outcome message.
			showRoundProcessDialog(PersonalInfoActivity.this, R.layout.loading_process_dialog_anim);

			// A stored faceID that is the text "null" or blank counts as none, so the first-time
			// upload path runs.
			if (!DataController.getAccount("faceID", context).equals("null")
					&& !DataController.getAccount("faceID", context).trim().equals("")) {

				/* 非首次更换头像 */
				DataController.compareProb(context, bitmap, new DataController.CompareProbCallBack() {

					@Override
					public void onCompareProb(final String fileName, float prob, final STImage stImage, STFace stFace) {
						// The new photo is accepted only when its score against the enrolled face
						// reaches THRESHOLD_PROB_VALUE; a lower score sends MSGTYPE_WRONGFACE and
						// changes nothing.
						if (prob >= Constants.THRESHOLD_PROB_VALUE) {
							final String imageID = stImage.getImageID();
							final String faceID = stFace.getFaceId();
							DataController.updatePhoto(imageID, faceID, fileName, new DataController.UpdateCallBack() {

								@Override
								public void onUpdate(boolean success) {
									if (success) {
										// The local account is written only after the server
										// update succeeds, so both hold the same imageID, faceID
										// and fileName.
										DataController.updateAccount(context, imageID, faceID, fileName);
										handler.sendEmptyMessage(MSGTYPE_SUCCESS);
									} else {
										handler.sendEmptyMessage(MSGTYPE_FAIL);
									}
									dismissProcessDialog();
								}
							});
						} else {
							handler.sendEmptyMessage(MSGTYPE_WRONGFACE);
							dismissProcessDialog();
						}

					}
				});
				
				
			} else {
				
				/* 首次更换头像 */
				DataController.onUploadFileToServer(context, bitmap, new DataController.UploadFileToServerCallBack() {

					@Override
					public void onUploadFileToServer(String url, final String fileName, boolean success) {
						// Kept in a field; the callbacks below use their own copy of fileName. A
						// failed upload ends the chain.
						tempFileName = fileName;
						if (!success) {
							handler.sendEmptyMessage(MSGTYPE_FAIL);
							return;
						}
						// The uploaded file is fetched back by URL to obtain an STImage, whose ID
						// the server update needs.
						STAPI.fetchUrl(url, new STAPI.FetchUrlCallBack() {
							@Override
							public void onFetchUrl(final STImage stImage) {
								STAPI.detect(stImage, new STAPI.DetectCallBack() {

									@Override
									public void onDetect(STFace[] arrStFaces) {
										// Only the first detected face is used; finding no face
										// counts as a failure.
										if (arrStFaces == null || arrStFaces.length == 0) {
											handler.sendEmptyMessage(MSGTYPE_FAIL);
											return;
										}
										final String faceID = arrStFaces[0].getFaceId();
										final String imageID = stImage.getImageID();
										final String filePath = fileName;
										DataController.updatePhoto(imageID, faceID, filePath, new DataController.UpdateCallBack() {

											@Override
											public void onUpdate(boolean success) {
												if (success) {
													DataController.updateAccount(context, imageID, faceID, filePath);
													handler.sendEmptyMessage(MSGTYPE_SUCCESS);
												} else {
													handler.sendEmptyMessage(MSGTYPE_FAIL);
												}
											}
										});

									}

								});
							}
						});
					}
				});
			}

		} else if (resultCode == 20) {
			// getExtras() must be non-null here. The returned result_name and result_phonenum
			// replace the labels shown.
			result_name = mIntent.getExtras().getString("result_name");
			result_phonenum = mIntent.getExtras().getString("result_phonenum");
			mNameTextView.setText(result_name);
			mPhoneNumTextView.setText(result_phonenum);
		}
	}

	/**
	 * Clearing the field makes a second call do nothing.
	 */
	private void dismissProcessDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Replaces mDialog on each call, so only the latest dialog is closed by handler or
	 * dismissProcessDialog.
	 */
	public void showRoundProcessDialog(Context mContext, int layout) {
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		/*
		 * 注意此处要放在show之后设置布局
		 */
		mDialog.setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the department label each time the screen comes to the front, including right
		// after onCreate.
		setDepartmentName();
	};

	/**
	 * Asks for confirmation first; only the positive button clears the login flag and the account
	 * preferences.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("确认要退出账号吗？退出之后仍保存您的打卡记录");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DataController.saveIsLoginSuccessFlag(getApplicationContext(), false);
				dialog.dismiss();
				deleteUserInfo();
				// The account is cleared before the start screen opens, and finish then closes
				// this activity.
				turnActivity(AppStartActivity.class);
				finish();
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	String tempFileName = "";

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
	}
}
