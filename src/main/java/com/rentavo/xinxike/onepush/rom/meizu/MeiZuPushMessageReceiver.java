/*
 * Receives Meizu push SDK callbacks and logs each one as pretty-printed JSON via Gson. Only a
 * successful registration and an arrived notification go further: each builds a ReceiverInfo and
 * hands it to PushReceiverHandleManager, through onInitPush or onNotificationReceived. The other
 * status callbacks and notification clicks are logged and otherwise dropped.
 */
package com.rentavo.xinxike.onepush.rom.meizu;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.rentavo.base.util.LogUtils;
import com.rentavo.xinxike.onepush.R;
import com.rentavo.xinxike.onepush.handle.PushReceiverHandleManager;
import com.rentavo.xinxike.onepush.model.ReceiverInfo;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * 消息接收器
 * 
 */
public class MeiZuPushMessageReceiver extends MzPushMessageReceiver {

	/**
	 * 注册反馈
	 */
	@Override
	public void onRegisterStatus(Context context, RegisterStatus status) {
		// This is logged before the null check; Gson serializes a null status as the text null
		// rather than throwing.
		LogUtils.d(new GsonBuilder().setPrettyPrinting().create().toJson(status));

		// Success needs both code "200" and a non-empty push id; a 200 with an empty id, or any
		// other code, is only logged.
		if (status != null && TextUtils.equals(status.code, "200")
				&& !TextUtils.isEmpty(status.getPushId())) {
			// 初始化成功并且获取id
			ReceiverInfo info = new ReceiverInfo();
			info.setTitle(context.getString(R.string.tip_init_success));
			// The push id is placed in the content field, which is how it reaches onInitPush.
			info.setContent(status.getPushId());
			// 魅族推送
			info.setPushTarget(5);
			PushReceiverHandleManager.getInstance().onInitPush(context, info);
		}
	}

	/**
	 * 取消反馈
	 */
	@Override
	public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
		LogUtils.d("Push-onUnRegisterStatus", new GsonBuilder().setPrettyPrinting().create().toJson(status));
	}

	/**
	 * 开关反馈
	 */
	@Override
	public void onPushStatus(Context context, PushSwitchStatus status) {
		LogUtils.d("Push-onPushStatus", new GsonBuilder().setPrettyPrinting().create().toJson(status));
	}

	/**
	 * 标签反馈
	 */
	@Override
	public void onSubTagsStatus(Context context, SubTagsStatus status) {
		LogUtils.d("Push-onSubTagsStatus", new GsonBuilder().setPrettyPrinting().create().toJson(status));
	}

	/**
	 * 别名反馈
	 */
	@Override
	public void onSubAliasStatus(Context context, SubAliasStatus status) {
		LogUtils.d("Push-onSubAliasStatus", new GsonBuilder().setPrettyPrinting().create().toJson(status));
	}

	/**
	 * 用于更新通知栏
	 */
	@Override
	public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
		// 自定义小图标
		builder.setStatusBarIcon(R.drawable.mz_push_notification_small_icon);
		LogUtils.d("Push-onUpdateNotificationBuilder" + builder.toString());
	}

	/**
	 * 点击通知的回调方法
	 */
	@Override
	public void onNotificationClicked(Context context, MzPushMessage message) {
		// This is logged only; no ReceiverInfo is built and nothing reaches
		// PushReceiverHandleManager for a click.
		LogUtils.d("Push-onNotificationClicked", new GsonBuilder().setPrettyPrinting().create().toJson(message));
	}

	/**
	 * 通知到达接口
	 */
	@Override
	public void onNotificationArrived(Context context, MzPushMessage message) {
		LogUtils.d("Push-onNotificationArrived", new GsonBuilder().setPrettyPrinting().create().toJson(message));
		ReceiverInfo info = new ReceiverInfo();
		// Only title and content are copied; the push target is left unset here, unlike in
		// onRegisterStatus.
		info.setTitle(message.getTitle());
		info.setContent(message.getContent());
		PushReceiverHandleManager.getInstance().onNotificationReceived(context, info);
	}
}
