/*
 * Robolectric tests of the game screens. Each test starts the app from its manifest launcher
 * intent, passes through GameSplashActivity to GameMainActivity, and then checks ads, the splash
 * flows, the game's static calls and helpers by counting log lines and reading dialogs and
 * intents. Posted callbacks run only in idle() or seconds(), while the three-second video guard is
 * passed with a real Thread.sleep. GameMainActivity keeps its last video times in static fields,
 * so each test resets them first.
 */
package ylwq;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ylwq.Logs.count;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<GameSplashActivity> splash;
    private ActivityController<GameMainActivity> main;

    @Before
    public void newProcess() throws Exception {
        // Every start of the app is a new process, where no video show has been attempted yet.
        for (String name : new String[] {"mFullVideoTime_1", "mRewardVideoTime"}) {
            Field field = GameMainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, so setLong takes null for the instance. Without the reset, a
            // video shown in an earlier test could be refused as too recent.
            field.setLong(null, 0);
        }
    }

    /**
     * Starts the app from the manifest's launcher, as the device does, up to the main screen.
     */
    private GameMainActivity launch() {
        // Resolved from the installed manifest, so the test fails if the launcher activity
        // changes.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GameSplashActivity.class.getName(), launcher.getComponent().getClassName());
        splash = Robolectric.buildActivity(GameSplashActivity.class, launcher).setup();
        // idle() lets the splash run to the point where it starts the next activity, which
        // getNextStartedActivity then returns.
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), next.getComponent().getClassName());
        // Follows Android's order for a screen switch: the old screen pauses, the new one is
        // created and resumed, and then the old one stops and is destroyed.
        splash.pause();
        main = Robolectric.buildActivity(GameMainActivity.class, next).setup();
        splash.stop().destroy();
        // Delivers the main screen's posted ad and login callbacks before the test counts them.
        idle();
        return main.get();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void seconds(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that falls due
        // in that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void coldStartShowsTheSplashThenTheMainScreen() {
        GameMainActivity activity = launch();
        assertEquals(1, count("showSplash " + AdConstant.SPLASH_ID));
        assertEquals(1, count("splash onAdDismissed"));
        // The splash must finish itself once it has started the main screen.
        assertTrue(splash.get().isFinishing());
        // The static handle must be this very instance.
        assertSame(activity, GameMainActivity.mGameMainActivity);
    }

    @Test
    public void mainScreenShowsThePlayerCreatesTheAdsLogsInAndShowsTheBanner() {
        GameMainActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view must be the first child of the content view.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(1, count("onMainActivityCreate"));
        assertEquals(1, count("requestCustomData: no server"));
        assertEquals(1, count("interstitial onAdReady"));
        assertEquals(1, count("fullVideo1 onAdReady"));
        assertEquals(1, count("login onSuccess"));
        assertEquals(1, count("banner onAdShow"));
        // Five lines containing " onStart", matching the five ad types checked in
        // lifecycleReachesTheSdkAndEveryAd.
        assertEquals(5, count(" onStart"));
        seconds(2);
        // The reward video is loaded after a delay: nothing after 2 seconds, ready after 3.
        assertEquals(0, count("rewardVideo onAdReady"));
        seconds(1);
        assertEquals(1, count("rewardVideo onAdReady"));
    }

    @Test
    public void gameCommandsShowTheirAds() throws Exception {
        GameMainActivity activity = launch();
        // Waits past the delayed reward-video load so that openRewardAd finds the video ready.
        seconds(3);
        activity.onJniCall("openRewardAd", "");
        idle();
        assertEquals(1, count("game: callVideoSuccess"));
        // The show must be followed by another load, which gives the second onAdReady.
        assertEquals(2, count("rewardVideo onAdReady"));
        activity.onJniCall("showFullVideo", "");
        activity.onJniCall("showInter", "");
        activity.onJniCall("showNative", "");
        // An unknown command with an argument must be ignored without throwing.
        activity.onJniCall("unknown", "1");
        idle();
        assertEquals(1, count("fullVideo1 onAdShow"));
        assertEquals(1, count("interstitial onAdShow"));
        assertEquals(1, count("feed1 onAdShow"));
    }

    @Test
    public void openInterstitialShowsTheFeedForOneAndSixteenOnly() throws Exception {
        GameMainActivity activity = launch();
        // For "2" no feed1 line may appear at all; "16" must show feed1 once.
        activity.onJniCall("openInterstitial", "2");
        idle();
        assertEquals(0, count("feed1"));
        activity.onJniCall("openInterstitial", "16");
        idle();
        assertEquals(1, count("feed1 onAdShow"));
    }

    @Test
    public void videosIgnoreACallWithinThreeSecondsOfTheLast() throws Exception {
        GameMainActivity activity = launch();
        seconds(3);
        // Both calls in each round come within milliseconds of the first round, so only the first
        // reward and the first full video get through.
        for (int i = 0; i < 2; i++) {
            activity.onJniCall("openRewardAd", "");
            activity.onJniCall("showFullVideo", "");
            idle();
        }
        assertEquals(1, count("game: callVideoSuccess"));
        assertEquals(1, count("fullVideo1 onAdShow"));
        // A real 3.1-second sleep, just past the three-second limit, lets each video through
        // again.
        Thread.sleep(3100);
        activity.onJniCall("openRewardAd", "");
        activity.onJniCall("showFullVideo", "");
        idle();
        assertEquals(2, count("game: callVideoSuccess"));
        assertEquals(2, count("fullVideo1 onAdShow"));
    }

    @Test
    public void bannerAndFeedShowAndHideOnRequest() {
        launch();
        GameMainActivity.setBannerShow(false);
        assertEquals(1, count("BANNER hidden"));
        // Showing the banner again must load it anew, giving one BANNER loadAd and a second banner
        // onAdShow.
        GameMainActivity.setBannerShow(true);
        idle();
        assertEquals(2, count("banner onAdShow"));
        assertEquals(1, count("BANNER loadAd"));
        GameMainActivity.setFeedShow_1(true);
        idle();
        assertEquals(1, count("feed1 onAdShow"));
        GameMainActivity.setFeedShow_1(false);
        assertEquals(1, count("FEED hidden"));
    }

    @Test
    public void aFeedHiddenWhileLoadingStaysHiddenWhenReady() {
        launch();
        GameMainActivity.setFeedShow_1(true);
        // Hiding before the load finishes must win: onAdReady still arrives, but the feed is never
        // shown.
        GameMainActivity.setFeedShow_1(false);
        idle();
        assertEquals(1, count("feed1 onAdReady"));
        assertEquals(0, count("feed1 onAdShow"));
    }

    @Test
    public void backKeyAsksToQuitAndCancelKeepsTheGame() {
        GameMainActivity activity = launch();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel must close the dialog and leave both the activity and the process alive.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void warmStartShowsTheHotSplashOverTheSameGame() {
        launch();
        assertNull("a cold start is not warm", shadowOf(app).getNextStartedActivity());
        // Going to the background and coming back is what must start the hot splash.
        main.pause().stop();
        main.restart().resume();
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(GameSplashHotStartActivity.class.getName(), hot.getComponent().getClassName());
        // Uses the same switch order as launch(). The hot splash must finish itself after idle(),
        // and the main screen then resumes.
        main.pause();
        ActivityController<GameSplashHotStartActivity> hotSplash =
                Robolectric.buildActivity(GameSplashHotStartActivity.class, hot).setup();
        main.stop();
        idle();
        assertTrue(hotSplash.get().isFinishing());
        hotSplash.pause();
        main.restart().resume();
        hotSplash.stop().destroy();
        assertNull("no second splash or main screen", shadowOf(app).getNextStartedActivity());
        // Still 1: the warm start reuses the existing main screen instead of creating another.
        assertEquals(1, count("onMainActivityCreate"));
    }

    @Test
    public void lifecycleReachesTheSdkAndEveryAd() {
        GameMainActivity activity = launch();
        main.pause().stop().restart().resume();
        main.newIntent(new Intent());
        main.saveInstanceState(new Bundle());
        activity.onConfigurationChanged(new Configuration());
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        main.pause().stop().destroy();
        for (String call : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop",
                "onDestroy", "onNewIntent", "onConfigurationChanged", "onActivityResult",
                "onRequestPermissionsResult"}) {
            // The " [" suffix keeps these counts apart from HNAd's lines, which put the type
            // before the callback name.
            assertTrue(call, count(call + " [") > 0);
        }
        for (String type : new String[] {"BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO", "FEED"}) {
            // onActivityResult and onRequestPermissionsResult are expected only of the SDK, not of
            // each ad.
            for (String call : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop",
                    "onDestroy", "onNewIntent", "onSaveInstanceState", "onConfigurationChanged"}) {
                assertTrue(type + " " + call, count(type + " " + call) > 0);
            }
        }
    }

    @Test
    public void gameCalledStaticsReachTheSdk() {
        launch();
        GameMainActivity.pay();
        GameMainActivity.checkMissingOrders();
        GameMainActivity.login();
        GameMainActivity.jumpSpecialArea();
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("e1");
        GameMainActivity.onEventObject("e2");
        GameMainActivity.onEventValue("e3", 7);
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        GameMainActivity.showInterstitialAd_1();
        idle();
        assertEquals(1, count("pay onFailure errMsg=unpaid"));
        assertEquals(1, count("checkMissingOrders onFailure"));
        // Two because launch() already logged in once.
        assertEquals(2, count("login onSuccess"));
        assertEquals(1, count("jumpSpecialArea"));
        assertEquals(1, count("roleId="));
        assertEquals(1, count("e1]"));
        // The object event must carry {ss=1}, and the value event an empty map with the value 7.
        assertEquals(1, count("e2, {ss=1}]"));
        assertEquals(1, count("e3, {}, 7]"));
        assertEquals(1, count("querySubscriptionStatus"));
        assertEquals(1, count("querySubscriptionRecords"));
        assertEquals(1, count("interstitial onAdShow"));
    }

    @Test
    public void orderIdIsTheTimeAndFiveDigits() {
        String id = GameMainActivity.getOrderIdByTime();
        // Checks only the length and the date prefix; the remaining digits are not compared with
        // the clock.
        assertTrue(id, id.matches("\\d{22}"));
        assertTrue(id, id.startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
    }

    @Test
    public void metaDataIsReadFromTheManifest() {
        assertEquals("normal", GameMainActivity.getMetaDataFromApplication(app, "channel", "d"));
        // An absent key gives the default, but a null context or an empty key gives "" instead.
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(app, "absent", "d"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "channel", "d"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "", "d"));
    }

    @Test
    public void randomIntegerCoversItsBoundsOnly() {
        GameMainActivity activity = launch();
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            // With 200 draws from 1 to 3, missing a value is very unlikely. The set must equal {1,
            // 2, 3}, so both bounds are inclusive and nothing outside them appears.
            seen.add(activity.generateRandomInteger(1, 3));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(1, 2, 3)), seen);
    }
}
