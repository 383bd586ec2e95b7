/*
 * Holds the ad unit ids as string constants; GameSplashActivity passes SPLASH_ID when it shows the
 * splash ad.
 */
package ylwq;

public class AdConstant {
    public static final String SPLASH_ID = "YOUR_SPLASH_ID";
    public static final String FULLVIDEO_1_ID = "YOUR_FULLVIDEO_ID";
    public static final String INTERSTITIAL1_ID = "YOUR_INTERSTITIAL_ID";
    public static final String FEED_1_ID = "YOUR_FEED_ID";
    public static final String BANNER_ID = "YOUR_BANNER_ID";
    public static final String REWARDVIDEO_ID = "YOUR_REWARDVIDEO_ID";

}
