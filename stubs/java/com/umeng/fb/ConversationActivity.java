// Stand-in for Umeng's feedback conversation screen (com.umeng.fb): a plain input box.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class ConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText content = new EditText(this);
		content.setHint("意见反馈");
		setContentView(content);
	}
}
