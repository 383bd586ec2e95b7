package com.ralvovo.boot.overwrite;

import android.app.Application;

/**
 * Base of FakeApp; the lifecycle it overrides is Application's own.
 */
public class FakeBaseApp extends Application {
}
