/*
 * Runs the game's main screen and connects it to the HNCUnionSDK for login, payment, subscription
 * queries, analytics events and quitting, and to five HNAd slots: banner, interstitial, reward
 * video, full-screen video and feed. onCreate stores the instance in the static mGameMainActivity,
 * creates the ads, logs in, registers an application-wide start counter and asks for the banner.
 * After that, the static show, load and set helpers act through that stored instance. Native code
 * reaches the ads through onJniCall, which maps action strings to those helpers. Activity
 * callbacks are relayed to the SDK, the ad objects or both, and a return from the background can
 * open GameSplashHotStartActivity.
 */
package ylwq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ralvovo.boot.FakeActivity;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 游戏主Activity
 */

public class GameMainActivity extends FakeActivity {
    private static final String TAG = "GameMainActivity";
    /**
     * Last requested banner visibility. setBannerShow stores it and the banner's onAdReady replays
     * it, so a show request made while the banner was still loading takes effect once it is ready.
     */
    private boolean mBannerIsShow;
    /**
     * Feed counterpart of mBannerIsShow: the feed's onAdReady replays it and its onAdDismissed
     * clears it.
     */
    private boolean mFeedIsShow_1;
    /**
     * Each ad slot is created at most once in initAd, and every method that uses one checks it for
     * null first.
     */
    private HNAd bannerAd;
    private HNAd interstitial_1_Ad;
    private HNAd rewardVideoAd;
    private HNAd fullVideoAd_1;
    private HNAd feedAd_1;
    /**
     * Gate read by restartBanner: a dismissed banner returns after the delay only if this is true
     * when the timer fires.
     */
    private boolean mNeedShowBanner = false;
    /**
     * Delay before restartBanner re-checks the gate: 20 * 1000 = 20000 ms, i.e. 20 seconds.
     */
    private int mRestartBannerTime = 20 * 1000;
    /**
     * Started-minus-stopped activity count, starting at 1 rather than 0. isHotStart is true only
     * when a start brings it to exactly 1, which needs one more stop than starts since
     * registration. Example: 1 → 2 when this activity starts, → 1 when an activity started before
     * registration stops, → 0 on going to the background, → 1 on return, which counts as a hot
     * start.
     */
    private int mActivityStartNum = 1;
    /**
     * Read by the back-video listener's failure path to decide whether to quit; quitGame resets it
     * to false.
     */
    private boolean mQuitGame = false;

    /**
     * Set in onCreate and read by the static ad, pay, login, query and event helpers, so they must
     * not run before onCreate has set it.
     */
    public static GameMainActivity mGameMainActivity;

    /**
     * Time in milliseconds of the last accepted showFullVideoAd_1 call, where 0 means none yet.
     * mRewardVideoTime below plays the same role for showRewardVideoAd.
     */
    private static long mFullVideoTime_1;
    private static long mRewardVideoTime;

    /**
     * Listener for rewardVideoAd. A dismissal immediately loads the next video so one is ready for
     * the following request, and a reward is reported through callVideoSuccess.
     */
    private IHNAdListener mRewardVideoAdListener = new IHNAdListener() {

        @Override
        public void onAdShow() {
            Log.i(TAG, "rewardVideo onAdShow");
        }

        @Override
        public void onAdFailed(HNAdError hnAdError){
            Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());

        }

        @Override
        public void onAdReady() {
            Log.i(TAG, "rewardVideo onAdReady");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "rewardVideo onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "rewardVideo onAdDismissed");
            if(rewardVideoAd != null){
                rewardVideoAd.loadAd("1000008727");
            }
        }

