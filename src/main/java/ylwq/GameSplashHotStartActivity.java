/*
 * Reuses the splash flow; goToMainActivity only finishes and starts no main activity.
 */
package ylwq;

import android.util.Log;

public class GameSplashHotStartActivity extends GameSplashActivity {
    @Override
    public void goToMainActivity()
    {
        Log.v("ningning","goToMainActivity");
        finish();
    }

    @Override
    public void setNextActivity()
    {

    }
}
