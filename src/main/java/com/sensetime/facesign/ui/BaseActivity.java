package com.sensetime.facesign.ui;

import android.app.Activity;

/**
 * The Activity that AdminAddActivity and EditPersonalInfoActivity extend.
 */
public class BaseActivity extends Activity {
}
