package com.ralvovo.boot.overwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.ralvovo.boot.sdk.FakeSdkBase;
import com.ralvovo.boot.sdk.normal.FakeSdkNormal;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class FakeBaseActivity extends Activity implements IUnityPlayerLifecycleEvents {

    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code

    /**
     * Stays null until onCreate, so key handlers and subclass hooks must not use it earlier.
     */
    protected FakeSdkBase FakeSdk = null;
    // Override this in your custom activity to tweak the command line arguments passed to the Unity Android Player
    // The command line arguments are passed as a string, separated by spaces
    // This is called from 'onCreate'
    // @param cmdLine the current command line arguments, may be null
    // @return the modified command line string or null
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    // 权限请求结果回调
    protected void requestPermissionsResult(boolean readOK) {
    }

    protected void hideLeyunLogoPage(boolean logoShow) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-key events go to Unity directly. Others go through normal dispatch to onKeyDown
        // and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FakeSdk is created before super.onCreate so the subclass's requestPermissionsResult can
        // use it.
        FakeSdk = new FakeSdkNormal();
        FakeSdk.init(this);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // The rewritten arguments are stored back in the intent before the UnityPlayer is built.
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        //运行权限请求回调
        requestPermissionsResult(true);
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // The player is destroyed before the activity finishes destroying.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mUnityPlayer.resume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level frees Unity memory; lower trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release, including back, is passed to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back press is consumed and shows the SDK exit dialog instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FakeSdk.showExitGame();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    protected void onNewIntent(Intent intent) {

        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);

    }

    // Called before the UnityPlayer View gets visibility modified.
    @Override
    public void onUnityPlayerUnloaded() {
        // Keeps the task alive in the background instead of finishing it.
        moveTaskToBack(true);
    }

    // Called after the UnityPlayer View gets visibility modified.
    @Override
    public void onUnityPlayerQuitted() {
        // Ends the whole process once Unity has quit.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    protected void showColdStartSplashAd() {
    }
}
