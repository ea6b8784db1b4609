// Stand-in for the Meizu push SDK's register status: its code and the push id it gives.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {
  private final String pushId;

  public RegisterStatus(String pushId) {
    this.pushId = pushId;
  }

  public String getPushId() {
    return pushId;
  }
}
