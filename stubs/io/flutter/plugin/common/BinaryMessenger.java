// Stand-in for Flutter's BinaryMessenger, with no codec: it joins each channel's native handler
// with whatever plays Dart's side, which calls send and answers through setDartHandler.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
  final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
  final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

  /** Dart calls a method of the channel's native handler; no handler answers notImplemented. */
  public void send(String channel, MethodCall call, MethodChannel.Result result) {
    deliver(nativeHandlers.get(channel), call, result);
  }

  /** What answers the calls that native code invokes on the channel. */
  public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
    dartHandlers.put(channel, handler);
  }

  static void deliver(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result result) {
    if (handler != null) {
      handler.onMethodCall(call, result);
    } else if (result != null) {
      result.notImplemented();
    }
  }
}
