/*
 * Routes library broadcasts to listener callbacks. onReceive reads the intent action and the
 * serialized ReceiverInfo extra, then calls the one IPushReceiverListener method that matches that
 * action. A subclass must implement all six callbacks.
 */
package com.rentavo.xinxike.onepush.handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentavo.xinxike.onepush.model.ReceiverInfo;

/**
 * 系统广播接收
 */
public abstract class BasePushReceiver extends BroadcastReceiver implements IPushReceiverListener {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The extra is read under the key "receiverInfo"; if it is absent, the matching callback
		// still runs, with a null info.
		ReceiverInfo info = (ReceiverInfo) intent.getSerializableExtra("receiverInfo");

		// An action that matches none of the six strings, or a null action, falls through every
		// branch and no callback is called.
		if ("com.rentavo.pushlibrary.ACTION_RECEIVE_INIT_RESULT".equals(action)) {
			// 初始化
			onInitResult(context, info);
		} else if ("com.rentavo.pushlibrary.ACTION_RECEIVE_NOTIFICATION".equals(action)) {
			// 通知到达
			onReceiveNotification(context, info);
		} else if ("com.rentavo.pushlibrary.ACTION_RECEIVE_NOTIFICATION_CLICK".equals(action)) {
			// 通知点击
			onReceiveNotificationClick(context, info);
		} else if ("com.rentavo.pushlibrary.ACTION_RECEIVE_MESSAGE".equals(action)) {
			// 消息达到
			onReceiveMessage(context, info);
		} else if ("com.rentavo.pushlibrary.OTHER_OPTIONS".equals(action)) {
			// 其他操作
			onOtherMethodsOption(context, info);
		} else if ("com.rentavo.pushlibrary.ACTION_RECEIVE_ALIAS".equals(action)) {
			// 别名监听
			onAliasResult(context, info);
		}
	}

}
