/*
 * Lists the company's attendance locations, loaded through DataController for the stored
 * companyID. Admins (stored "admin" equal to "1") see an add button leading to
 * ShowLocationListActivity, can open an entry in ShowMapActivity and can delete one with a long
 * press; for other accounts the list is disabled. The list is refetched on every resume, so
 * entries added or edited on those screens appear after returning, while a delete only removes the
 * row locally.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.CompanyLocationInfoAdapter;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公司上下班的地点界面列表
 */
public class CompanyLocationActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener {

    private ImageView                       mImgArrow;

    private TextView                        mTexBack;
    /**
     * 添加考勤的地点的控件
     */
    private TextView                        mTexAdd;

    private ListView mListView;

    /**
     * Holds the rows behind the adapter. onResume replaces it with the fetched list, and both the
     * long-press delete and item clicks index into it by position.
     */
    private List<HashMap<String,String>> locationInfoList =new ArrayList<HashMap<String, String>>();

    private CompanyLocationInfoAdapter adapter;

    private String mStrModifiedTitle,mStrModifiedContent;

    /**
     * 公司的ID
     */
    private String mStrCompanyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_location);

        mImgArrow = (ImageView) findViewById(R.id.arrow);
        mImgArrow.setOnClickListener(this);

        mTexBack = (TextView) findViewById(R.id.back);
        mTexBack.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listview);

        mTexAdd = (TextView) findViewById(R.id.add);
        if ((DataController.getAccount("admin", this)).equals("1")) {
            mTexAdd.setVisibility(View.VISIBLE);
            mTexAdd.setOnClickListener(this);
        }else {
            mListView.setEnabled(false);
        }

        mStrCompanyID=DataController.getAccount("companyID", this);

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow:
            case R.id.back:
                finish();
                break;
            case R.id.add:
                Intent intent=new Intent();
                intent.setClass(CompanyLocationActivity.this,ShowLocationListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("CompanyLocationActivity----onResume");
        // A failed fetch leaves the previous list and adapter in place. A successful one builds a
        // new adapter over the returned list instead of updating the old one.
        DataController.onSelectCompanyLocation(mStrCompanyID,new DataController.SelectCompanyLocationCallBack() {
            @Override
            public void onSelectCompanyLocation(List<HashMap<String, String>> locationList, boolean success) {
               if(success){
                   locationInfoList=locationList;
                   adapter=new CompanyLocationInfoAdapter(CompanyLocationActivity.this, locationInfoList);
                   mListView.setAdapter(adapter);
               }
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder builder=new AlertDialog.Builder(CompanyLocationActivity.this);
        builder.setTitle("删除");
        builder.setMessage("确认要删除"+locationInfoList.get(position).get("locationName")+"吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                        // The delete is keyed by the row's locationID. The position was captured
                        // when the dialog opened, so on success that same index is removed from
                        // the list and the adapter redraws without a refetch.
                        DataController.onDeleteCompanyLocation(locationInfoList.get(position).get("locationID"),new DataController.DeleteCompanyLocationCallBack() {

                            @Override
                            public void onDeleteCompanyLocation(boolean success) {
                                if(success){
                                    ToastUtil.showToast(CompanyLocationActivity.this, "删除成功");
                                    locationInfoList.remove(position);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    ToastUtil.showToast(CompanyLocationActivity.this, "删除失败");
                                }
                            }
                        });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
        // Returning true marks the long press as handled, so a normal item click is not also
        // delivered.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * 展示查看和修改地址信息
         */
           Intent intent=new Intent();
           // Each field of the tapped row is passed as an extra, along with the flag
           // "queryOrModify", so ShowMapActivity can show or change that location. Any change
           // shows up here through the reload in onResume.
           intent.putExtra("city", locationInfoList.get(position).get("city"));
           intent.putExtra("district", locationInfoList.get(position).get("district"));
           intent.putExtra("locationName", locationInfoList.get(position).get("locationName"));
           intent.putExtra("latitude", locationInfoList.get(position).get("latitude"));
           intent.putExtra("longitude", locationInfoList.get(position).get("longitude"));
           intent.putExtra("locationID", locationInfoList.get(position).get("locationID"));
           intent.putExtra("flag","queryOrModify");
           intent.setClass(CompanyLocationActivity.this,ShowMapActivity.class);
           startActivity(intent);
    }
}
