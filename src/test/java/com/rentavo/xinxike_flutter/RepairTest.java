/*
 * Runs phone repair against a live MainActivity with the Dart helper listening on repair_phone, so
 * calls that RepairFromPhonePlugin makes toward Dart are recorded and each is answered with
 * dart.reply. FORM is one call record, used as raw JSON, as a CallRecordForm and inside
 * CallRecordResult JSON. The result helper parses such JSON with Gson, and text reads a TextView
 * of the dialog by id.
 */
package com.rentavo.xinxike_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentavo.xinxike_flutter.dialog.SystemDialog;
import com.rentavo.xinxike_flutter.pojo.CallRecordForm;
import com.rentavo.xinxike_flutter.pojo.CallRecordResult;
import com.rentavo.xinxike_flutter.pojo.Event;

import io.flutter.plugins.RepairFromPhonePlugin;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Phone repair: the channel, native calls to Dart and the call-record dialog. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
  private static final String FORM =
      "{\"resultType\":\"ANSWERING\",\"callerNumber\":\"13800000000\",\"callTime\":\"2026-12-17 09:05:33\"}";
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  private Dart dart;

  @Before
  public void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    dart = new Dart(activity, "repair_phone");
  }

  @After
  public void stop() {
    controller.pause().stop().destroy();
  }

  private static CallRecordResult result(String json) {
    return new Gson().fromJson(json, CallRecordResult.class);
  }

  private String text(SystemDialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  @Test
  public void channelAsksForOverlayOrToastsWhenGranted() {
    // Without overlay permission, the check answers false and the request starts an activity for
    // result with request code 1.
    assertEquals(false, dart.call("repair_phone", "hasSystemDialogPermission", null).value);
    dart.call("repair_phone", "requestDrawOverLays", null);
    assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    // Each of these five methods must answer success, never an error or notImplemented; only that
    // answer is checked here.
    for (String method : new String[] {"startService", "stopService", "requestRunBackground", "requestIgnoreBattery",
        "hasAddProtectedPermission"}) {
      Dart.Answer answer = dart.call("repair_phone", method, null);
      assertTrue(method, answer.answered && answer.error == null && !answer.notImplemented);
    }
    assertTrue(dart.call("repair_phone", "other", null).notImplemented);

    // Once overlays are allowed, the check answers true, and the request shows a toast and starts
    // no activity.
    ShadowSettings.setCanDrawOverlays(true);
    assertEquals(true, dart.call("repair_phone", "hasSystemDialogPermission", null).value);
    dart.call("repair_phone", "requestDrawOverLays", null);
    assertEquals("已开启悬浮框权限", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void nativeCallsReachDartAndRepliesReachCaller() throws Exception {
    // The only running process is this package at IMPORTANCE_CACHED, so the app is not in the
    // foreground, and addRepair is expected to start MainActivity.
    ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
        activity.getPackageName(), 1, null);
    background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
        .setProcesses(Collections.singletonList(background));
    RepairFromPhonePlugin.addRepair(result("{\"id\":7,\"form\":" + FORM + "}"));
    Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

    // Every native call to Dart gets this reply, so all three Result objects must end with the
    // same JSON.
    dart.reply = "{\"id\":9}";
    Dart.Answer upload = new Dart.Answer();
    RepairFromPhonePlugin.uploadRecordFile("/r.amr", 7, upload);
    RepairFromPhonePlugin.bindRecordFile("/r.amr");
    Dart.Answer setting = new Dart.Answer();
    RepairFromPhonePlugin.getRepairSetting(setting);
    Dart.Answer add = new Dart.Answer();
    RepairFromPhonePlugin.repairsCallRecordsAdd(new Gson().fromJson(FORM, CallRecordForm.class), add);

    // Five calls are awaited. repairsCallRecordsAdd is expected first even though it was made
    // last, followed by addRepair, uploadRecordFile, the bind call and getRepairSetting.
    dart.await(5);
    assertEquals("repairsCallRecordsAdd", dart.received.get(0).method);
    assertEquals(FORM, dart.received.get(0).arguments);
    assertEquals("addRepair", dart.received.get(1).method);
    // addRepair carries the whole result as JSON, so its id of 7 parses back out.
    assertEquals(7, new Gson().fromJson((String) dart.received.get(1).arguments, CallRecordResult.class).getId().intValue());
    assertEquals("uploadRecordFile", dart.received.get(2).method);
    // uploadRecordFile sends JSON holding the path, while the bind call sends the bare path
    // string.
    assertTrue(((String) dart.received.get(2).arguments).contains("\"path\":\"/r.amr\""));
    assertEquals("/r.amr", dart.received.get(3).arguments);
    assertEquals("getRepairSetting", dart.received.get(4).method);
    assertEquals("{\"id\":9}", upload.value);
    assertEquals("{\"id\":9}", setting.value);
    assertEquals("{\"id\":9}", add.value);
  }

  @Test
  public void dialogWithIdCreatesRepairAndEventsSetWindowFlags() throws Exception {
    SystemDialog dialog = new SystemDialog(activity);
    dialog.show();
    // Set after show. With id 7 and a department, the content line shows the caller, the
    // department and the call time cut to hours and minutes, 09:05 from 09:05:33.
    dialog.setCallRecordResult(result("{\"id\":7,\"deptName\":\"维修部\",\"form\":" + FORM + "}"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("13800000000( 维修部 )于09:05呼入，如有报修需求,请点击下方按钮创建报修单",
        text(dialog, R.id.tv_content));
    assertEquals("立即创建", text(dialog, R.id.tv_sure));

    // Action 87 leaves only FLAG_NOT_FOCUSABLE and 88 leaves only FLAG_DIM_BEHIND; the flags are
    // compared whole, so no other flag may remain.
    EventBus.getDefault().post(new Event(87));
    assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, dialog.getWindow().getAttributes().flags);
    EventBus.getDefault().post(new Event(88));
    assertEquals(WindowManager.LayoutParams.FLAG_DIM_BEHIND, dialog.getWindow().getAttributes().flags);

    // With an id present, the confirm button sends addRepair to Dart and dismisses the dialog.
    dialog.findViewById(R.id.tv_sure).performClick();
    dart.await(1);
    assertEquals("addRepair", dart.received.get(0).method);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void failedDialogUploadsAgainAndCancelDismisses() {
    SystemDialog dialog = new SystemDialog(activity);
    dialog.show();
    // A result that holds only the form, with no id, shows the upload failure tip and the retry
    // label.
    CallRecordResult failed = new CallRecordResult();
    failed.setForm(new Gson().fromJson(FORM, CallRecordForm.class));
    dialog.setCallRecordResult(failed);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("通话记录上传失败", text(dialog, R.id.tv_tip));
    assertEquals("重新上传", text(dialog, R.id.tv_sure));

    // Retrying sends FORM as the argument, and the reply carrying id 8 brings back the content
    // line and the create label.
    dart.reply = "{\"id\":8}";
    dialog.findViewById(R.id.tv_sure).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(FORM, dart.received.get(0).arguments);
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_content).getVisibility());
    assertEquals("立即创建", text(dialog, R.id.tv_sure));

    // Cancel dismisses the dialog.
    dialog.findViewById(R.id.tv_cancel).performClick();
    assertFalse(dialog.isShowing());
  }
}
