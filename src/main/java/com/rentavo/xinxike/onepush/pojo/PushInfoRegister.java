/*
 * Holds the device details uploaded at registration as four plain string fields with getters and
 * setters, plus Vender, a set of manufacturer label constants.
 */
package com.rentavo.xinxike.onepush.pojo;

/**
 * 注册手机机型上传
 */
public class PushInfoRegister {
	/**
	 * No field is validated or given a default, so a field that was never set reads back as null.
	 */
	private String phoneModel;
	private String platform;
	private String pushIdentity;
	private String modelDetail;// 手机具体型号

	/**
	 * 厂商标示
	 */
	public final static class Vender {
		/**
		 * Each constant's value is its own name as an uppercase string.
		 */
		public final static String XIAOMI = "XIAOMI";
		public final static String MEIZU = "MEIZU";
		public final static String HUAWEI = "HUAWEI";
		public final static String OPPO = "OPPO";
		public final static String VIVO = "VIVO";
		public final static String OTHER = "OTHER";
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPushIdentity() {
		return pushIdentity;
	}

	public void setPushIdentity(String pushIdentity) {
		this.pushIdentity = pushIdentity;
	}

	public String getModelDetail() {
		return modelDetail;
	}

	public void setModelDetail(String modelDetail) {
		this.modelDetail = modelDetail;
	}
}
