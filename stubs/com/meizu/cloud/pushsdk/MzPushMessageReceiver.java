// Stand-in for the Meizu push SDK's receiver: it turns the SDK's broadcasts (PushManager's
// statuses, and a "message" with title and content from the push service) into the callbacks.
// A message is shown as a notification built by onUpdateNotificationBuilder.
package com.meizu.cloud.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String method = String.valueOf(intent.getStringExtra("method"));
    String code = intent.getStringExtra("code");
    String value = intent.getStringExtra("value");
    switch (method) {
      case "register":
        onRegisterStatus(context, BasicPushStatus.of(new RegisterStatus(value), code));
        break;
      case "unregister":
        onUnRegisterStatus(context, BasicPushStatus.of(new UnRegisterStatus(), code));
        break;
      case "alias":
        onSubAliasStatus(context, BasicPushStatus.of(new SubAliasStatus(), code));
        break;
      case "tags":
        onSubTagsStatus(context, BasicPushStatus.of(new SubTagsStatus(), code));
        break;
      case "message":
        MzPushMessage message = new MzPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content"));
        PushNotificationBuilder builder = new PushNotificationBuilder();
        onUpdateNotificationBuilder(builder);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("mz_push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(message.hashCode(), new Notification.Builder(context, "mz_push")
            .setSmallIcon(builder.getStatusBarIcon())
            .setContentTitle(message.getTitle())
            .setContentText(message.getContent())
            .build());
        onNotificationArrived(context, message);
        break;
      default:
        break;
    }
  }

  public abstract void onRegisterStatus(Context context, RegisterStatus status);

  public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

  /**
   * Never called by this stub's onReceive, which has no switch status to deliver, whereas the SDK
   * reports the push switch status here.
   */
  public abstract void onPushStatus(Context context, PushSwitchStatus status);

  public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

  public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

  public abstract void onUpdateNotificationBuilder(PushNotificationBuilder builder);

  /**
   * Never called in this stub, because the notification it posts has no tap intent, whereas the
   * SDK calls it when the user taps a push notification.
   */
  public abstract void onNotificationClicked(Context context, MzPushMessage message);

  public abstract void onNotificationArrived(Context context, MzPushMessage message);
}
