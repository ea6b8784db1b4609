package com.rentavo.xinxike.onepush.handle;

import android.content.Context;

import com.rentavo.xinxike.onepush.model.ReceiverInfo;

/**
 * 推送接收监听
 */
public interface IPushReceiverListener {

	/**
	 * 初始化结果
	 * 
	 * @param context
	 * @param info
	 */
	void onInitResult(Context context, ReceiverInfo info);

	/**
	 * 通知到达
	 * 
	 * @param context
	 * @param info
	 */
	void onReceiveNotification(Context context, ReceiverInfo info);

	/**
	 * 通知点击
	 * 
	 * @param context
	 * @param info
	 */
	void onReceiveNotificationClick(Context context, ReceiverInfo info);

	/**
	 * 消息到达
	 * 
	 * @param context
	 * @param info
	 */
	void onReceiveMessage(Context context, ReceiverInfo info);

	/**
	 * 别名处理结果
	 * 
	 * @param context
	 * @param info
	 */
	void onAliasResult(Context context, ReceiverInfo info);

	/**
	 * 其他操作
	 * 
	 * @param context
	 * @param info
	 */
	void onOtherMethodsOption(Context context, ReceiverInfo info);
}
