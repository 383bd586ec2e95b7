/*
 * Shows a splash ad at launch through the HNSplashMgr singleton. onCreate first registers a
 * listener that only logs each ad event. It then names GameMainActivity as the splash entry class,
 * and only after that requests the splash for SPLASH_ID, so both are set before the ad is
 * requested. goToMainActivity starts the main activity and finishes this one.
 */
package ylwq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class GameSplashActivity extends HNSplashActivity {
    private static final String TAG = GameSplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HNSplashMgr.getInstance().createSplash(new IHNAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG,"splash onAdShow");
            }

            @Override
            public void onAdFailed(HNAdError hnAdError) {
                Log.i(TAG,"splash onAdFailed: " + hnAdError.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG,"splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG,"splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG,"splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG,"splash onAdReward");
            }
        });
        HNSplashMgr.getInstance().setSplashEntryClsNm(GameMainActivity.class.getName());

        showSplash();
    }

    private void showSplash()
    {
        HNSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }

    public void setNextActivity()
    {

    }

    /**
     * Calling finish after startActivity removes the splash from the back stack, so Back from the
     * main activity does not return here.
     */
    public void goToMainActivity()
    {
        Intent intent = new Intent(this, GameMainActivity.class);
        startActivity(intent);
        finish();
    }
}
