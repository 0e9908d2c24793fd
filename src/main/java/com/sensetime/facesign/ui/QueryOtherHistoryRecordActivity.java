/*
 * Opens the record screen for another user. The name and userID extras from the launching intent
 * go into a map, MainTabRecord is built from that map, and the fragment is added to the
 * queryOtherRecord container.
 */
package com.sensetime.facesign.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sensetime.facesign.R;

import java.util.HashMap;
import java.util.Map;

public class QueryOtherHistoryRecordActivity extends FragmentActivity{
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_other_history_record);
        
        // The launching intent must carry extras, because the next line reads from them.
        Bundle mBundle = getIntent().getExtras();
        String name = mBundle.getString("name");
        String userid = mBundle.getString("userID");
        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("name",name);
        mMap.put("userID",userid);
        MainTabRecord fragment = MainTabRecord.newInstance(mMap);
        
        FragmentManager fm = getSupportFragmentManager();
      	FragmentTransaction transaction = fm.beginTransaction();
      	// Placed into the queryOtherRecord container of this layout, unless it was restored there.
      	if (savedInstanceState == null) {
      		transaction.add(R.id.queryOtherRecord,fragment);
      	}
      	// With a restored state the transaction is empty, and the fragment built above is left
      	// unused.
      	transaction.commit();
	}
	
}
