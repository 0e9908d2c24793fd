/*
 * Lets the user edit the minimum working hours of the company's attendance rule. onCreate takes
 * the minimum hours and the start and end work times from the intent extras and the company ID
 * from DataController, then initView wires the views. An on/off toggle, stored through Constants
 * in the "attendancesystem" preferences under "tooglebuttonstate", shows or hides the hours field
 * and enables or disables Save. Save sends the unchanged start and end times with the edited hours
 * to DataController.onUpdateCompanyRule. A TextWatcher resets any entry above 168 to 168.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

public class WorkTimeLenghtActivity extends Activity implements View.OnClickListener {

	private TextView mTexBack, mTexSave;
	private ImageView mImgArrow;
	private ToggleButton mToggleButton;
	private EditText mEditText;
	private int MIN_MARK = 0;
	private int MAX_MARK = 168;
	private String mStrMinmumHours, mStrGoToWork, mStrGoOffWork;
	private String mStrCompanyID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_time_lenght);
		// 获得上一个界面传过来的最低工时
		mStrMinmumHours = getIntent().getExtras().getString("minimumHours");
		// The start and end work times are not edited here; they are kept only to be sent back
		// unchanged with the new hours on save.
		mStrGoToWork = getIntent().getExtras().getString("goToWork");
		mStrGoOffWork = getIntent().getExtras().getString("goOffWork");
		// The company whose rule is updated comes from the stored account data, not from the
		// intent.
		mStrCompanyID = DataController.getAccount(Constants.COMPANYID, this);
		initView();
	}

	private void initView() {
		mEditText = (EditText) findViewById(R.id.tiemLength);
		mTexSave = (TextView) findViewById(R.id.save);
		mTexSave.setOnClickListener(this);
		mImgArrow = (ImageView) findViewById(R.id.arrow);
		mImgArrow.setOnClickListener(this);
		mTexBack = (TextView) findViewById(R.id.back);
		mTexBack.setOnClickListener(this);
		mToggleButton = (ToggleButton) findViewById(R.id.togglebutton);
		// The watcher is attached before the incoming value is put into the field, so a passed
		// value above 168 is also reset.
		setRegion(mEditText);
		// 当上一个界面直接点击了最低工时时页面状态如下
		if ("关闭".equals(mStrMinmumHours)) {
			Constants.setToogleButtonState(this, "tooglebuttonstate", "false");
		} else {
			mEditText.setText(mStrMinmumHours);
		}

		// 通过toggle表示最低工时的开关状态
		if ("true".equals(Constants.getToogleButtonState(this,
				"tooglebuttonstate", "true"))) {
			// Because the default passed above is "true", a state that was never stored counts as
			// on.
			mToggleButton.setChecked(true);
		} else {
			mToggleButton.setChecked(false);
			mEditText.setVisibility(View.INVISIBLE);
		}
		mToggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each change is written at once, so the next visit to this screen starts
						// in the same state.
						if (isChecked) {
							Constants.setToogleButtonState(
									WorkTimeLenghtActivity.this,
									"tooglebuttonstate", "true");
							mEditText.setVisibility(View.VISIBLE);
							mTexSave.setEnabled(true);
						} else {
							Constants.setToogleButtonState(
									WorkTimeLenghtActivity.this,
									"tooglebuttonstate", "false");
							mEditText.setVisibility(View.INVISIBLE);
							mTexSave.setEnabled(false);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.arrow:
			finish();
			break;
		case R.id.save:// 设置完最低工时后进行的保存操作
			DataController.onUpdateCompanyRule(mStrCompanyID,
					mStrGoToWork, mStrGoOffWork, mEditText.getText()
							.toString(),
					new DataController.UpdateCompanyRuleCallBack() {
						@Override
						public void onUpdateCompanyRule(boolean success) {
							if (success) {
								// 修改最低工时成功
								ToastUtil.showToast(
										WorkTimeLenghtActivity.this, "修改成功");
								// The screen closes only on success; on failure it stays open with
								// the entry so the user can try again.
								finish();
							} else {
								// 修改最低工时失败
								ToastUtil.showToast(
										WorkTimeLenghtActivity.this, "修改失败");
							}
						}
					});
			break;

		default:
			break;
		}
	}

	/**
	 * 限制editText的内容：输入的值超过MAX_MARK时，重置为MAX_MARK，
	 * afterTextChanged中同时给出提示。
	 */
	private void setRegion(final EditText et) {
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only edits starting at the third character or later are checked here; typing
				// "200" digit by digit reaches this with start 2, parses 200, and replaces the
				// text with "168".
				if (start > 1) {
					if (MIN_MARK != -1 && MAX_MARK != -1) {
						int num = Integer.parseInt(s.toString());
						if (num > MAX_MARK) {
							String maxValue = String.valueOf(MAX_MARK);
							et.setText(maxValue);
						} else if (num < MIN_MARK) {
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.equals("")) {
					return;
				} else {

					if (MIN_MARK != -1 && MAX_MARK != -1) {
						int markVal = 0;
						try {
							// Text that is not a whole number leaves markVal at 0, which passes
							// the check below.
							markVal = Integer.parseInt(s.toString());
						} catch (NumberFormatException ex) {

						}

						// For "500" this shows the toast and sets "168"; that setText runs the
						// watcher again, and since 168 is not above the limit the repeat stops
						// there.
						if (markVal > MAX_MARK) {
							ToastUtil
									.showToast(WorkTimeLenghtActivity.this, "不能超过168");
							et.setText(String.valueOf(MAX_MARK));
						}
					}
				}

			}

		});
	}
}
