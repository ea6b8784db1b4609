/*
 * Connects Dart to native phone-repair code through one method channel in both directions. In
 * onMethodCall, Dart calls check or request the overlay permission, while stopService,
 * requestRunBackground, requestIgnoreBattery, hasAddProtectedPermission and startService succeed
 * with null and do nothing more. The static methods call Dart on the channel stored by
 * registerWith, so registerWith must run first. Most of them post the call to the Android main
 * thread through a one-item Observable, and those given a Result pass Dart's reply straight to it.
 */
package io.flutter.plugins;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rentavo.xinxike_flutter.MainActivity;
import com.rentavo.xinxike_flutter.MyApplication;
import com.rentavo.xinxike_flutter.pojo.CallRecordForm;
import com.rentavo.xinxike_flutter.pojo.CallRecordResult;
import com.rentavo.xinxike_flutter.util.AppUtils;
import com.rentavo.base.util.LogUtils;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RepairFromPhonePlugin implements MethodChannel.MethodCallHandler {
  private static final String CHANNEL_NAME = "plugins.flutter.io/repair_phone";
  FlutterFragmentActivity activity;

  public RepairFromPhonePlugin(FlutterFragmentActivity activity) {
    this.activity = activity;
  }

  private static MethodChannel channel;

  public static void registerWith(FlutterFragmentActivity activity, FlutterEngine flutterEngine) {
    channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
    RepairFromPhonePlugin flutterRepairFromPhonePlugin = new RepairFromPhonePlugin(activity);
    channel.setMethodCallHandler(flutterRepairFromPhonePlugin);
  }

  /**
   * Only acts on API 23 and above, where overlay permission is a runtime setting. If it is not
   * granted, the system settings page for this package opens with request code 1; otherwise a
   * toast says it is already on. Below API 23 it does nothing.
   */
  protected void requestDrawOverLays() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!Settings.canDrawOverlays(activity)) {
        Intent intent =
            new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
        activity.startActivityForResult(intent, 1);
      } else {
        Toast.makeText(activity, "已开启悬浮框权限", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    try {
      switch (call.method) {
        case "requestDrawOverLays":
          requestDrawOverLays();
          // Replies before the user acts on the settings page; the outcome is read later through
          // hasSystemDialogPermission.
          result.success(null);
          break;

        case "stopService":
          LogUtils.d("录音服务暂停");
          result.success(null);
          break;
        case "requestRunBackground":
          result.success(null);
          break;
        case "requestIgnoreBattery":
          result.success(null);
          break;
        case "hasAddProtectedPermission":
          result.success(null);
          break;
        case "startService":
          result.success(null);
          break;
        case "hasSystemDialogPermission":
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result.success(Settings.canDrawOverlays(activity));
          } else {
            // Devices below API 23 report false.
            result.success(false);
          }
          break;

        default:
          result.notImplemented();
          break;
      }
    } catch (Exception e) {
      result.error("Exception encountered", call.method, e);
    }
  }

  public static void addRepair(CallRecordResult result) {
    Observable.just("")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((ignored) -> channel.invokeMethod("addRepair", new Gson().toJson(result)));

    // After the record is posted to Dart, starts MainActivity from the application context when
    // the app is not in the foreground; FLAG_ACTIVITY_NEW_TASK is needed because that context is
    // not an activity.
    if (!AppUtils.isAppForeground(MyApplication.getInstance().getApplicationContext())) {
      Intent intent =
          new Intent(MyApplication.getInstance().getApplicationContext(), MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      MyApplication.getInstance().getApplicationContext().startActivity(intent);
    }
  }

  public static void uploadRecordFile(String path, Integer id, MethodChannel.Result result) {
    // Dart receives the pair as one JSON object with the keys path and id.
    Map<String, Object> map = new HashMap<>();
    map.put("path", path);
    map.put("id", id);

    Observable.just("")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            (ignored) -> channel.invokeMethod("uploadRecordFile", new Gson().toJson(map), result));

  }

  public static void bindRecordFile(String path) {
    Observable.just("")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((ignored) -> channel.invokeMethod("bindRecordFile", path));

  }

  public static void getRepairSetting(MethodChannel.Result result) {
    Observable.just("")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((ignored) -> channel.invokeMethod("getRepairSetting", null, result));

  }

  private static Gson gson = new Gson();
  private static Disposable subscribe;

  public static void repairsCallRecordsAdd(CallRecordForm form, MethodChannel.Result result) {
    // Unlike the other senders, this calls the channel on the caller's thread, so callers must
    // already be on the Android main thread, where Flutter requires channel calls to run.
    channel.invokeMethod("repairsCallRecordsAdd", gson.toJson(form), result);
  }
}
