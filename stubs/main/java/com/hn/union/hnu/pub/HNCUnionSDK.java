/*
 * Stand-in for the union SDK (com.hn.union), which cannot be had here: only the members the app calls.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * No server here: sign-in gives a guest kept on the device, billing answers unpaid, nothing is
 * missing or subscribed, and the rest is logged with what it got.
 */
public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.deepToString(args));
    }

    public static void attachBaseContext(Application application) {
        log("attachBaseContext", application);
    }

    public static void onApplicationCreate(Application application) {
        log("onApplicationCreate", application);
    }

    public static void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        log("onApplicationConfigurationChanged", application, newConfig);
    }

    public static void onApplicationTerminate(Application application) {
        log("onApplicationTerminate", application);
    }

    public static void onApplicationLowMemory(Application application) {
        log("onApplicationLowMemory", application);
    }

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity, newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        log("requestCustomData", activity);
        listener.onFail("requestCustomData: no server to ask");
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        SharedPreferences guest = activity.getSharedPreferences("hn_guest", Context.MODE_PRIVATE);
        String userId = guest.getString("userId", null);
        if (userId == null) {
            userId = "guest-" + UUID.randomUUID();
            guest.edit().putString("userId", userId).apply();
        }
        log("login", activity, userId);
        listener.onSuccess(new UserInfo(userId, "Guest"));
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        log("pay", activity, payInfo);
        listener.onFailure("unpaid: no billing service");
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        log("checkMissingOrders", activity);
        listener.onFailure("no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        log("querySubscriptionStatus", activity);
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        log("querySubscriptionRecords", activity);
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void jumpSpecialArea(Activity activity) {
        log("jumpSpecialArea", activity);
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        log("reportUserGameInfoData", activity, data);
    }

    public static void onEvent(Activity activity, String eventId) {
        log("onEvent", activity, eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> data) {
        log("onEventObject", activity, eventId, data);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> data, int value) {
        log("onEventValue", activity, eventId, data, value);
    }

    /**
     * Asks in a dialog: Quit calls onQuit, Cancel onCancel.
     */
    public static void quit(Activity activity, IHNQuitResultListener listener) {
        log("quit", activity);
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setCancelable(false)
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }
}
