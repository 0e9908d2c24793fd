/*
 * Login screen: it takes a company name and a phone number, checks the number against mainland and
 * Hong Kong formats, and has DataController.loginCheck verify it. On success, a user with a stored
 * face ID is sent to TakePhotoActivity for face verification; any other user goes straight to
 * MainFragmentActivity. The test-account button instead adds a member built from fixed demo
 * values, stores them as the current account and opens the main screen. A static block sets up the
 * face SDK and the OSS client's signing, ACL and host once per class load, and onCreate prepares
 * the bucket and the local storage folder.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.TokenGenerator;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.util.OSSLog;
import com.aliyun.mbaas.oss.util.OSSToolKit;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;
import com.sensetime.stapi.STAPI;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LoginActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	private EditText company;
	private EditText phone;
	private Button loginBtn;
	private Button testAccountBtn;
	private Button registCompanyBtn;

	/**
	 * Holds the one progress dialog that is open; showRoundProcessDialog overwrites it and
	 * dismissRoundProcessDialog sets it back to null.
	 */
	private Dialog mDialog;

	private ScrollView scrollView;

	// 平台key
	static final String accessKey = "YOUR_OSS_ACCESS_KEY";
	static final String screctKey = "YOUR_OSS_SECRET_KEY";
	// 对象初始化
	public OSSBucket sampleBucket;

	/**
	 * onCreate points this at MainFragmentActivity. The login, test-account and activity-result
	 * paths all start it; the local variables named intent in the face and registCompany branches
	 * shadow it without changing it.
	 */
	Intent intent = new Intent();
	// 公司ID
	private String strCompanyID = "5";
	// 公司名称
	private String strCompanyName = "体验群组";
	// 用户手机号码应专门创建一个测试用的账号
	private String strUserPhone = "18888888888";
	// 用户名称
	private String strUsername = "体验用户**";
	// 权限ID移动签到
	private String isAdmin = "1";
	// 用户ImageID移动签到
	private String strImageID = "";
	// 用户Filename移动签到
	private String strFilename = "";
	// 用户FaceID移动签到
	private String strFaceID = "";
	// 用户personID移动签到
	private String strPersonID = "";
	// 用户部门ID移动签到
	private String defaultDepartmentID = "2";

	/**
	 * Set from the phone field on each login tap, trimmed before it is checked.
	 */
	String phonenum;

	static {
		// Runs once when the class loads, before any instance exists, so every later OSS request
		// uses this token generator, ACL and host.
		STAPI.initiate("YOUR_STAPI_ID",
				"YOUR_STAPI_SECRET", 0);
		// 设置鉴权获取的函数，这里使用本地标准鉴权
		OSSClient.setGlobalDefaultTokenGenerator(new TokenGenerator() {
			@Override
			public String generateToken(String httpMethod, String md5,
					String type, String date, String ossHeaders, String resource) {
				// Fields are joined by newlines, but ossHeaders is attached to resource with no
				// separator between them.
				String content = httpMethod + "\n" + md5 + "\n" + type + "\n"
						+ date + "\n" + ossHeaders + resource;
				return OSSToolKit.generateToken(accessKey, screctKey, content);
			}
		});
		// 访问权限设置，若未指定则使用该默认值
		OSSClient.setGlobalDefaultACL(AccessControlList.PUBLIC_READ);
		// 设置默认的HostId，若未指定则使用该默认值
		OSSClient.setGlobalDefaultHostId("oss-cn-hangzhou.aliyuncs.com");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		phone = (EditText) findViewById(R.id.phonenumber);
		phone.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		scrollView.setOnTouchListener(this);
		company = (EditText) findViewById(R.id.companyname);
		company.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});
		// 检查升级
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);

		// Prefills the form from the stored account unless the stored value is the demo one; for
		// example, a stored company name equal to strCompanyName leaves the field empty.
		String mCompanyName = DataController.getAccount("companyName",
				LoginActivity.this);
		if (mCompanyName != null && !mCompanyName.equals(strCompanyName)) {
			company.setText(mCompanyName);
		}
		String phoneNum = DataController.getAccount("phoneNumber",
				LoginActivity.this);
		if (phoneNum != null && !phoneNum.equals(strUserPhone)) {
			phone.setText(phoneNum);
		}

		intent.setClass(this, MainFragmentActivity.class);
		loginBtn = (Button) findViewById(R.id.login);
		loginBtn.setOnClickListener(this);

		testAccountBtn = (Button) findViewById(R.id.testAccount);
		testAccountBtn.setOnClickListener(this);

		registCompanyBtn = (Button) findViewById(R.id.registCompany);
		registCompanyBtn.setOnClickListener(this);

		/**
		 * 平台SDK接入配置
		 */
		// 打开日志
		OSSLog.enableLog(true);

		// 注册ApiContext
		OSSClient.setApplicationContext(getApplicationContext());

		// 初始化bucket
		sampleBucket = new OSSBucket("facesign");
		sampleBucket.setBucketHostId("oss-cn-hangzhou.aliyuncs.com");

		// mkdir creates only the last folder of Constants.SDCARD_STORAGE_PATH, so its parent
		// folder must already exist.
		File file = new File(Constants.SDCARD_STORAGE_PATH);
		if (!file.exists()) {
			file.mkdir();
		}
	}

	// 延时将输入区域滚动到可见位置
	private void changeScrollView() {
		// Waits 300 ms after a tap on an input field, then scrolls to the bottom. Passing the
		// view's height as y goes past the end; ScrollView clamps it to its maximum scroll.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, scrollView.getHeight());
			}
		}, 300);
	}

	/**
	 * 手机号码格式判断
	 */
	private boolean phoneNumberCheck(String phoneNumber)
			throws PatternSyntaxException {
		// Mainland number: one allowed three-digit prefix (13x, 15x except 154, 18x for 0/2/3/5-9,
		// 17x for 0-8, or 147) followed by exactly 8 digits. For example, "13812345678" is 138
		// plus 12345678, 11 digits, and matches, while "15412345678" fails.
		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNumber);

		return m.matches();
	}

	/**
	 * 香港手机号码格式判断
	 */
	private boolean hongkongPhoneCheck(String phoneNumber)
			throws PatternSyntaxException {
		// Hong Kong number: exactly 8 digits starting with 5, 6, 8 or 9. For example, "51234567"
		// matches and "41234567" fails.
		String regExp = "^(5|6|8|9)\\d{7}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNumber);

		return m.matches();
	}

	/**
	 * Used only as the target of postDelayed. It is created on the main thread with that thread's
	 * looper, so the scroll runnable runs on the UI thread.
	 */
	Handler h = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};

	
	/**
	 * Overwrites every account key with the demo values, keeping only the userID that the caller
	 * passes in.
	 */
	private void setTestAccount(String userID) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("userID", userID);
		editor.putString("name", strUsername);
		editor.putString("phoneNumber", strUserPhone);
		editor.putString("admin", isAdmin);
		editor.putString("imageID", strImageID);
		editor.putString("companyID", strCompanyID);
		editor.putString("companyName", strCompanyName);
		editor.putString("fileName", strFilename);
		editor.putString("faceID", strFaceID);
		editor.putString("personID", strPersonID);
		editor.putString("departmentID", defaultDepartmentID);
		editor.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code other than RESULT_OK, such as a cancelled face check, leaves the user on
		// this screen. requestCode is not checked. The extra "Login" flag tells the main screen
		// where it was opened from.
		if (resultCode == RESULT_OK) {
			Bundle bundel = new Bundle();
			bundel.putString("flag", "Login");
			intent.putExtras(bundel);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is shown before the branch is chosen, so each branch that finishes must
		// dismiss it itself.
		showRoundProcessDialog(LoginActivity.this,
				R.layout.loading_process_dialog_anim);
		switch (v.getId()) {
		case R.id.login:
			final String companyName = company.getText().toString().trim();
			phonenum = phone.getText().toString().trim();
			if (company.getText().toString().trim().equals("")
					|| phonenum.equals("")) {
				ToastUtil.showToast(LoginActivity.this, "公司名称或手机号为空");
				dismissRoundProcessDialog();
			} else {
				// A number passes if it fits either format; otherwise no request is sent and the
				// dialog is closed here.
				if (phoneNumberCheck(phonenum) || hongkongPhoneCheck(phonenum)) {
					DataController.loginCheck(getApplicationContext(), company
							.getText().toString().trim(), phonenum,
							new DataController.LoginCallBack() {

								@Override
								public void onLoginCheck(boolean success) {
									if (success) {
										// 登录后保存公司信息
										DataController.setCompanyName(
												getApplicationContext(),
												companyName);
										// 登录成功后检查人脸注册，如果已注册，则进入拍摄照片页面进行验证
										if (!DataController.getAccount("faceID",
												LoginActivity.this).equals("null")
												&& !DataController.getAccount(
														"faceID",
														LoginActivity.this)
														.equals("")) {
											// Reached when the stored faceID is neither the string
											// "null" nor empty. The verification result comes back
											// through onActivityResult with request code 1.
											Intent intent = new Intent(
													LoginActivity.this,
													TakePhotoActivity.class);
											// 拍摄页面用于验证
											intent.putExtra("TakePhotoType",
													"TakePhotoVerify");
											startActivityForResult(intent, 1);
										} else {
											// 登录成功进入主页面
											startActivity(intent);
											// finish() removes the login screen, so going back
											// from the main screen does not return here.
											finish();
										}
										// 标记已经登录
										DataController
												.saveIsLoginSuccessFlag(
														getApplicationContext(),
														true);
									} else {
										// Any false result from loginCheck is reported as an
										// unknown phone number.
										ToastUtil.showToast(
												LoginActivity.this,
												"你输入的手机号不存在，请重新输入");
									}
									// 结束动画
									dismissRoundProcessDialog();
								}
							});
				} else {
					dismissRoundProcessDialog();
					ToastUtil.showToast(this, "手机号格式不正确，请重新输入");
				}
			}
			break;
		case R.id.testAccount:
			// Creates the demo member on the server with the fixed values. On success it reads the
			// userID now stored in the account, and setTestAccount then writes the remaining demo
			// fields next to it.
			DataController.addMember(strUsername, strUserPhone, strCompanyID,
					defaultDepartmentID, isAdmin, new DataController.AddMemberCallBack() {

						@Override
						public void onAddMember(boolean success) {
							if (success) {
								String tempUserID = DataController.getAccount(
										"userID",
										LoginActivity.this.getApplicationContext());
								setTestAccount(tempUserID);
								DataController.setCompanyName(getApplicationContext(), strCompanyName);
								startActivity(intent);
								finish();
							} else {
								ToastUtil.showToast(LoginActivity.this, "添加失败");
							}
							dismissRoundProcessDialog();
						}
					});
			break;
		case R.id.registCompany:
			// A local intent, so the intent field still targets MainFragmentActivity after
			// registration is opened.
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					RegistCompanyActivity.class);
			// 结束动画
			dismissRoundProcessDialog();
			startActivity(intent);
			dismissRoundProcessDialog();
			break;
		default:
			break;
		}
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the scroll view hides the keyboard for both fields. Returning true consumes the
		// event, so the scroll view does not scroll by dragging.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(company.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(phone.getWindowToken(), 0);
		return true;
	}

	/**
	 * 圆形进度对话框
	 * 
	 * @param layout
	 *            定义样式布局文件
	 */
	public void showRoundProcessDialog(Context mContext, int layout) {
		// Each call creates a new dialog and overwrites mDialog, so only the latest dialog can be
		// dismissed through dismissRoundProcessDialog.
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		// 注意此处要放在show之后 否则会报异常
		mDialog.setContentView(layout);
	}

	/**
	 * 关闭圆形进度对话框
	 */
	public void dismissRoundProcessDialog() {
		// Setting mDialog to null turns a second call into a no-op, as happens in the
		// registCompany branch.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * A TextWatcher for one EditText. After every edit it runs the field's trimmed text through
	 * stringFilter.
	 */
	class PhoneNumberWatcher implements TextWatcher {
		private EditText editText;

		public PhoneNumberWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String editable = editText.getText().toString().trim();
			String str = stringFilter(editable);
			// The text is rewritten only when filtering changed it. The cursor then moves to the
			// end of the new text and a format message is shown.
			if (!editable.equals(str)) {
				editText.setText(str);
				// 设置新的光标所在位置
				editText.setSelection(str.length());
				ToastUtil.showToast(LoginActivity.this.getApplicationContext(), "你输入的号码格式不正确，请重新输入");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		/**
		 * Returns str with every match of the pattern removed, then trimmed. Because the pattern
		 * is anchored with ^ and $, only a complete match of the whole string is removed.
		 */
		public String stringFilter(String str) throws PatternSyntaxException {
			// 只允许手机号码
			String regEx = "^((13[0-9])|(15[^4,\\\\D])|(18[0-9])|(17[0-9])|(147))\\d{8}$";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			return m.replaceAll("").trim();
		}

	}

}
