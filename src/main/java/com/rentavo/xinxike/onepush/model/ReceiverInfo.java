/*
 * Serializable carrier of one push result, holding a title, text content and an int pushTarget
 * code, so it can travel as an Intent extra.
 */
package com.rentavo.xinxike.onepush.model;

import java.io.Serializable;

/**
 * 推送结果信息，随广播发给BasePushReceiver
 */
public class ReceiverInfo implements Serializable {
	private String title;
	private String content;
	private int pushTarget;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPushTarget(int pushTarget) {
		this.pushTarget = pushTarget;
	}
}
