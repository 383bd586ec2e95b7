/*
 * Robolectric tests that drive FakeActivity as the game would, through onJniCall commands, key and
 * touch events and lifecycle steps. They check the results by counting log lines with Logs.count
 * and by reading toasts, dialogs and fields. Each test starts from a fully set-up activity and
 * takes its FakeSdkBase from the private FakeSdk field by reflection, so platform state can be
 * read or changed directly. Results delivered through the main looper appear only after idle(), so
 * most steps are followed by it before anything is counted.
 */
package com.ralvovo.boot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ylwq.Logs.count;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralvovo.boot.overwrite.FakeBaseActivity;
import com.ralvovo.boot.sdk.FakeSdkBase;
import com.ralvovo.core.SdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class FakeActivityTest {
    private ActivityController<FakeActivity> controller;
    private FakeActivity activity;
    private FakeSdkBase sdk;

    @Before
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, and makes it visible,
        // before any test step runs.
        controller = Robolectric.buildActivity(FakeActivity.class).setup();
        activity = controller.get();
        // FakeSdk is declared on FakeBaseActivity, and getDeclaredField finds only a class's own
        // fields, so the lookup must name that class rather than FakeActivity.
        Field field = FakeBaseActivity.class.getDeclaredField("FakeSdk");
        field.setAccessible(true);
        sdk = (FakeSdkBase) field.get(activity);
    }

    private static void idle() {
        // Runs everything now due on the main looper; posted callbacks do not run until this is
        // called.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void appPassesItsLifecycleToTheSdk() {
        FakeApp app = (FakeApp) RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTerminate();
        // attachBaseContext and onApplicationCreate come from the app's own start, and the other
        // three come from the calls above. The class name in brackets keeps lines from other
        // classes out of the counts.
        for (String call : new String[] {"attachBaseContext", "onApplicationCreate",
                "onApplicationConfigurationChanged", "onApplicationLowMemory", "onApplicationTerminate"}) {
            assertEquals(call, 1, count(call + " [com.ralvovo.boot.FakeApp"));
        }
    }

    @Test
    public void gameCommandsReachTheAdsAndTheGame() throws Exception {
        // The reward flow finishes through posted callbacks, so idle() must run before the game's
        // success line can be counted.
        activity.onJniCall("openRewardAd", "");
        idle();
        assertEquals(1, count("game: callVideoSuccess"));
        activity.onJniCall("openInterstitial", "");
        idle();
        assertEquals(1, count("openInterstitial : true"));
        // openInterstitial logs its own result, and the game must not receive a second
        // callVideoSuccess from it.
        assertEquals(1, count("game: callVideoSuccess"));
        activity.onJniCall("openMoreGame", "");
        activity.onJniCall("OnSdkInitializedEvent", "");
        activity.onJniCall("showBanner", "");
        idle();
        assertEquals(1, count("jumpSpecialArea"));
        // The SDK-initialised command is forwarded to the game as a MaxSdkCallbacks event whose
        // JSON carries the event name.
        assertEquals(1, count("MaxSdkCallbacks.ForwardEvent({\"name\":\"OnSdkInitializedEvent\""));
        assertEquals(1, count("banner onAdShow"));
        activity.onJniCall("closeBanner", "");
        // closeBanner hides at once, so no idle() is needed before the count.
        assertEquals(1, count("BANNER hidden"));
        activity.onJniCall("showTips", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertNull(activity.test44("t", "s"));
    }

    @Test
    public void nativeAdShowsForOneAndTwoOnly() throws Exception {
        // The argument decides whether a native ad is shown: "3" shows nothing, while "1" and "2"
        // each show it once, giving two.
        activity.onJniCall("showNativeAd", "3");
        idle();
        assertEquals(0, count("native onAdShow"));
        activity.onJniCall("showNativeAd", "1");
        idle();
        activity.onJniCall("showNativeAd", "2");
        idle();
        assertEquals(2, count("native onAdShow"));
        activity.onJniCall("closeNativeAd", "");
        assertEquals(1, count("FEED hidden"));
        // Changing ptName sends FakeActivity down another path, which logs showNativeAdByXiaoMi
        // and still shows the same native ad, making three.
        sdk.ptName = "oppoAd";
        activity.onJniCall("showNativeAd", "1");
        idle();
        assertEquals(1, count("showNativeAdByXiaoMi"));
        assertEquals(3, count("native onAdShow"));
    }

    @Test
    public void nativeBannerKeepsOneRefreshTimer() throws Exception {
        // The asset config sets the refresh period, which the activity must read as 30 seconds.
        assertEquals("30", sdk.getAdPosValue("RefreshNativeExTime"));
        activity.onJniCall("showNativeAdEx", "");
        idle();
        assertEquals(30, activity.refreshNativeExTime);
        assertEquals(1, count("nativeBanner onAdShow"));
        Timer first = activity.timer;
        activity.onJniCall("showNativeAdEx", "");
        // A second showNativeAdEx must replace the timer and cancel the first. A cancelled
        // java.util.Timer throws IllegalStateException on schedule, which proves the old one is
        // stopped.
        assertNotSame(first, activity.timer);
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
        idle();
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("HNAd");
        // The last HNAd line after the restart must be a show, so the native banner ends up
        // visible.
        assertEquals("FEED shown", ads.get(ads.size() - 1).msg);
        // The count is taken before closing because earlier steps may already have hidden the
        // feed; the close must add exactly one.
        long hidden = count("FEED hidden");
        activity.onJniCall("closeNativeAdEx", "");
        idle();
        // Closing must drop the timer to null as well as hide the ad.
        assertNull(activity.timer);
        assertEquals(hidden + 1, count("FEED hidden"));
    }

    @Test
    public void blankRefreshTimeIsThirtySeconds() throws Exception {
        // Reloading from an asset that does not exist empties the config, so the refresh key is
        // null and the activity must fall back to 30.
        SdkManager.init(activity, "absent");
        activity.onJniCall("showNativeAdEx", "");
        assertEquals(30, activity.refreshNativeExTime);
        // Stops the refresh timer so it does not keep running after the test.
        activity.onJniCall("closeNativeAdEx", "");
    }

    @Test
    public void backKeyOpensTheExitDialog() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button must dismiss the dialog without finishing the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void playerGetsTheActivitysEventsAndEndsIt() {
        controller.pause().resume();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // RUNNING_LOW must not count as low memory. RUNNING_CRITICAL and onLowMemory below each
        // count once, giving the 2 checked at the end.
        assertEquals(0, count("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        activity.onWindowFocusChanged(false);
        // newIntent must also replace the activity's intent, which is checked through getIntent()
        // below.
        controller.newIntent(new Intent("deep"));
        activity.onConfigurationChanged(new Configuration());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        long now = SystemClock.uptimeMillis();
        // The touch event and the generic motion event both reach the player as MotionEvents,
        // giving the 2 checked at the end.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        assertEquals("deep", activity.getIntent().getAction());
        // Unloading the player moves the task to the back instead of finishing it.
        activity.onUnityPlayerUnloaded();
        assertTrue(((ShadowActivity) shadowOf(activity)).isTaskMovedToBack());
        controller.pause().stop().destroy();
        // Quitting the player after destroy must kill this process.
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        for (String call : new String[] {"pause", "resume", "windowFocusChanged false", "newIntent",
                "configurationChanged", "injectEvent KeyEvent", "destroy"}) {
            assertTrue(call, count(call) > 0);
        }
        assertEquals(2, count("lowMemory"));
        assertEquals(2, count("injectEvent MotionEvent"));
    }
}
