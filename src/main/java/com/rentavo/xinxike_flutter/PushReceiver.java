/*
 * Relays every push callback to EventBus as a sticky PushEntity. The entity's type names the
 * callback, and its payload is the ReceiverInfo turned into JSON by Gson, so subscribers that
 * register later still receive it.
 */
package com.rentavo.xinxike_flutter;

import android.content.Context;

import com.google.gson.Gson;
import com.rentavo.base.util.pojo.PushEntity;
import com.rentavo.xinxike.onepush.handle.BasePushReceiver;
import com.rentavo.xinxike.onepush.model.ReceiverInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 推送接收，以粘性事件交给MainActivity发往Flutter
 */
public class PushReceiver extends BasePushReceiver {

    private static void post(String type, ReceiverInfo info) {
        PushEntity pushEntity = new PushEntity();
        pushEntity.setType(type);
        // Gson uses the field names title, content and pushTarget as the JSON keys.
        pushEntity.setJsonString(new Gson().toJson(info));
        // EventBus keeps one sticky event per class, so a newer PushEntity replaces the stored one
        // for late subscribers.
        EventBus.getDefault().postSticky(pushEntity);
    }

    @Override
    public void onInitResult(Context context, ReceiverInfo info) {
        post("INIT", info);
    }

    @Override
    public void onReceiveNotification(Context context, ReceiverInfo info) {
        post("NOTIFICATION", info);
    }

    @Override
    public void onReceiveNotificationClick(Context context, ReceiverInfo info) {
        post("NOTIFICATION_CLICK", info);
    }

    @Override
    public void onReceiveMessage(Context context, ReceiverInfo info) {
        post("MESSAGE", info);
    }

    @Override
    public void onAliasResult(Context context, ReceiverInfo info) {
        post("ALIAS", info);
    }

    @Override
    public void onOtherMethodsOption(Context context, ReceiverInfo info) {
        post("OTHER", info);
    }
}
