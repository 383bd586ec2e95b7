/*
 * Stand-in for the game's native library, which implements FakeActivity's native callbacks: a
 * Robolectric shadow that logs each call. Named in robolectric.properties for the start and tests.
 */
package com.unity3d.player;

import android.util.Log;

import com.ralvovo.boot.FakeActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(FakeActivity.class)
public class ShadowFakeActivity extends ShadowActivity {
    @Implementation
    protected static void callVideoSuccess() {
        Log.i("Unity", "game: callVideoSuccess");
    }

    @Implementation
    protected static void callVideoFailed() {
        Log.i("Unity", "game: callVideoFailed");
    }
}
