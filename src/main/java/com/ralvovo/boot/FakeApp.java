/*
 * Forwards each application lifecycle callback to HNCUnionSDK, always after the base class has
 * handled it. attachBaseContext passes the application itself once super has set its base context.
 * onCreate, configuration change, terminate and low memory follow the same super-then-SDK order.
 */
package com.ralvovo.boot;

import android.content.Context;
import android.content.res.Configuration;

import com.ralvovo.boot.overwrite.FakeBaseApp;
import com.hn.union.hnu.pub.HNCUnionSDK;

public class FakeApp extends FakeBaseApp {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        HNCUnionSDK.attachBaseContext(this);

    }
  @Override
    public void onCreate()
    {
        super.onCreate();
        HNCUnionSDK.onApplicationCreate(this);
    }

  @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onApplicationConfigurationChanged(this,newConfig);
    }

  @Override
    public void onTerminate()
    {
        super.onTerminate();
        HNCUnionSDK.onApplicationTerminate(this);
    }

  @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        HNCUnionSDK.onApplicationLowMemory(this);
    }
}
