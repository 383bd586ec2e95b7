/*
 * Defines the common face of an ad platform: the host activity passes itself to init, then drives
 * ads through openAd and the abstract show and close methods. openAd reports its outcome later
 * through a RewardAdCall. Subclasses share the stored activity, the platform name in ptName, and
 * ad-config lookups that go to SdkManager's static config.
 */
package com.ralvovo.boot.sdk;

import android.app.Activity;

import com.ralvovo.core.SdkManager;

/**
 * The ad platform the host activity talks to; one subclass a platform.
 */
public abstract class FakeSdkBase {
    public interface RewardAdCall {
        void call(boolean result);
    }

    /**
     * Name of the platform.
     */
    public String ptName;
    public long showStartSplashAdTime;
    protected Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * The ad config's value for pos, null when it has none.
     */
    public String getAdPosValue(String pos) {
        // Reads whatever SdkManager.init last loaded, so before any init every pos gives null.
        return SdkManager.getValue(pos);
    }

    public abstract void openAd(String pos, RewardAdCall call);

    public abstract void showMoreGame();

    public abstract void showNativeAd(int x, int y, int width, int height, float scale);

    public abstract void closeNativeAd();

    public abstract void showNativeBannerAd(int x, int y, int width, int height, float scale);

    public abstract void closeNativeBannerAd();

    public abstract void showBanner();

    public abstract void closeBanner();

    public abstract void showExitGame();
}
