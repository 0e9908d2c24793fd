/*
 * Hosts a MainTabContacts fragment for batch editing and passes on the "flag" extra from the
 * starting intent inside a map.
 */
package com.sensetime.facesign.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sensetime.facesign.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 批量编辑界面
 */
public class BatchEditingActivity extends FragmentActivity {
   private String flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_editing);

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            flag=bundle.getString("flag");
        }

        // With no extras, flag stays null and the map still carries the key with a null value.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("flag", flag);
        MainTabContacts mainTabContacts = MainTabContacts.newInstance(map);
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout, mainTabContacts).commit();
    }
}
