/*
 * Hosts the app's four main pages in a ViewPager with a bottom tab bar, plus a toolbar button
 * whose action depends on whether the stored account already has a faceID. The button starts
 * TakePhotoActivity, and onActivityResult sends the captured photo one of two ways. With no
 * faceID, it runs a registration chain (upload, fetch the uploaded image, detect a face, update
 * the photo and account), whose outcome reaches the Handler as a message. With a faceID, it posts
 * a sign-in with the current location. mFragments index 0 is always the MainTabSign page that both
 * paths refresh, and the intent extra "flag" decides the opening tab and whether the bottom bar
 * shows on the contacts page.
 */
package com.sensetime.facesign.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.DataController.AddOnlineSignCallBack;
import com.sensetime.facesign.util.DataController.UpdateCallBack;
import com.sensetime.facesign.util.DataController.UploadFileToServerCallBack;
import com.sensetime.facesign.util.InitApplication;
import com.sensetime.facesign.util.ToastUtil;
import com.sensetime.stapi.STAPI;
import com.sensetime.stapi.STAPI.DetectCallBack;
import com.sensetime.stapi.STAPI.FetchUrlCallBack;
import com.sensetime.stapi.STFace;
import com.sensetime.stapi.STImage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for the four bottom tabs, mapping each one to a ViewPager page
 * index in onClick.
 */
public class MainFragmentActivity extends FragmentActivity implements OnClickListener {
    
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    
    private MainTabRecord tab02;
    private MainTabContacts tab03;
    
    /**
     * Fixed page order: sign, record, contacts, settings. Index 0 is cast to MainTabSign
     * throughout, so reordering this list breaks those casts and the indices used in onClick and
     * onPageSelected.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    
    // 底部四个按钮
    private LinearLayout mTabBtnRecord;
    private LinearLayout mTabBtnContacts;
    private LinearLayout mTabBtnSettings;
    private LinearLayout mTabBtnSign;
    
    private RelativeLayout mBottomLayout;
    
    /**
     * Label shown on the toolbar button once the account has a face.
     */
    private String SIGN = "打卡";

    private Context context;
    
    /**
     * Set from the camera result in onActivityResult. During registration the upload callback
     * replaces it with the uploaded file's local name before updatePhoto and updateAccount read
     * it.
     */
    String fileName;
    
    private ImageView signBtn;
    private TextView signBtnText;
    
    private Bitmap signBtnBackgroundGreen;
    private Bitmap signBtnBackgroundYellow;
    
    /**
     * Message codes that the registration chain sends to handler.
     */
    private final int MSGTYPE_SUCCESS = 0;
    private final int MSGTYPE_FAIL = 1;
    
    /**
     * Derived from Constants.startTime in milliseconds. For example, 12345678 ms becomes 12345
     * seconds, and beginTime is the string "12345".
     */
    long startTimeInSecond;
    String beginTime = "";

