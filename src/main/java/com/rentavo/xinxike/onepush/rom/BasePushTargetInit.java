/*
 * Base for push-target setups, keeping the Context given at construction for subclasses.
 */
package com.rentavo.xinxike.onepush.rom;

import android.content.Context;

/**
 * 推送平台初始化基类
 */
public class BasePushTargetInit {

	protected Context mContext;

	public BasePushTargetInit(Context context) {
		mContext = context;
	}
}
