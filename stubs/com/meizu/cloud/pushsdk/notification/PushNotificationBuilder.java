// Stand-in for the Meizu push SDK's notification builder: the small icon that a message shows.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
  private int statusBarIcon = android.R.drawable.stat_notify_chat;

  public void setStatusBarIcon(int statusBarIcon) {
    this.statusBarIcon = statusBarIcon;
  }

  public int getStatusBarIcon() {
    return statusBarIcon;
  }
}
