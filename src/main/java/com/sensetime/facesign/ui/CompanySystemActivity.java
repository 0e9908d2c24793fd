/*
 * Settings menu for the company. Its three rows open the company info, attendance location and
 * attendance rule screens, and the arrow or back text closes it.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensetime.facesign.R;

/**
 * 公司系统设置界面
 */
public class CompanySystemActivity extends Activity implements View.OnClickListener{


    private ImageView	mImgArrow_left;
    private RelativeLayout mRLCompanyInfo;
    private RelativeLayout mRLLocation;
    private RelativeLayout mRLAttendanceSystem;
    private TextView mTexBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_system);

        mImgArrow_left = (ImageView) findViewById(R.id.arrow);
        mImgArrow_left.setOnClickListener(this);

        mTexBack= (TextView) findViewById(R.id.back);
        mTexBack.setOnClickListener(this);

        mRLCompanyInfo=(RelativeLayout)findViewById(R.id.companyInfo);
        mRLCompanyInfo.setOnClickListener(this);

        mRLLocation=(RelativeLayout)findViewById(R.id.location);
        mRLLocation.setOnClickListener(this);

        mRLAttendanceSystem=(RelativeLayout)findViewById(R.id.attendanceSystem);
        mRLAttendanceSystem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row's view ID picks the target Activity class. The arrow and back cases share
        // finish(), and any other ID does nothing.
        switch (v.getId()){
            //返回键
            case R.id.arrow:
            case R.id.back:
                finish();
                break;
            //公司信息
            case R.id.companyInfo:
                turnActivity(CompanyInfoActivity.class);
                break;
            //公司的上下班地点信息
            case R.id.location:
                turnActivity(CompanyLocationActivity.class);
                break;
            //考勤系统
            case R.id.attendanceSystem:
                turnActivity(AttendanceSystemActivity.class);
                break;
        }
    }

    /**
     * Activitys进行跳转
     */
    public void turnActivity(Class c){
        // The intent carries no extras. The attendance rule and location screens shown here read
        // the company ID from DataController themselves.
        Intent intent=new Intent();
        intent.setClass(CompanySystemActivity.this,c);
        startActivity(intent);
    }
}
