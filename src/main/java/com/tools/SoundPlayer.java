/*
 * Only holds the context it was built with; it has no other behaviour.
 */
package com.tools;

import android.content.Context;

/**
 * Sound player of the host activity; FakeActivity creates it in onCreate.
 */
public class SoundPlayer {
    private final Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }
}
