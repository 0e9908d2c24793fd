/*
 * Reads the device contacts' phone entries, sorted by display name, into name/phoneNumber maps and
 * shows them through PhoneContactAdapter. The query runs on the main thread inside onCreate.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.PhoneContactAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手机联系人列表，每一行可以添加为公司成员
 */
public class PhoneContactActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_contact);
		findViewById(R.id.arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// The projection order fixes the column indexes read below: 0 is the display name and 1
		// the number. A contact with two numbers yields two rows.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		// A null cursor leaves the list empty instead of failing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", cursor.getString(0));
				map.put("phoneNumber", cursor.getString(1));
				list.add(map);
			}
			cursor.close();
		}
		((ListView) findViewById(R.id.contactListView)).setAdapter(new PhoneContactAdapter(this, list));
	}
}
