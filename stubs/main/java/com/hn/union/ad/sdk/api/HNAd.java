/*
 * Stand-in for the union SDK (com.hn.union), which cannot be had here: only the members the app calls.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * One ad. loadAd makes it ready; a shown interstitial or video is used up. Callbacks come on the
 * main looper, after the call that caused them.
 */
public class HNAd {
    private static final String TAG = "HNAd";
    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String id) {
        Log.i(TAG, type + " loadAd " + id);
        main.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A banner or feed is loaded anew and shown by setVisibility; the other kinds play when ready
     * and fail when not.
     */
    public void showAd(String id) {
        Log.i(TAG, type + " showAd " + id);
        if (type == HNAdType.BANNER || type == HNAdType.FEED) {
            loadAd(id);
        } else if (ready) {
            ready = false;
            main.post(() -> {
                listener.onAdShow();
                if (type == HNAdType.REWARDVIDEO) {
                    listener.onAdReward();
                }
                listener.onAdDismissed();
            });
        } else {
            main.post(() -> listener.onAdFailed(new HNAdError(type + " " + id + " is not loaded")));
        }
    }

    public void setVisibility(boolean visible) {
        Log.i(TAG, type + (visible ? " shown" : " hidden"));
        if (visible) {
            main.post(listener::onAdShow);
        }
    }

    public void onStart() {
        Log.i(TAG, type + " onStart");
    }

    public void onRestart() {
        Log.i(TAG, type + " onRestart");
    }

    public void onResume() {
        Log.i(TAG, type + " onResume");
    }

    public void onPause() {
        Log.i(TAG, type + " onPause");
    }

    public void onStop() {
        Log.i(TAG, type + " onStop");
    }

    public void onDestroy() {
        Log.i(TAG, type + " onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, type + " onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, type + " onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, type + " onConfigurationChanged " + newConfig);
    }
}
