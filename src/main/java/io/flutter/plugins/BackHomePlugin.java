/*
 * Channel handler on plugins.flutter.io/back_home that acts only on backHome and replies true
 * after acting; every other method is answered as not implemented.
 */
package io.flutter.plugins;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Moves the app's task to the back, to the home screen, without finishing the activity.
 */
public class BackHomePlugin implements MethodChannel.MethodCallHandler {
  private static final String CHANNEL_NAME = "plugins.flutter.io/back_home";
  FlutterFragmentActivity activity;

  public BackHomePlugin(FlutterFragmentActivity activity) {
    this.activity = activity;
  }

  public static void registerWith(FlutterFragmentActivity activity, FlutterEngine flutterEngine) {
    // Each call builds a new channel and handler holding the activity, and registering again on
    // the same engine replaces the earlier handler.
    MethodChannel channel =
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
    channel.setMethodCallHandler(new BackHomePlugin(activity));
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if ("backHome".equals(call.method)) {
      // The argument true lets the task move back even when this activity is not the task's root.
      activity.moveTaskToBack(true);
      result.success(true);
    } else {
      result.notImplemented();
    }
  }
}
