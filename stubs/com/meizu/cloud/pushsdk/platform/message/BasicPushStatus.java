// Stand-in for the Meizu push SDK's statuses: "200" is success, any other code a failure.
package com.meizu.cloud.pushsdk.platform.message;

public class BasicPushStatus {
  public String code;

  public static <T extends BasicPushStatus> T of(T status, String code) {
    status.code = code;
    return status;
  }
}
