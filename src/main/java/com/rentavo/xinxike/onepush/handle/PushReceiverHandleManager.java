/*
 * Singleton that forwards push-target results as broadcasts to this app's own package, one action
 * per kind, each carrying the ReceiverInfo in the receiverInfo extra. An init result first records
 * its content as the device id in PushTargetManager.
 */
package com.rentavo.xinxike.onepush.handle;

import android.content.Context;
import android.content.Intent;

import com.rentavo.xinxike.onepush.PushTargetManager;
import com.rentavo.xinxike.onepush.model.ReceiverInfo;

/**
 * 推送结果分发，以广播发给本应用的BasePushReceiver
 */
public class PushReceiverHandleManager {

	private static final PushReceiverHandleManager INSTANCE = new PushReceiverHandleManager();

	public static PushReceiverHandleManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 初始化成功，content为推送id
	 */
	public void onInitPush(Context context, ReceiverInfo info) {
		// The id is recorded before sending, so getDeviceId already holds it when the broadcast
		// arrives.
		PushTargetManager.getInstance().setDeviceId(info.getContent());
		send(context, "com.rentavo.pushlibrary.ACTION_RECEIVE_INIT_RESULT", info);
	}

	public void onNotificationReceived(Context context, ReceiverInfo info) {
		send(context, "com.rentavo.pushlibrary.ACTION_RECEIVE_NOTIFICATION", info);
	}

	public void onNotificationAlias(Context context, ReceiverInfo info) {
		send(context, "com.rentavo.pushlibrary.ACTION_RECEIVE_ALIAS", info);
	}

	private void send(Context context, String action, ReceiverInfo info) {
		Intent intent = new Intent(action);
		// setPackage makes the broadcast deliverable only to receivers in this package.
		intent.setPackage(context.getPackageName());
		intent.putExtra("receiverInfo", info);
		context.sendBroadcast(intent);
	}
}
