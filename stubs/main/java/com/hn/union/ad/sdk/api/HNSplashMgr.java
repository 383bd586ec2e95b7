/*
 * Stand-in for the union SDK (com.hn.union), which cannot be had here: only the members the app calls.
 */
package com.hn.union.ad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * Shows the splash over the splash activity that is showing, then calls its goToMainActivity().
 */
public class HNSplashMgr {
    private static final HNSplashMgr instance = new HNSplashMgr();
    private IHNAdListener listener;
    String entryClsNm;
    HNSplashActivity splashActivity;

    public static HNSplashMgr getInstance() {
        return instance;
    }

    public void createSplash(IHNAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String id) {
        Log.i("HNSplashMgr", "showSplash " + id + " over " + splashActivity);
        final HNSplashActivity activity = splashActivity;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady();
            listener.onAdShow();
            listener.onAdDismissed();
            activity.goToMainActivity();
        });
    }
}
