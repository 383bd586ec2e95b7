/*
 * Stand-in for the Unity engine (com.unity3d.player), which is not rebuilt here: a plain view that
 * logs what the activity hands it.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        // Unity's own constructor also starts the game engine, while this view stays an empty
        // frame.
        super(context);
        setFocusable(true);
        Log.i(TAG, "player created for " + context);
    }

    /**
     * The game's side of a message from Java: logged.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        // Unity would pass the message to that method of the named game object, but no game
        // receives anything here.
        Log.i(TAG, "UnitySendMessage " + object + "." + method + "(" + message + ")");
    }

    public boolean injectEvent(KeyEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void newIntent(Intent intent) {
        Log.i(TAG, "newIntent " + intent);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }
}
