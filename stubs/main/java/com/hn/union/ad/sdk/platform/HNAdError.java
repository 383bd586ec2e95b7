/*
 * Stand-in for the union SDK (com.hn.union), which cannot be had here: only the members the app calls.
 */
package com.hn.union.ad.sdk.platform;

public class HNAdError {
    private final String message;

    public HNAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "HNAdError{" + message + "}";
    }
}
