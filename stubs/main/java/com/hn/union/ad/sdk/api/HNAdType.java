/*
 * Stand-in for the union SDK (com.hn.union), which cannot be had here: only the members the app calls.
 */
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}
