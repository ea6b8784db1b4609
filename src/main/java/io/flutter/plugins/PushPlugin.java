/*
 * Hands push messages from native code to Dart over one method channel, and lets Dart start or
 * stop push delivery and report when its listener is ready. registerWith must run first, because
 * it stores the static channel that invokeListener uses. Until Dart calls registerSuccess with
 * true, invokeListener keeps messages in a static deque, and a poll that ticks once a second sends
 * them after the flag turns true. resetRegistered sets the flag back to false, so messages queue
 * again.
 */
package io.flutter.plugins;

import com.google.gson.Gson;
import com.rentavo.base.util.LogUtils;
import com.rentavo.base.util.pojo.PushEntity;
import com.rentavo.xinxike.onepush.PushTargetManager;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

public class PushPlugin implements MethodChannel.MethodCallHandler {
  private static final String CHANNEL_NAME = "plugins.flutter.io/push_plugin";
  FlutterFragmentActivity activity;
  private static MethodChannel channel;

  /**
   * Called from native code; after it, each new message is held until Dart sends registerSuccess
   * again.
   */
  public static void resetRegistered() {
    flutterHasRegistered = false;
  }

  public PushPlugin(FlutterFragmentActivity activity) {
    this.activity = activity;
  }

  public static void registerWith(FlutterFragmentActivity activity, FlutterEngine flutterEngine) {
    channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
    PushPlugin flutterPushPlugin = new PushPlugin(activity);
    channel.setMethodCallHandler(flutterPushPlugin);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    try {
      switch (call.method) {
        case "stopPush":
          PushTargetManager.getInstance().stop(activity);
          result.success(null);
          break;
        case "initPush":
          PushTargetManager.getInstance().init(activity);
          result.success(null);
          break;
        case "registerSuccess":
          // The argument is unboxed to boolean, so a missing argument throws NullPointerException
          // and the catch below answers with an error instead; sending false makes later messages
          // queue.
          flutterHasRegistered = call.arguments();
          result.success(true);
          LogUtils.d("告诉 Native 已注册成功,可以发送消息了");
          break;

        default:
          result.notImplemented();
          break;
      }
    } catch (Exception e) {
      result.error("Exception encountered", call.method, e);
    }
  }

  private static ArrayDeque<PushEntity> notices = new ArrayDeque<>();
  private static Gson gson = new Gson();

  private static boolean flutterHasRegistered = false;

  public static void invokeListener(PushEntity entity) {
    LogUtils.d("消息内容" + gson.toJson(entity));
    if (flutterHasRegistered) {
      LogUtils.d("Flutter 已注册成功,直接发送消息");
      channel.invokeMethod("onListener", gson.toJson(entity));
    } else {
      // push and pop both work at the head of the deque, so messages held in the order A, B, C
      // reach Dart as C, B, A.
      notices.push(entity);
      LogUtils.d("Flutter 未注册成功,暂存队列");

      // Poll until Flutter reports registration, then flush the pending messages once
      if (subscribe == null) {
        // The null check keeps one poll running however many messages arrive before registration.
        subscribe =
            Observable.interval(1000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<Long>() {
                      @Override
                      public boolean test(Long aLong) throws Throwable {
                        return flutterHasRegistered;
                      }
                    })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    (l) -> {
                      while (!notices.isEmpty()) {
                        channel.invokeMethod("onListener", gson.toJson(notices.pop()));
                      }
                      // Clearing the field after disposing lets the next message that arrives
                      // while unregistered start a fresh poll.
                      subscribe.dispose();
                      subscribe = null;


                      LogUtils.d("Flutter 注册成功,发送队列消息");
                    });
      }
    }
  }

  private static Disposable subscribe;
}
