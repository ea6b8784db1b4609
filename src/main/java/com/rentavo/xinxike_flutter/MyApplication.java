/*
 * Application that publishes itself through a static field and holds a single Activity reference
 * that callers set and clear.
 */
package com.rentavo.xinxike_flutter;

import android.app.Activity;
import android.app.Application;

/**
 * @description: 应用，记录存活的主Activity
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned in onCreate, so getInstance returns null until the application has been
        // created.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
