/*
 * Wraps the Meizu PushManager. Construction registers the app, and the other methods subscribe to
 * or drop aliases and tags using the same app id and key plus the device's current push id.
 * setAlias also reports the alias to PushReceiverHandleManager.
 */
package com.rentavo.xinxike.onepush.rom.meizu;

import android.content.Context;

import com.rentavo.xinxike.onepush.R;
import com.rentavo.xinxike.onepush.handle.PushReceiverHandleManager;
import com.rentavo.xinxike.onepush.model.ReceiverInfo;
import com.rentavo.xinxike.onepush.rom.BasePushTargetInit;
import com.meizu.cloud.pushsdk.PushManager;

public class MeiZuInit extends BasePushTargetInit implements IMeiZuPushListener {

	private String APP_ID = null;
	private String APP_KEY = null;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public MeiZuInit(Context context) {
		super(context);
		// Kept in fields because unRegister and every subscribe call must pass the same pair that
		// was used to register.
		APP_ID = "YOUR_MEIZU_APP_ID";
		APP_KEY = "YOUR_MEIZU_APP_KEY";
		PushManager.register(context, APP_ID, APP_KEY);
	}

	/**
	 * 注销推送
	 */
	public void unRegister() {
		PushManager.unRegister(mContext, APP_ID, APP_KEY);
	}

	@Override
	public void setAlias(String alias) {
		// The alias notification below is sent right after this request, not after any
		// subscription result comes back.
		PushManager.subScribeAlias(mContext, APP_ID, APP_KEY, PushManager.getPushId(mContext), alias);

		ReceiverInfo info = new ReceiverInfo();
		info.setTitle(mContext.getString(R.string.tip_setalias));
		info.setContent(alias);
		// 魅族推送
		info.setPushTarget(5);
		PushReceiverHandleManager.getInstance().onNotificationAlias(mContext, info);
	}

	@Override
	public void addTags(String tags) {
		PushManager.subScribeTags(mContext, APP_ID, APP_KEY, PushManager.getPushId(mContext), tags);
	}

	@Override
	public void deleteTags(String tags) {
		PushManager.unSubScribeTags(mContext, APP_ID, APP_KEY, PushManager.getPushId(mContext), tags);
	}

	@Override
	public void deleteAlias(String alias) {
		PushManager.unSubScribeAlias(mContext, APP_ID, APP_KEY, PushManager.getPushId(mContext), alias);
	}
}
