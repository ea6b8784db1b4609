/*
 * Answers getConfig on plugins.flutter.io/configure_provider with the five NativeConfig constants
 * as a string map keyed by their constant names; any other method is not implemented. The handler
 * holds no state, and registerWith does not use its activity argument.
 */
package io.flutter.plugins;

import com.rentavo.xinxike_flutter.NativeConfig;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands Dart the native service addresses of NativeConfig.
 */
public class ConfigureProviderPlugin implements MethodChannel.MethodCallHandler {
  private static final String CHANNEL_NAME = "plugins.flutter.io/configure_provider";

  public static void registerWith(FlutterFragmentActivity activity, FlutterEngine flutterEngine) {
    MethodChannel channel =
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
    channel.setMethodCallHandler(new ConfigureProviderPlugin());
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if ("getConfig".equals(call.method)) {
      // A new map is built on each call, so the values are read at that moment; AppTest checks
      // each key string against its constant.
      Map<String, String> config = new HashMap<>();
      config.put("BASE_URL", NativeConfig.BASE_URL);
      config.put("PATH", NativeConfig.PATH);
      config.put("UPLOAD_URL", NativeConfig.UPLOAD_URL);
      config.put("UPLOAD_PATH", NativeConfig.UPLOAD_PATH);
      config.put("CHECK_PATH", NativeConfig.CHECK_PATH);
      result.success(config);
    } else {
      result.notImplemented();
    }
  }
}
