/*
 * Keeps one process-wide ad config in a static Properties. init fills it from an app asset and
 * getValue reads it by key, so init must run before any values are needed. Each init replaces the
 * whole earlier config.
 */
package com.ralvovo.core;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the ad config: the key=value lines of an asset, loaded by init.
 */
public class SdkManager {
    private static final Properties adConfig = new Properties();

    /**
     * Loads the asset named name. A missing asset leaves the config empty.
     */
    public static void init(Context context, String name) {
        // Cleared first so that a failed reload leaves no stale keys.
        adConfig.clear();
        try (InputStream in = context.getAssets().open(name)) {
            adConfig.load(in);
        } catch (IOException e) {
            Log.w("SdkManager", "no ad config " + name + ": " + e);
        }
    }

    /**
     * The config's value for key, null when it has none.
     */
    public static String getValue(String key) {
        return adConfig.getProperty(key);
    }
}