    /**
     * Comes from the intent extras. "adminActivity" opens the settings page, and "checkedmore"
     * hides the bottom bar while the contacts page is selected.
     */
    private String flag = null;
    
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, which is the main thread. Registration results are delivered through it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // In both branches the sign page drops its registration background, shows its sign
                // background, and reloads portrait and note. The only difference is whether the
                // pager first has to jump to page 0.
                case MSGTYPE_SUCCESS:
                    ((MainTabSign) mFragments.get(0)).removeDefaultRegistBackground();
                    ((MainTabSign) mFragments.get(0)).setDefaultSignBackground();
                    ToastUtil.showToast(context, "注册成功");
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                        ((MainTabSign) mFragments.get(0)).updatePortrait();
                        ((MainTabSign) mFragments.get(0)).updateNoteMessage();
                    } else {
                        ((MainTabSign) mFragments.get(0)).updatePortrait();
                        ((MainTabSign) mFragments.get(0)).updateNoteMessage();
                    }
                    refreshSignInButton();
                    break;
                case MSGTYPE_FAIL:
                    ToastUtil.showToast(context, "注册失败");
                    break;
            }
        }
    };
    
    /**
     * Treats a faceID that is neither empty nor the literal text "null" as registered. A
     * registered account gets the first bitmap and the SIGN label with no background. Otherwise
     * the button gets the second bitmap, the eye drawable and empty text. It runs on create, on
     * resume, on every page selection, and after registration or sign-in succeeds.
     */
    protected void refreshSignInButton() {
        if (!(DataController.getAccount("faceID", context)).equals("null") && !(DataController.getAccount("faceID", context)).equals("")) {
            signBtnText.setBackgroundResource(0);
            signBtn.setImageBitmap(signBtnBackgroundGreen);
            signBtnText.setText(SIGN);
        } else {
            signBtnText.setBackgroundResource(R.drawable.ic_remove_red_eye);
            signBtn.setImageBitmap(signBtnBackgroundYellow);
            signBtnText.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Two small solid-color bitmaps, 10x10 and 15x15, are built once to serve as the button
        // images. onDestroy recycles them.
        signBtnBackgroundGreen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(signBtnBackgroundGreen);
        canvas.drawColor(0xFF00C7B7);
        signBtnBackgroundYellow = Bitmap.createBitmap(15, 15, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(signBtnBackgroundYellow);
        canvas.drawColor(0xFFFF8C00);
        // Must be set before refreshSignInButton runs below, because the faceID lookup needs it.
        context = MainFragmentActivity.this;
        signBtn = (ImageView) findViewById(R.id.toolbar_sign);
        signBtn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // With no faceID (the text "null" or blank after trimming), the photo is taken for
                // registration as "TakePhotoOther". Otherwise it is taken as "TakePhotoSign" for
                // signing in.
                if(DataController.getAccount("faceID", context).equals("null")||DataController.getAccount("faceID", context).trim().equals("")) {
                    toTakePhotoActivity("TakePhotoOther");
                } else {
                    toTakePhotoActivity("TakePhotoSign");
                }
            }
            
        });
        signBtnText = (TextView) findViewById(R.id.toolbar_sign_text);
        // Safe to call before initView, because it only touches signBtn and signBtnText, which are
        // already bound.
        refreshSignInButton();
        // Binds mViewPager and fills mFragments. Both are needed by the adapter and by
        // processExtraData below.
        initView();
        
        // Serves the prebuilt fragments straight from mFragments, so the page count equals that
        // list's size, which is four.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            
            @Override
            public int getCount() {
                return mFragments.size();
            }
            
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        // A limit of 4 covers the three other pages, so all four fragments are kept. The
        // MainTabSign at index 0 stays alive while another page is shown.
        mViewPager.setOffscreenPageLimit(4);
        
        // Runs last because it may call mViewPager.setCurrentItem, which needs the adapter to be
        // set.
        processExtraData();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mBottomLayout = (RelativeLayout)findViewById(R.id.ly_main_tab_bottom);
        
        mTabBtnSign = (LinearLayout) findViewById(R.id.id_tab_sign);
        mTabBtnRecord = (LinearLayout) findViewById(R.id.id_tab_record);
        mTabBtnContacts = (LinearLayout) findViewById(R.id.id_tab_contact);
        mTabBtnSettings = (LinearLayout) findViewById(R.id.id_tab_setting);
        
        mTabBtnContacts.setOnClickListener(this);
        mTabBtnRecord.setOnClickListener(this);
        mTabBtnSettings.setOnClickListener(this);
        mTabBtnSign.setOnClickListener(this);
        
        // The record page receives the stored name and userID. The contacts page receives an empty
        // flag.
        MainTabSign tab01 = new MainTabSign();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("name", DataController.getAccount("name", this));
        map1.put("userID", DataController.getAccount("userID", this));
        tab02 = MainTabRecord.newInstance(map1);
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("flag", "");
        tab03 = MainTabContacts.newInstance(map2);
        MainTabSettings tab04 = new MainTabSettings();
        mFragments.add(tab01);
        mFragments.add(tab02);
        mFragments.add(tab03);
        mFragments.add(tab04);
        
        // This local variable shadows the signBtnText field. It only colors the bottom sign tab's
        // label so the initial page 0 looks selected, since onPageSelected is not called for the
        // starting page.
        TextView signBtnText = (TextView)mTabBtnSign.findViewById(R.id.tab_sign_tv);
        signBtnText.setTextColor(getResources().getColor(R.color.lightGreen));
        
    }

    @Override
    public void onClick(View v) {
        // Only switches the page. The tab restyling happens in PageChangeListener.onPageSelected
        // when the page actually changes.
        switch (v.getId()) {
        
            case R.id.id_tab_sign:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.id_tab_record:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.id_tab_contact:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.id_tab_setting:
                mViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }
    
    /**
     * Always uses request code 1. onActivityResult does not check the code, only the result code.
     */
    private void toTakePhotoActivity(String type) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra("TakePhotoType", type);
        startActivityForResult(intent, 1);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Read up front but used only by the sign-in branch.
        String userID = DataController.getAccount("userID",
                context);
        // Any result other than RESULT_OK, such as a cancel, does nothing.
        if (resultCode == RESULT_OK) {
            // The JPEG-or-similar bytes from the camera activity are decoded into a bitmap, which
            // only the registration upload uses.
            byte[] byteArray = intent.getByteArrayExtra("TakePhotoResultData");
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            fileName = intent.getStringExtra("TakePhotoResultFileName");
            // A missing, blank or "null" faceID selects registration. Any other value selects
            // sign-in.
            if (DataController.getAccount("faceID", context) == null
                    || DataController.getAccount("faceID", context).trim().equals("")
                    || DataController.getAccount("faceID", context).equals("null")) {
                // Registration runs as nested callbacks: upload, then fetch the uploaded URL as an
                // STImage, then detect, then updatePhoto, then updateAccount. Each explicit
                // failure sends MSGTYPE_FAIL, and only full success sends MSGTYPE_SUCCESS.
                DataController.onUploadFileToServer(InitApplication.getInstance(),
                        bitmap,
                        new UploadFileToServerCallBack() {

                            @Override
                            public void onUploadFileToServer(String url, final String localFileName, boolean success) {
                                // The upload's local file name replaces the one returned by the
                                // camera activity, and that name is what updatePhoto and
                                // updateAccount receive. A failed upload ends the chain.
                                if (!success) {
                                    handler.sendEmptyMessage(MSGTYPE_FAIL);
                                    return;
                                }
                                fileName = localFileName;
                                STAPI.fetchUrl(url, new FetchUrlCallBack() {

                                    @Override
                                    public void onFetchUrl(final STImage stImage) {
                                        STAPI.detect(stImage, new DetectCallBack() {

                                            @Override
                                            public void onDetect(final STFace[] detections) {
                                                // Only the first detection is used as the account's
                                                // face; a photo with none fails.
                                                if (detections == null || detections.length == 0) {
                                                    handler.sendEmptyMessage(MSGTYPE_FAIL);
                                                    return;
                                                }
                                                // The face ID comes from the detection, and the
                                                // image ID from the fetched image. Both go to the
                                                // server update and to the local account.
                                                final String faceID = detections[0].getFaceId();
                                                final String imageID = stImage.getImageID();
                                                DataController.updatePhoto(imageID, faceID, fileName, new UpdateCallBack(){

                                                    @Override
                                                    public void onUpdate(boolean success) {
                                                        if(success) {
                                                            // The account is updated before the success message
                                                            // is sent, and that message's handler refreshes the
                                                            // toolbar button from the stored account.
                                                            DataController.updateAccount(
                                                                    context, imageID, faceID,
                                                                    fileName);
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
                        }
                );
            } else {
                // The shared start time is kept in milliseconds in Constants, while this sign-in
                // sends only the whole-second string in beginTime.
                Constants.startTime = System.currentTimeMillis();
                startTimeInSecond = Constants.startTime/1000;
                beginTime = Constants.startTime/1000 + "";
                ((MainTabSign) mFragments.get(0)).removeDefaultRegistBackground();
                ((MainTabSign) mFragments.get(0)).removeDefaultSignBackground();
                
                // Distance is always sent as "0" from here.
                String distance = "0";
                
                // Only the first entry of the location data is read.
                String latitude = InitApplication.getLocationData().get(0).get("latitude");
                String longitude = InitApplication.getLocationData().get(0).get("longitude");
                // Either coordinate equal to "0" is treated as no location fix. A dialog is shown
                // and no sign-in is posted.
                if(longitude.equals("0") || latitude.equals("0")) {
                    new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("定位失败,请打开GPS后重试")
                    .setPositiveButton("确定", null)
                    .show();
                } else {
                    // Posts the sign-in with the user, the captured file name, the start seconds
                    // and the coordinates. The callback reports only success or failure.
                    DataController.onAddOnlineSignCallBack(userID, fileName,
                            beginTime, distance, latitude, longitude,
                            new AddOnlineSignCallBack(){
        
                            @Override
                            public void onAddOnlineSignCallBack(
                                    boolean success) {
                                // On success the pager returns to page 0 if needed, the sign list
                                // on that page is reloaded, and the toolbar button is refreshed.
                                // On failure a toast is shown and nothing else changes.
                                if(success) {
                                    if (mViewPager.getCurrentItem() != 0) {
                                        mViewPager.setCurrentItem(0);
                                        ((MainTabSign) mFragments.get(0)).refreshSignList();
                                    } else {
                                        ((MainTabSign) mFragments.get(0)).refreshSignList();
                                    }
                                    refreshSignInButton();
                                } else {
                                    Toast.makeText(context, "打卡失败,请重试!", Toast.LENGTH_SHORT).show();
                                }
                            }
                                    
                    });
                    
                }
            }
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, so processExtraData reads the new
        // extras instead of the ones the activity was first launched with.
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }
    
    public void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the intent carries no extras, flag keeps its previous value. A bundle without a
            // "flag" key sets it to null.
            flag = bundle.getString("flag");
        }
        
        // Besides switching to page 3, this styles the settings tab directly. That covers the case
        // where page 3 is already current, when the pager fires no selection callback.
        if("adminActivity".equals(flag)) {
            mViewPager.setCurrentItem(3);
            ((ImageButton) mTabBtnSettings
                    .findViewById(R.id.btn_tab_setting))
                    .setImageResource(R.drawable.tabbar_settings_pressed);
            ((TextView) mTabBtnSettings.findViewById(R.id.tab_setting_tv)).setTextColor(getResources().getColor(R.color.lightGreen));
        }
    }

    
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored faceID each time the activity comes back to the foreground.
        // MobclickAgent's resume call is paired with its pause call in onPause.
        refreshSignInButton();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 页面监听
     * 
     */
    public class PageChangeListener implements OnPageChangeListener {
        private int currentIndex; // viewpage的位置position

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every tab is reset to its default look, then only the selected one is highlighted.
            // The toolbar button is also refreshed on each page change.
            resetTabBtn();
            refreshSignInButton();
            switch (position) {
                case 0:
                    ((ImageButton) mTabBtnSign
                            .findViewById(R.id.btn_tab_sign))
                            .setImageResource(R.drawable.tabbar_sign_pressed);
                    
                    ((TextView) mTabBtnSign.findViewById(R.id.tab_sign_tv)).setTextColor(getResources().getColor(R.color.lightGreen));
                    mBottomLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ((ImageButton) mTabBtnRecord
                            .findViewById(R.id.btn_tab_record))
                            .setImageResource(R.drawable.tabbar_record_pressed);
                    
                    ((TextView) mTabBtnRecord.findViewById(R.id.tab_record_tv)).setTextColor(getResources().getColor(R.color.lightGreen));
                    mBottomLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((ImageButton) mTabBtnContacts
                            .findViewById(R.id.btn_tab_contact))
                            .setImageResource(R.drawable.tabbar_contact_pressed);
                    
                    ((TextView) mTabBtnContacts.findViewById(R.id.tab_contact_tv)).setTextColor(getResources().getColor(R.color.lightGreen));
                    // Only the contacts page can hide the bottom bar, and only when flag is
                    // "checkedmore". Every other page makes it visible again.
                    if ("checkedmore".equals(flag)) {
                        mBottomLayout.setVisibility(View.GONE);
                    } else {
                        mBottomLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    ((ImageButton) mTabBtnSettings
                            .findViewById(R.id.btn_tab_setting))
                            .setImageResource(R.drawable.tabbar_settings_pressed);
                    
                    ((TextView) mTabBtnSettings.findViewById(R.id.tab_setting_tv)).setTextColor(getResources().getColor(R.color.lightGreen));
                    mBottomLayout.setVisibility(View.VISIBLE);
                    break;
            }
            currentIndex = position;
        }
    }

     /**
     * 重置四个tab底部按钮
     */
    protected void resetTabBtn() {
         ((ImageButton) mTabBtnSign
                .findViewById(R.id.btn_tab_sign))
                .setImageResource(R.drawable.tabbar_sign_default);
        
        ((ImageButton) mTabBtnRecord
                .findViewById(R.id.btn_tab_record))
                .setImageResource(R.drawable.tabbar_record_default);
        ((ImageButton) mTabBtnContacts
                .findViewById(R.id.btn_tab_contact))
                .setImageResource(R.drawable.tabbar_contact_default);
        ((ImageButton) mTabBtnSettings
                .findViewById(R.id.btn_tab_setting))
                .setImageResource(R.drawable.tabbar_settings_default);
        ((TextView) mTabBtnSign.findViewById(R.id.tab_sign_tv)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) mTabBtnRecord.findViewById(R.id.tab_record_tv)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) mTabBtnContacts.findViewById(R.id.tab_contact_tv)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) mTabBtnSettings.findViewById(R.id.tab_setting_tv)).setTextColor(getResources().getColor(R.color.black));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each generated bitmap is recycled once. The guard skips a bitmap that was never created
        // or is already recycled.
        if(signBtnBackgroundGreen!=null && !signBtnBackgroundGreen.isRecycled()){
            signBtnBackgroundGreen.recycle();
        }
        if(signBtnBackgroundYellow!=null && !signBtnBackgroundYellow.isRecycled()){
            signBtnBackgroundYellow.recycle();
        }
        // Clears the toolbar image and then passes the view to
        // DataController.releaseImageViewResouce.
        signBtn.setImageDrawable(null);
        DataController.releaseImageViewResouce(signBtn);
    }
    
}
