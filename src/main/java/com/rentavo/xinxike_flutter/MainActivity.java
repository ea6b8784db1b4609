/*
 * Hosts the Flutter UI: it registers the native plugins on the engine, records itself as the
 * application's current activity, and forwards push entities from EventBus to Flutter through
 * PushPlugin. EventBus registration in onCreate is paired with unregistration in onDestroy, where
 * the current activity is also cleared so NotificationJumpActivity knows to start a new
 * MainActivity.
 */
package com.rentavo.xinxike_flutter;

import android.content.Intent;
import android.os.Bundle;

import com.rentavo.base.util.LogUtils;
import com.rentavo.base.util.pojo.PushEntity;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.BackHomePlugin;
import io.flutter.plugins.ConfigureProviderPlugin;
import io.flutter.plugins.FlutterNativeImageChannel;
import io.flutter.plugins.LocationPlugin;
import io.flutter.plugins.PushPlugin;
import io.flutter.plugins.RepairFromPhonePlugin;
import io.flutter.plugins.UnzipPlugin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 主界面Activity
 */
public class MainActivity extends FlutterFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);
        LogUtils.d("onCreate");
        // NotificationJumpActivity reads this value; a non-null activity keeps it from launching
        // another MainActivity.
        MyApplication application = (MyApplication) getApplication();
        application.setCurrentActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("onNewIntent");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("onDestroy");
        MyApplication application = (MyApplication) getApplication();
        application.setCurrentActivity(null);
        // 注销事件
        EventBus.getDefault().unregister(this);
        PushPlugin.resetRegistered();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        LogUtils.d("configureFlutterEngine");
        // 配置项Provider
        ConfigureProviderPlugin.registerWith(this,flutterEngine);
        // 消息推送
        PushPlugin.registerWith(this,flutterEngine);
        // 手机报修
        RepairFromPhonePlugin.registerWith(this,flutterEngine);
        // 解压
        UnzipPlugin.registerWith(this,flutterEngine);
        // 原生图片通道
        FlutterNativeImageChannel.registerWith(this,flutterEngine);
        // 定位
        LocationPlugin.registerWith(this,flutterEngine);
        //返回到Flutter-Home
        BackHomePlugin.registerWith(this,flutterEngine);
    }

    /**
     * @description: 主线程事件接收
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushEntity pushEntity) {
        // Because the subscription is sticky, a PushEntity posted before this activity registered,
        // such as one from NotificationJumpActivity, is delivered as soon as register runs in
        // onCreate; a null entity is ignored.
        if (pushEntity == null) {
            return;
        }
        LogUtils.d("Native准备发送消息");
        // After forwarding, every sticky event of every type is cleared, so this entity is not
        // delivered again when a new MainActivity registers.
        PushPlugin.invokeListener(pushEntity);
        // 发送完移除所有粘性事件
        EventBus.getDefault().removeAllStickyEvents();
    }
}
