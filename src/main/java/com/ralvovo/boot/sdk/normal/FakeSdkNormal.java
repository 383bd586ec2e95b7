/*
 * Plays rewarded videos and shows banner and feed ads through HNAd, with one instance per ad kind,
 * all built in init, so init must run before any other call. openAd stores the caller in
 * rewardAdCall, then either shows a loaded video or starts a load. The video listener finishes
 * that flow: onAdReady shows the video to a waiting caller, and onAdReward or onAdFailed hand true
 * or false to rewardResult, which answers once. Banners and feeds share ShowWhenReady, which makes
 * each ad visible as soon as it loads. The native-banner calls move to the UI thread, and exit
 * goes through HNCUnionSDK.quit.
 */
package com.ralvovo.boot.sdk.normal;

import android.app.Activity;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.ralvovo.boot.sdk.FakeSdkBase;

import ylwq.AdConstant;

/**
 * Shows the ads through the app's ad SDK, HNAd, with the ids of AdConstant. The SDK takes no
 * position, so the native ads ignore theirs.
 */
public class FakeSdkNormal extends FakeSdkBase {
    private static final String TAG = "FakeSdkNormal";
    private HNAd rewardVideoAd;
    private HNAd bannerAd;
    /**
     * nativeAd and nativeBannerAd are separate FEED ads, so closing one does not hide the other.
     */
    private HNAd nativeAd;
    private HNAd nativeBannerAd;
    /**
     * The caller of openAd waiting for the result; null when none waits.
     */
    private RewardAdCall rewardAdCall;

    public FakeSdkNormal() {
        ptName = "normal";
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        rewardVideoAd = new HNAd(activity, new IHNAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "rewardVideo onAdShow");
            }

            @Override
            public void onAdFailed(HNAdError hnAdError) {
                Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());
                // A failed load or show ends the wait with false, so the caller is not left
                // hanging.
                rewardResult(false);
            }

            // A waiting caller gets the ad as soon as it is loaded.
            @Override
            public void onAdReady() {
                Log.i(TAG, "rewardVideo onAdReady");
                // With no caller waiting, a loaded video is not shown here; it stays for the next
                // openAd, which then takes the isReady branch.
                if (rewardAdCall != null) {
                    rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
                }
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "rewardVideo onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "rewardVideo onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "rewardVideo onAdReward");
                // The result is sent on reward, not on dismissal, so closing the video afterwards
                // only logs.
                rewardResult(true);
            }
        }, HNAdType.REWARDVIDEO);
        bannerAd = new ShowWhenReady("banner", HNAdType.BANNER).ad;
        nativeAd = new ShowWhenReady("native", HNAdType.FEED).ad;
        nativeBannerAd = new ShowWhenReady("nativeBanner", HNAdType.FEED).ad;
    }

    /**
     * Clears the field before calling back, so each openAd gets at most one answer and a later
     * failure or reward finds null and is dropped. A callback that calls openAd again sets a fresh
     * caller, which is not wiped afterwards.
     */
    private void rewardResult(boolean result) {
        RewardAdCall call = rewardAdCall;
        rewardAdCall = null;
        if (call != null) {
            call.call(result);
        }
    }

    @Override
    public void openAd(String pos, RewardAdCall call) {
        // pos only reaches the log: every position plays AdConstant.REWARDVIDEO_ID.
        Log.i(TAG, "openAd " + pos);
        // A second openAd before the first is answered replaces the waiting caller, so only the
        // latest one is called back.
        rewardAdCall = call;
        if (rewardVideoAd.isReady()) {
            rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
        } else {
            // Once loaded, onAdReady finds rewardAdCall set and shows the video.
            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    /**
     * Shows the ad when it is ready, else loads it; its listener shows it once loaded.
     */
    private void show(HNAd ad, String id) {
        if (ad.isReady()) {
            ad.setVisibility(true);
        } else {
            ad.showAd(id);
        }
    }

    @Override
    public void showMoreGame() {
        HNCUnionSDK.jumpSpecialArea(activity);
    }

    @Override
    public void showNativeAd(int x, int y, int width, int height, float scale) {
        // Shares FEED_1_ID with showNativeBannerAd but uses its own HNAd, so both feeds can be
        // open at once.
        show(nativeAd, AdConstant.FEED_1_ID);
    }

    @Override
    public void closeNativeAd() {
        nativeAd.setVisibility(false);
    }

    // Called from FakeActivity's refresh timer too: the ad is handled on the UI thread.
    @Override
    public void showNativeBannerAd(int x, int y, int width, int height, float scale) {
        // Show and close both go through runOnUiThread, so calls made from the timer thread and
        // from the UI thread take effect in the order they reach the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(nativeBannerAd, AdConstant.FEED_1_ID);
            }
        });
    }

    @Override
    public void closeNativeBannerAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerAd.setVisibility(false);
            }
        });
    }

    @Override
    public void showBanner() {
        show(bannerAd, AdConstant.BANNER_ID);
    }

    @Override
    public void closeBanner() {
        bannerAd.setVisibility(false);
    }

    @Override
    public void showExitGame() {
        // onQuit ends the activity and then the whole process; onCancel leaves the game running
        // unchanged.
        HNCUnionSDK.quit(activity, new IHNQuitResultListener() {
            @Override
            public void onQuit() {
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Listener of a banner or feed: it is shown once loaded.
     */
    private class ShowWhenReady implements IHNAdListener {
        private final String name;
        private final HNAd ad;

        ShowWhenReady(String name, HNAdType type) {
            this.name = name;
            // Uses the outer activity, so a ShowWhenReady can be built only after super.init has
            // set it; init keeps that order.
            ad = new HNAd(activity, this, type);
        }

        @Override
        public void onAdShow() {
            Log.i(TAG, name + " onAdShow");
        }

        @Override
        public void onAdFailed(HNAdError hnAdError) {
            // A failure is only logged: the ad stays hidden and nothing here retries until the
            // next show call.
            Log.i(TAG, name + " onAdFailed: " + hnAdError.toString());
        }

        @Override
        public void onAdReady() {
            Log.i(TAG, name + " onAdReady");
            // Every finished load makes the ad visible, whichever call started the load.
            ad.setVisibility(true);
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, name + " onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, name + " onAdDismissed");
        }

        @Override
        public void onAdReward() {
        }
    }
}
