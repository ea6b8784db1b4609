/*
 * Extracts an archive through p7zip for Dart over a method channel. The unzip call needs in and
 * out arguments. It runs the command built from them off the main thread, then replies on the main
 * thread with the out path when the return code is 0, or with an error carrying the code.
 */
package io.flutter.plugins;

import com.hzy.libp7zip.P7ZipApi;
import com.rentavo.xinxike_flutter.constant.Command;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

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
      switch (call.method) {
        case "unzip":
          // Missing arguments are rejected before any work starts, and the message names the
          // absent key.
          if (!call.hasArgument("in")) {
            result.error("Exception encode", call.method, "in  not null");
            return;
          }
          if (!call.hasArgument("out")) {
            result.error("Exception encode", call.method, "out  not null");
            return;
          }

          // p7zip runs on an io thread; back on the main thread Dart receives the output path
          // when it returns 0, else an error with its return code.
          Observable.fromCallable(
                  () ->
                      P7ZipApi.executeCommand(
                          Command.getExtractCmd(call.argument("in"), call.argument("out"))))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  (code) -> {
                    if (code == 0) {
                      result.success(call.argument("out"));
                    } else {
                      // Any nonzero return from p7zip is an error; the code itself is passed as
                      // the details so Dart can inspect it.
                      result.error("Exception unzip", call.method, code);
                    }
                  },
                  (e) -> result.error("Exception encountered", call.method, e));

          break;

        default:
          result.notImplemented();
          break;
      }

    } catch (Exception e) {
      // Catches only failures while setting up the call; exceptions thrown by p7zip inside the
      // callable reach Dart through the subscribe error consumer instead.
      result.error("Exception encountered", call.method, e);
    }
  }
}
