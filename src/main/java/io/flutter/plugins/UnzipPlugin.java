package io.flutter.plugins;

import com.hzy.libp7zip.P7ZipApi;
import com.rentavo.xinxike_flutter.constant.Command;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Extracts an archive with p7zip, using input and output paths sent from Dart.
 */
public class UnzipPlugin implements MethodChannel.MethodCallHandler {
  private static final String CHANNEL_NAME = "plugins.flutter.io/unzip_plugin";
  FlutterFragmentActivity activity;

  public UnzipPlugin(FlutterFragmentActivity activity) {
    this.activity = activity;
  }

  public static void registerWith(FlutterFragmentActivity activity, FlutterEngine flutterEngine) {
    MethodChannel channel =
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
    UnzipPlugin flutterUnzipPlugin = new UnzipPlugin(activity);
    channel.setMethodCallHandler(flutterUnzipPlugin);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    try {
      String method = call.method;
      switch (method) {
        case "unzip":
          // Both paths are checked first, so the extract command is never built without them.
          if (!call.hasArgument("in")) {
            result.error("Exception encode", call.method, "in  not null");
            return;
          }
          if (!call.hasArgument("out")) {
            result.error("Exception encode", call.method, "out  not null");
            return;
          }

          // Blocks the calling thread until p7zip returns. Dart then receives the output path, and
          // the command's return value is not used.
          P7ZipApi.executeCommand(Command.getExtractCmd(call.argument("in"), call.argument("out")));

          result.success(call.argument("out"));

          break;

        default:
          break;
      }

    } catch (Exception e) {
      result.error("Exception encountered", call.method, e);
    }
  }
}
