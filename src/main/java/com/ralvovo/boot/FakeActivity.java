/*
 * Hosts the Unity player and turns tagged string commands into ad, banner and toast calls.
 * onJniCall switches on the tag and routes each command to the FakeSdk object that the base
 * activity creates in its own onCreate. Reward results come back through a callback that shows a
 * toast and calls a native method. A single Timer field drives the periodic native banner refresh:
 * showNativeAdEx replaces it, while closeNativeAdEx and onDestroy cancel it. Config values come
 * from FakeSdk.getAdPosValue, and a default is used when a value is blank.
 */
package com.ralvovo.boot;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.ralvovo.boot.overwrite.FakeBaseActivity;
import com.ralvovo.boot.sdk.FakeSdkBase;
import com.ralvovo.core.SdkManager;
import com.tools.SoundPlayer;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class FakeActivity extends FakeBaseActivity {
    SoundPlayer soundPlayer = null;
    long refreshNativeExTime = -1;
    Timer timer = null;
    boolean isPlaying = false;

    /**
     * SdkManager.init runs before super.onCreate, while FakeSdk is still null. The base onCreate
     * then creates FakeSdk and the Unity player and calls requestPermissionsResult, all before
     * soundPlayer is built below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化预加载SDK

        SdkManager.init(this, "fake_in");

        //这里定义了FakeSdk
        super.onCreate(savedInstanceState);
        soundPlayer = new SoundPlayer(this);
    }

    /**
     * Runs from inside the base onCreate after FakeSdk has been created and initialised, so
     * FakeSdk is non-null here; the start splash time is set only after the base hook returns.
     */
    @Override
    protected void requestPermissionsResult(boolean readOK) {
        super.requestPermissionsResult(readOK);
        FakeSdk.showStartSplashAdTime = 3000;
    }

    @Override
    protected void onDestroy() {
        // Cancels the banner refresh timer before the base class destroys the Unity player, so no
        // scheduled refresh runs after teardown.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Logs both arguments and returns the config value stored under the key ssss.
     */
    public String test44(String tag, String string) {
        Log.d("fake", "ttttttttttttt: " + tag + " " + string);
        return FakeSdk.getAdPosValue("ssss");
    }

    public String test442(String tag, String string) {
        Log.d("fake", "ttttttttttttt: " + tag + " " + string);
        return "aaa2";
    }

    public static void test(String tag, String string) {
        Log.d("fake", "ttttttttttttt: " + tag + " " + string);
    }

    public void test2(String tag, String string) {
        Log.d("fake", "test2: " + tag + " " + string);
    }

    /**
     * Declared native, so a loaded native library must provide these before the reward callback
     * calls them, or the call throws UnsatisfiedLinkError.
     */
    protected static native void callVideoSuccess();

    protected static native void callVideoFailed();

    /**
     * Treats null or whitespace-only as missing: a stored "  " yields defaultVal, while " 5 " is
     * returned as is, untrimmed.
     */
    private String getAdPosValueDefault(String pos, String defaultVal) {
        String v = FakeSdk.getAdPosValue(pos);
        if (null != v && v.trim().length() > 0) {
            return v;
        }
        return defaultVal;
    }
    /**
     * upgradeCount is -1 until read. If the config value does not split into exactly 3 parts, it
     * stays -1 and is read again on the next call.
     */
    int currUpgradeCount=0;

    int upgradeCount=-1;

    private void initUpgradeCount() {
        // Once a value has been parsed it is kept, so later calls skip the config lookup.
        if(upgradeCount!=-1){
            return;
        }
        String str = getAdPosValueDefault("LevelVideo", "1+100+10000");
        if (str != null) {
            // The default "1+100+10000" splits on '+' into ["1", "100", "10000"], so upgradeCount
            // becomes 10000. A non-numeric third part throws NumberFormatException.
            String[] ss = str.split("\\+");
            if (ss.length != 3) {
                return;
            }
            upgradeCount = Integer.parseInt(ss[2].trim());
        }
    }

    /**
     * The switch has no default case, so an unknown tag is only logged; a null tag makes the
     * string switch throw NullPointerException. What string means depends on the tag: an ad
     * position, a layout number or toast text.
     */
    public void onJniCall(String tag, String string) throws IOException {
        Log.d("fake", "onJniCall:" + tag + " arg:" + string);



        switch (tag) {
            case "openRewardAd":
                // string is passed as the ad position. On success a toast is shown and
                // callVideoSuccess notifies the native side; on failure callVideoFailed does.
                FakeSdk.openAd(string, new FakeSdkBase.RewardAdCall() {
                    @Override
                    public void call(boolean result) {
                        Log.d("fake", "openRewardAd result : " + result);
                        if (result) {
                            Toast.makeText(FakeActivity.this, "获得奖励", Toast.LENGTH_SHORT).show();
                            callVideoSuccess();
                        } else {
                            Toast.makeText(FakeActivity.this, "播放失败", Toast.LENGTH_SHORT).show();
                            callVideoFailed();
                        }
                    }
                });
                break;
            case "openInterstitial":
                Log.d("fake", "openInterstitial : ");
                // Uses the reward callback type but only shows a toast; no native method is
                // called, so the native side gets no result for this ad.
                FakeSdk.openAd(string, new FakeSdkBase.RewardAdCall() {
                    @Override
                    public void call(boolean result) {
                        Log.d("fake", "openInterstitial : " + result);
                        if (result) {
                            Toast.makeText(FakeActivity.this, "获得奖励", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FakeActivity.this, "播放失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case "openMoreGame":
                FakeSdk.showMoreGame();
                break;
            case "OnSdkInitializedEvent":
                OnSdkInitializedEvent();
                break;
            case "showNativeAd":
                // When ptName is "oppoAd", the call goes to showNativeAdByXiaoMi, which applies
                // the same two layouts as the else branch.
                if (FakeSdk.ptName.equals("oppoAd")) {
                    showNativeAdByXiaoMi(string);
                } else {
                    // Only "1" and "2" select a layout; any other value shows nothing.
                    switch (string) {
                        case "1":
                            FakeSdk.showNativeAd(400, 100, 800, 280, 0.5f);
                            break;
                        case "2":
                            FakeSdk.showNativeAd(620, 100, 800, 180, 0.5f);
                            break;
                    }
                }


                break;
            case "closeNativeAd":
                FakeSdk.closeNativeAd();
                break;
            case "showNativeAdEx":
                // The interval is read from config once and then cached. It is in seconds, so "45"
                // gives a 45000 ms first delay and period, and a blank value gives 30 s. A
                // non-numeric value throws NumberFormatException, and zero or less makes
                // Timer.schedule throw IllegalArgumentException.
                if (refreshNativeExTime == -1) {
                    String s = FakeSdk.getAdPosValue("RefreshNativeExTime");
                    if (s == null || s.trim().length() == 0) {
                        refreshNativeExTime = 30;
                    } else {
                        refreshNativeExTime =  Long.parseLong(s.trim());
                    }
                }
                // Closes any current native banner before showing one at the fixed position and
                // size.
                FakeSdk.closeNativeBannerAd();
                FakeSdk.showNativeBannerAd(0, 0, 1000, 60, 0.5f);
                // Cancels the previous timer so that only one refresh task is scheduled, however
                // many times this tag arrives.
                if(timer!=null){
                    Log.d("fake","close....");
                    timer.cancel();
                    timer=null;
                }
                timer = new Timer();
                // Timer runs the task on its own background thread, so each refresh calls
                // showNativeBannerAd off the main thread.
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                Log.d("fake","refreshNativeBannerAd.");
                                FakeSdk.showNativeBannerAd(0, 0, 1000, 60, 0.5f);
                            }
                        }, refreshNativeExTime * 1000, refreshNativeExTime * 1000);
                break;
            case "closeNativeAdEx":
                // Stops the timer before closing, so a pending refresh does not show the banner
                // again after it is closed.
                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }
                FakeSdk.closeNativeBannerAd();
                break;
            case "showBanner":
                FakeSdk.showBanner();
                break;
            case "closeBanner":
                FakeSdk.closeBanner();
                break;
            case "showTips":
                Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void showNativeAdByXiaoMi(String string) {
        Log.d("fake", "showNativeAdByXiaoMi~~~~~~~~~~~" + string);
        switch (string) {
            case "1":
                FakeSdk.showNativeAd(400, 100, 800, 280, 0.5f);
                break;
            case "2":
                FakeSdk.showNativeAd(620, 100, 800, 180, 0.5f);
                break;
        }
    }

    /**
     * Uses Unity's SendMessage to call ForwardEvent on the MaxSdkCallbacks object with a fixed
     * JSON payload that reports a successful init, consent state 0 and an empty country code; no
     * SDK state is checked first.
     */
    private void OnSdkInitializedEvent() {
        UnityPlayer.UnitySendMessage("MaxSdkCallbacks", "ForwardEvent", "{\"name\":\"OnSdkInitializedEvent\",\"consentDialogState\":\"0\",\"countryCode\":\"\",\"isSuccessfullyInitialized\":\"true\"}");
    }
}