        @Override
        public void onAdReward() {
            Log.i(TAG, "rewardVideo onAdReward");
            GameMainActivity.callVideoSuccess();
        }
    };

    /**
     * Listener that ends the game after a video: a dismissal always calls quitGame, while a
     * failure calls it only when mQuitGame is set. Rewards are ignored here.
     */
    private IHNAdListener mRewardVideoBackAdListener = new IHNAdListener() {

        @Override
        public void onAdShow() {
            Log.i(TAG, "rewardVideo back onAdShow");
        }

        @Override
        public void onAdFailed(HNAdError hnAdError){
            Log.i(TAG, "rewardVideoBack onAdFailed: " + hnAdError.toString());
            if (mQuitGame) {
                quitGame();
            }
        }

        @Override
        public void onAdReady() {
            Log.i(TAG, "rewardVideo back onAdReady");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "rewardVideo back onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "rewardVideo back onAdDismissed");
            quitGame();
        }

        @Override
        public void onAdReward() {
        }
    };

    /**
     * Counts activity starts and stops across the whole application, not just this activity, to
     * detect a return from the background.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }
                @Override
                public void onActivityStarted(Activity activity) {
                    mActivityStartNum ++;

                    // Opens the hot-start splash when this start brought the counter to 1.
                    // GameSplashActivity is excluded so that a splash screen starting does not
                    // open another splash.
                    if (isHotStart() && customCondition()
                            && !(activity instanceof GameSplashActivity)) {
                        Intent intent = new Intent(activity.getApplicationContext(),
                                GameSplashHotStartActivity.class);

                        activity.startActivity(intent);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Paired with the increment above. Stopping every visible activity lowers the
                    // count so the next start can reach 1.
                    mActivityStartNum --;
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };

    /**
     * The order matters. The static instance is set first because initAd's callbacks and login
     * read it. initAd must create the ads before setBannerShow(true) can act on them. The
     * callbacks are registered after super.onCreate but before this activity's onStart, so this
     * activity's own start is counted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameMainActivity = this;
        HNCUnionSDK.onMainActivityCreate(this);
        // The custom data string and any failure message are only logged.
        requestCustomData(this, new IHNCustomListener() {
            @Override
            public void onSuccess(String s){
                Log.i(TAG, "custom data str : " + s);
            }

            @Override
            public void onFail(String s) {
                Log.i(TAG,s);
            }
        });
        initAd();
        login();
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        setBannerShow(true);
    }

    /**
     * Static passthrough so callers without an instance can request the custom data.
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    /**
     * Builds each ad slot once; the null checks leave existing ads in place on a repeated call.
     * Interstitial and full-screen video start loading at once and the reward video after 3 s,
     * while banner and feed load only when first asked to show.
     */
    public void initAd(){
        if(bannerAd == null){
            bannerAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Replays the last requested state. If setBannerShow(true) arrived before the
                    // banner was ready, it becomes visible now; if false was requested in the
                    // meantime, it is hidden.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // Marks the banner hidden before scheduling restartBanner, so a later
                    // onAdReady will not show it again unless setBannerShow(true) is called.
                    mBannerIsShow = false;
                    restartBanner();
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
        if(interstitial_1_Ad == null){
            interstitial_1_Ad = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // Loads the next interstitial as soon as one closes, so the next
                    // showInterstitialAd_1 can show it at once instead of only loading.
                    if (interstitial_1_Ad != null){
                        interstitial_1_Ad.loadAd("1000008735");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitial_1_Ad.loadAd("1000008735");
        }
        if (rewardVideoAd == null){
            rewardVideoAd = new HNAd(this, mRewardVideoAdListener, HNAdType.REWARDVIDEO);
            // When initAd runs from onCreate, this Handler is bound to the UI thread, so
            // loadRewardVideoAd runs there 3000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardVideoAd();
                }
            }, 3000);
        }
        if (fullVideoAd_1 == null){
            fullVideoAd_1 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo1 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "fullVideo1 onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo1 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo1 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo1 onAdDismissed");
                    // Reloads right after a dismissal so the next showFullVideoAd_1 finds the ad
                    // ready.
                    if(fullVideoAd_1 != null){
                        fullVideoAd_1.loadAd("1000008729");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo1 onAdReward");
                }
            }, HNAdType.FULLVIDEO);
            fullVideoAd_1.loadAd("1000008729");
        }

        if(feedAd_1 == null){
            feedAd_1 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed1 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed1 onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed1 onAdReady");
                    // Replays the last feed request, so a setFeedShow_1(true) that started a load
                    // shows the feed once it is ready.
                    setFeedShow_1(mFeedIsShow_1);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed1 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed1 onAdDismissed");
                    // Cleared so that a later onAdReady does not bring the dismissed feed back on
                    // its own.
                    mFeedIsShow_1 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed1 onAdReward");
                }
            }, HNAdType.FEED);
        }
    }

    /**
     * Serves as the feed's load path: showAd with the unit id is what setFeedShow_1 calls when the
     * feed is not ready yet.
     */
    public static void loadFeedAd_1(){
        Log.i(TAG,"加载feed1广告---->");
        if (mGameMainActivity.feedAd_1 != null) {
            mGameMainActivity.feedAd_1.showAd("1000008730");
        }
    }

    /**
     * Records the requested state before the null check, then shows at once if the feed is ready
     * or starts a show request if not. Hiding needs no readiness check.
     */
    public static void setFeedShow_1(boolean visibility){
        mGameMainActivity.mFeedIsShow_1 = visibility;
        if (mGameMainActivity.feedAd_1 != null){
            Log.i(TAG,"设置feed1广告Visibility："+visibility);
            if(visibility){
                if (mGameMainActivity.feedAd_1.isReady()) {
                    mGameMainActivity.feedAd_1.setVisibility(true);
                }else {
                    loadFeedAd_1();
                }
            }else {
                mGameMainActivity.feedAd_1.setVisibility(false);
            }
        }
    }

    public static void loadFullVideoAd_1(){
        if (mGameMainActivity.fullVideoAd_1 != null){
            Log.i(TAG,"加载全屏视频广告1---->");
            mGameMainActivity.fullVideoAd_1.loadAd("1000008729");
        }
    }

    /**
     * Worked example: a first call at time t passes because the stamp is 0. A call at t+2000 is
     * dropped because 2000 is not > 3000, and a call at t+3001 passes again.
     */
    public static void showFullVideoAd_1(){
        long currentTime = System.currentTimeMillis();
        // 在展现前3s内，不做2次展现
        if ((mFullVideoTime_1 == 0) || (currentTime - mFullVideoTime_1 > 3000)) {
            // The stamp is taken even when the ad is not ready, so a call that only triggers a
            // load still blocks further calls for 3 s.
            mFullVideoTime_1 = currentTime;
            if (mGameMainActivity.fullVideoAd_1 != null) {
                if (mGameMainActivity.fullVideoAd_1.isReady()){
                    Log.i(TAG,"展示全屏视频广告1...");
                    mGameMainActivity.fullVideoAd_1.showAd("1000008729");
                }else {
                    Log.i(TAG, "full video ad 1 is not ready");
                    mGameMainActivity.fullVideoAd_1.loadAd("1000008729");
                }
            }
        }
    }

    public static void loadRewardVideoAd(){
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG,"加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000008727");
        }
    }

    /**
     * Uses the same 3 s throttle as showFullVideoAd_1 but with its own timestamp, so a reward
     * video can follow a full-screen video without waiting.
     */
    public static void showRewardVideoAd(){
        long currentTime = System.currentTimeMillis();
        // 在展现前3s内，不做2次展现
        if ((mRewardVideoTime == 0) || (currentTime - mRewardVideoTime > 3000)) {
            mRewardVideoTime = currentTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()){
                    Log.i(TAG,"展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("1000008727");
                }else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("1000008727");
                }
            }
        }
    }

    /**
     * Has no throttle, unlike the video methods. An unready interstitial is only loaded, and the
     * caller has to call again to show it.
     */
    public static void showInterstitialAd_1(){
        if (mGameMainActivity.interstitial_1_Ad != null) {
            if (mGameMainActivity.interstitial_1_Ad.isReady()){
                Log.i(TAG,"展示插屏---->");
                mGameMainActivity.interstitial_1_Ad.showAd("1000008735");
            }else {
                Log.i(TAG,"加载插屏---->");
                mGameMainActivity.interstitial_1_Ad.loadAd("1000008735");
            }
        }
    }

    /**
     * Calls showAd rather than loadAd, so the banner is requested and displayed in one step. The
     * banner's onAdReady then reapplies mBannerIsShow.
     */
    public static void loadBanner() {
        if (mGameMainActivity.bannerAd != null){
            Log.i(TAG,"展示banner---->");
            mGameMainActivity.bannerAd.showAd("1000008731");
        }
    }

    public static void setBannerShow(boolean visibility) {
        mGameMainActivity.mBannerIsShow = visibility;
        if (mGameMainActivity.bannerAd != null){
            Log.i(TAG,"设置banner广告Visibility："+visibility);
            if(visibility){
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(true);
                    Log.i(TAG,"banner广告 isReady");
                }else {
                    loadBanner();
                    Log.i(TAG,"banner广告 load banner");
                }
            }else {
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }

    /**
     * Posts a one-shot check after mRestartBannerTime ms. If mNeedShowBanner is false when it
     * fires, the banner stays hidden until setBannerShow(true) is called.
     */
    private void restartBanner() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNeedShowBanner) {
                    setBannerShow(true);
                }
            }
        }, mRestartBannerTime);
    }


    /**
     * Each call creates a fresh order id from getOrderIdByTime and uses the fixed pay code
     * "test1". Success and failure are only logged, and a cancel does nothing.
     */
    public static void pay(){
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {

            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG,"pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG,"pay onFailure errMsg="+errMsg);
            }

            @Override
            public void onCancel(){
            }
        });
    }

    /**
     * Returns a 17-character timestamp followed by 5 digits. Example: a random value of -42
     * becomes 42, is padded to "00042" and appended, giving 22 characters. The random part lies
     * between 00000 and 99999.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom sRand = new SecureRandom();
        // The modulo is applied before the sign fix, so even Integer.MIN_VALUE yields a value
        // above -100000 whose negation cannot overflow.
        int num = sRand.nextInt() % 100000;
        if (num < 0) {
            num = -num;
        }
        return String.format("%s%05d", sdf.format(new Date()), num);
    }

    public static void checkMissingOrders(){
        // Asks the SDK for paid orders whose reward was not yet delivered. Each result or failure
        // is only logged.
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {

            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG,"checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG,"checkMissingOrders onFailure errMsg="+errMsg);

            }


        });
    }

    /**
     * Logs the login result. A null userInfo is tolerated, and the user id and name are read only
     * when an id is present.
     */
    public static void login(){
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG,"login onSuccess ");
                if(userInfo!=null) {
                    Log.i(TAG,userInfo.toString());
                    if(!TextUtils.isEmpty(userInfo.getUserId())){
                        String userId = userInfo.getUserId();
                    }
                    if(!TextUtils.isEmpty(userInfo.getUserId())){
                        String userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG,"login onFailure errMsg="+errMsg);

            }

        });
    }

    public static void jumpSpecialArea(){
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * 上报角色数据
     */
    public static void reportUserGameInfoData(){
        // Reports a fixed set of eight role fields, each sent as an empty string.
        Map<String, String> map = new HashMap<String, String>();
        map.put("roleId", "");
        map.put("roleName", "");
        map.put("roleLevel", "");
        map.put("areaId", "");
        map.put("areaName", "");
        map.put("chapter", "");
        map.put("combatValue", "");
        map.put("pointValue", "");
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, map);
    }

    public static void onEvent(String eventId) {
        HNCUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    public static void onEventObject(String eventId) {
        // Attaches a single fixed pair, ss=1, to the event.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, eventId, map);
    }

    public static void onEventValue(String eventId, int value){
        // Sends an empty attribute map, so only the event id and the numeric value carry data.
        HashMap<String, String> map = new HashMap<String, String>();
        HNCUnionSDK.onEventValue(mGameMainActivity, eventId, map, value);
    }

    /**
     * 查询包月订阅状态
     */
    public static void querySubscriptionStatus(){
        // A null list is skipped. Otherwise each entry's pay code, validity flag, purchase time
        // and expiry time are read in turn.
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity,new IHNQuerySubsResultListener(){

            @Override
            public void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList) {
                if(epSubscriptionInfoList !=null){
                    for(int i = 0; i<epSubscriptionInfoList.size();i++){
                        EPSubscriptionInfo epSubscriptionInfo = epSubscriptionInfoList.get(i);
                        String payCode = epSubscriptionInfo.getPayCode();
                        boolean isSubsValid = epSubscriptionInfo.isSubsValid();
                        long purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        long expireTime = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG,errMsg);
            }
        });
    }

    /**
     * 查询包月订阅记录
     */
    public static void querySubscriptionRecords(){
        // Reads the same fields as querySubscriptionStatus except the validity flag. A null list
        // is skipped.
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity,new IHNQuerySubsResultListener() {

            @Override
            public void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList) {
                if (epSubscriptionInfoList != null) {
                    for (int i = 0; i < epSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = epSubscriptionInfoList.get(i);

                        String payCode = epSubscriptionInfo.getPayCode();

                        long purchaseTime = epSubscriptionInfo.getPurchaseTime();

                        long expireTime = epSubscriptionInfo.getExpirationDate();

                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG,errMsg);
            }

        });
    }

    /**
     * 按键监听，监听返回键
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 按下键盘返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down half of a back press is consumed. Key-up and every other key go to
            // the default dispatch, so quitGame runs once per press.
            quitGame();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 生命周期管理
     */

    @Override
    protected void onStart() {
        // Each lifecycle hook calls super, then HNCUnionSDK, then every ad object that exists. The
        // null checks cover slots that initAd did not create.
        super.onStart();
        HNCUnionSDK.onStart(this);
        if (bannerAd != null){
            bannerAd.onStart();
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onStart();
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onStart();
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onStart();
        }
        if (feedAd_1 != null){
            feedAd_1.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null){
            bannerAd.onRestart();
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onRestart();
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onRestart();
        }
        if (feedAd_1 != null){
            feedAd_1.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(this);
        if (bannerAd != null){
            bannerAd.onResume();
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onResume();
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onResume();
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onResume();
        }
        if (feedAd_1 != null){
            feedAd_1.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HNCUnionSDK.onPause(this);
        if (bannerAd != null){
            bannerAd.onPause();
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onPause();
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onPause();
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onPause();
        }
        if (feedAd_1 != null){
            feedAd_1.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HNCUnionSDK.onStop(this);
        if (bannerAd != null){
            bannerAd.onStop();
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onStop();
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onStop();
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onStop();
        }
        if (feedAd_1 != null){
            feedAd_1.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The SDK and ads are torn down before the callbacks are removed and super.onDestroy runs.
        // Unregistering stops the application from holding this activity through the anonymous
        // callbacks after it is destroyed.
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null){
            bannerAd.onDestroy();
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onDestroy();
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onDestroy();
        }
        if (feedAd_1 != null){
            feedAd_1.onDestroy();
        }
        getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null){
            bannerAd.onNewIntent(intent);
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onNewIntent(intent);
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onNewIntent(intent);
        }
        if (feedAd_1 != null){
            feedAd_1.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ad objects receive the saved-state bundle; HNCUnionSDK is not given it.
        super.onSaveInstanceState(outState);
        if (bannerAd != null){
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onSaveInstanceState(outState);
        }
        if (feedAd_1 != null){
            feedAd_1.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null){
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitial_1_Ad != null){
            interstitial_1_Ad.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null){
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd_1 != null) {
            fullVideoAd_1.onConfigurationChanged(newConfig);
        }
        if (feedAd_1 != null){
            feedAd_1.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go only to the SDK; the ad objects are not told.
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers likewise go only to the SDK.
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /**
     * 生命周期管理，END
     */



    /**
     * 从应用中获取meta_data中数据
     *
     * @param context      context
     * @param metaDataName metaData名字
     * @param defaultId    默认id
     * @return metaData值；context或名字为空、读取失败时返回空字符串
     */
    public static String getMetaDataFromApplication(Context context, String metaDataName, String defaultId) {
        // Stays empty for a null context or empty name, and also when any step below throws.
        String resultString = "";
        if ( context == null || TextUtils.isEmpty(metaDataName))
            return resultString;

        try {

            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // defaultId is used when the key is absent or maps to an empty string. Non-string
            // values are converted with String.valueOf, so an integer 123 becomes "123".
            String value = defaultId;
            if (info != null) {

                // metaData is null when the manifest declares no meta-data. The lookup then
                // throws, the catch runs and the result stays empty instead of defaultId.
                Object resultObject = info.metaData.get(metaDataName);

                if (resultObject != null) {
                    if (resultObject instanceof String) {
                        if (!((String) resultObject).isEmpty()) {
                            value = String.valueOf(resultObject);
                        }
                    } else {
                        value = String.valueOf(resultObject);
                    }
                }
            } else {
                value = "";
            }
            resultString = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public void onJniCall(String action, String arg) throws IOException {
        // These locals are final and initialised with literals, so they are compile-time constants
        // and can serve as switch case labels.
        final String METHOD_OPEN_REWARD_AD = "openRewardAd";
        final String METHOD_OPEN_INTERSTITIAL_AD = "openInterstitial";
        final String METHOD_SHOW_FULL_VIDEO_AD = "showFullVideo";
        final String METHOD_SHOW_INTER = "showInter";
        final String METHOD_SHOW_NATIVE_AD = "showNative";

        Log.d("GameMainActivity", "onJniCall:" + action + " arg:" + arg);
        // A null action throws here, and any action not listed below is ignored.
        switch (action){
            case METHOD_OPEN_REWARD_AD:
                showRewardVideoAd();
                break;
            case METHOD_OPEN_INTERSTITIAL_AD:
                // Only the arguments "1" and "16" show the feed; other values do nothing. A null
                // arg throws because equals is called on it.
                if(arg.equals("1") || arg.equals("16")){
                    setFeedShow_1(true);
                }
                break;
            case METHOD_SHOW_FULL_VIDEO_AD:
                showFullVideoAd_1();
                break;
            case METHOD_SHOW_INTER:
                showInterstitialAd_1();
                break;
            case METHOD_SHOW_NATIVE_AD:
                setFeedShow_1(true);
                break;
            default:
                break;
        }
    }

    public boolean isHotStart() {
        // True only when the last start brought the started-minus-stopped count to exactly 1.
        return 1 == mActivityStartNum;
    }

    /**
     * 退出确认
     */
    private void quitGame() {
        // Clears the flag first, so a later back-video failure does not trigger another quit. If
        // the SDK confirms, the activity finishes and the process is killed; if it cancels, the
        // game continues.
        mQuitGame = false;
        Log.i(TAG, "调用退出接口---->");
        HNCUnionSDK.quit(this, new IHNQuitResultListener(){

            @Override
            public void onQuit() {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {

            }
        });
    }



    /**
     * 辅助方法
     */

    /**
     * 生成随机范围内的整数
     *
     * @param min 随机数范围下限
     * @param max 随机数范围上限
     * @return 生成的随机数
     */
    public int generateRandomInteger(int min, int max) {
        // Both bounds are inclusive. Example: min 3 and max 5 give nextInt(3) in 0..2 plus 3, i.e.
        // 3..5. max must be at least min and max - min + 1 must fit in an int, otherwise nextInt
        // gets a non-positive bound and throws.
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * 自定义判定条件
     *
     * @return 判定条件结果
     */
    private boolean customCondition() {
        // While this returns true, the hot-start splash depends only on isHotStart and on the
        // started activity not being GameSplashActivity.
        return true;
    }
}
