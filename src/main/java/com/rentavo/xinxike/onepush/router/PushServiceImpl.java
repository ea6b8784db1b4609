/*
 * Forwards push start, stop and device-ID lookup to the PushTargetManager singleton, so every
 * instance acts on one shared manager.
 */
package com.rentavo.xinxike.onepush.router;

import android.content.Context;

import com.rentavo.xinxike.onepush.PushTargetManager;

/**
 * 推送服务，负责推送的启动与停止
 */
public class PushServiceImpl {
    public void init(Context context) {
    }

    public void startPush(Context context) {
        PushTargetManager.getInstance().init(context);
    }

    public void stopPush(Context context) {
        // stop is handed the application context, while startPush passes the caller's context
        // unchanged.
        PushTargetManager.getInstance().stop(context.getApplicationContext());
    }

    public void initPush(Context context) {

    }

    public String getDeviceId() {
        return PushTargetManager.getInstance().getDeviceId();
    }
}
