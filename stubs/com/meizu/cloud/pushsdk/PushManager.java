// Stand-in for the Meizu push SDK, which no registry here serves; Meizu's push server is not
// rebuilt. Each call reports its status to the app's MzPushMessageReceiver through the broadcast
// that the manifest declares, as the SDK's service does; the push id is made from the app id,
// key and package, and kept until unRegister.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {
  public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";

  public static void register(Context context, String appId, String appKey) {
    String pushId = null;
    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
      pushId = UUID.nameUUIDFromBytes((appId + appKey + context.getPackageName()).getBytes()).toString();
    }
    prefs(context).edit().putString("pushId", pushId).apply();
    send(context, "register", pushId == null ? "110000" : "200", pushId);
  }

  public static void unRegister(Context context, String appId, String appKey) {
    prefs(context).edit().remove("pushId").apply();
    send(context, "unregister", "200", null);
  }

  public static String getPushId(Context context) {
    return prefs(context).getString("pushId", null);
  }

  public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    send(context, "alias", pushId == null ? "110002" : "200", alias);
  }

  public static void unSubScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    send(context, "alias", pushId == null ? "110002" : "200", null);
  }

  public static void subScribeTags(Context context, String appId, String appKey, String pushId, String tags) {
    send(context, "tags", pushId == null ? "110002" : "200", tags);
  }

  public static void unSubScribeTags(Context context, String appId, String appKey, String pushId, String tags) {
    send(context, "tags", pushId == null ? "110002" : "200", null);
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("mz_push", Context.MODE_PRIVATE);
  }

  private static void send(Context context, String method, String code, String value) {
    context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
        .putExtra("method", method).putExtra("code", code).putExtra("value", value));
  }
}
