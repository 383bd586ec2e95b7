/*
 * Stand-in for the union SDK (com.hn.union), which cannot be had here: only the members the app calls.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity the splash shows over; when it ends, the entry class is opened.
 */
public class HNSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HNSplashMgr.getInstance().splashActivity = this;
    }

    public void goToMainActivity() {
        startActivity(new Intent().setClassName(this, HNSplashMgr.getInstance().entryClsNm));
        finish();
    }
}
