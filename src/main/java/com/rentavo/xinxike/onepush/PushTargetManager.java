/*
 * Process-wide singleton that starts a push target only when the device maker matches the MEIZU
 * vendor constant. It keeps that MeiZuInit so stop can unregister it, and it stores the push id
 * that a successful init reports.
 */
package com.rentavo.xinxike.onepush;

import android.content.Context;
import android.os.Build;

import com.rentavo.xinxike.onepush.pojo.PushInfoRegister;
import com.rentavo.xinxike.onepush.rom.meizu.MeiZuInit;

import java.util.Locale;

/**
 * 按手机厂商选择推送平台
 */
public class PushTargetManager {

	private static final PushTargetManager INSTANCE = new PushTargetManager();

	private MeiZuInit meiZuInit;
	private String deviceId;

	public static PushTargetManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 初始化，没有对应平台的厂商不启动推送
	 */
	public void init(Context context) {
		// Locale.ROOT keeps the upper-casing independent of the device language; other makers
		// leave meiZuInit null.
		if (PushInfoRegister.Vender.MEIZU.equals(Build.MANUFACTURER.toUpperCase(Locale.ROOT))) {
			meiZuInit = new MeiZuInit(context.getApplicationContext());
		}
	}

	public void stop(Context context) {
		if (meiZuInit != null) {
			meiZuInit.unRegister();
			meiZuInit = null;
		}
	}

	/**
	 * 最近一次初始化成功得到的推送id
	 */
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
