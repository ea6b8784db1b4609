package com.rentavo.xinxike_flutter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays Dart's side of the app's channels: calls native and records what native invokes. */
class Dart {
  final BinaryMessenger messenger;
  final List<MethodCall> received = new ArrayList<>();
  Object reply;

  Dart(FlutterFragmentActivity activity, String... listenOn) {
    messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    for (String channel : listenOn) {
      messenger.setDartHandler("plugins.flutter.io/" + channel, (call, result) -> {
        received.add(call);
        if (result != null) result.success(reply);
      });
    }
  }

  Answer call(String channel, String method, Object arguments) {
    Answer answer = new Answer();
    messenger.send("plugins.flutter.io/" + channel, new MethodCall(method, arguments), answer);
    return answer;
  }

  /** Runs the main looper until native has invoked n calls on Dart, for at most five seconds. */
  List<MethodCall> await(int n) throws InterruptedException {
    idleUntil(() -> received.size() >= n);
    return received;
  }

  /** Runs the main looper until native has answered, for at most five seconds. */
  Answer await(Answer answer) throws InterruptedException {
    idleUntil(() -> answer.answered);
    return answer;
  }

  private static void idleUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (!done.getAsBoolean()) Thread.sleep(100);
    }
  }

  static class Answer implements MethodChannel.Result {
    Object value;
    String error;
    boolean notImplemented;
    boolean answered;

    @Override
    public void success(Object result) {
      value = result;
      answered = true;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      error = errorCode;
      answered = true;
    }

    @Override
    public void notImplemented() {
      notImplemented = true;
      answered = true;
    }
  }
}
