/*
 * Runs push end to end with the manufacturer shadowed to the MEIZU value and the Dart helper
 * listening on push_plugin. Every delivery is an onListener call whose argument is a PushEntity as
 * JSON; entity unpacks that, and info parses its nested jsonString into the ReceiverInfo fields.
 */
package com.rentavo.xinxike_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meizu.cloud.pushsdk.PushManager;
import com.rentavo.base.util.pojo.PushEntity;
import com.rentavo.xinxike.onepush.PushTargetManager;
import com.rentavo.xinxike.onepush.R;
import com.rentavo.xinxike.onepush.rom.meizu.MeiZuInit;
import com.rentavo.xinxike.onepush.router.PushServiceImpl;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/** Push: from Dart's initPush through the Meizu target and the app's receiver to onListener. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private ActivityController<MainActivity> controller;
  private Dart dart;

  @Before
  public void start() {
    // The default bus keeps sticky PushEntity events across tests, so they are cleared before each
    // one.
    EventBus.getDefault().removeAllStickyEvents();
    // PushTargetManager.init compares Build.MANUFACTURER, so the value must be set before anything
    // starts push.
    ShadowBuild.setManufacturer("Meizu");
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    dart = new Dart(controller.get(), "push_plugin");
  }

  @After
  public void stop() {
    // Stopping the process-wide singleton unregisters the target and clears it before the next
    // test.
    PushTargetManager.getInstance().stop(app);
    if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
  }

  private JsonObject entity(MethodCall call) {
    assertEquals("onListener", call.method);
    return new Gson().fromJson((String) call.arguments, JsonObject.class);
  }

  private JsonObject info(MethodCall call) {
    return new Gson().fromJson(entity(call).get("jsonString").getAsString(), JsonObject.class);
  }

  @Test
  public void initNoticeQueuesUntilDartRegistersThenStopUnregisters() throws Exception {
    // initPush answers null at once. Registration completes on the main looper, after which the
    // push id exists and PushServiceImpl reports it as the device id.
    assertEquals(null, dart.call("push_plugin", "initPush", null).value);
    shadowOf(Looper.getMainLooper()).idle();
    String pushId = PushManager.getPushId(app);
    assertNotNull(pushId);
    assertEquals(pushId, new PushServiceImpl().getDeviceId());
    Thread.sleep(1200);
    shadowOf(Looper.getMainLooper()).idle();
    // Even after more than a second and another idle, Dart has received nothing, because it has
    // not yet sent registerSuccess.
    assertTrue(dart.received.isEmpty());

    // registerSuccess true answers true and releases the waiting INIT, whose content is the push
    // id and whose pushTarget is 5.
    assertEquals(true, dart.call("push_plugin", "registerSuccess", true).value);
    JsonObject entity = entity(dart.await(1).get(0));
    assertEquals("INIT", entity.get("type").getAsString());
    JsonObject info = info(dart.received.get(0));
    assertEquals(pushId, info.get("content").getAsString());
    assertEquals(5, info.get("pushTarget").getAsInt());

    dart.call("push_plugin", "stopPush", null);
    shadowOf(Looper.getMainLooper()).idle();
    // stopPush unregisters, so once the looper runs the push id is null.
    assertNull(PushManager.getPushId(app));
  }

  @Test
  public void channelRules() throws Exception {
    // registerSuccess without its boolean argument is an error, and an unknown method is not
    // implemented.
    assertTrue(dart.call("push_plugin", "registerSuccess", null).error != null);
    assertTrue(dart.call("push_plugin", "other", null).notImplemented);
    // No target on another maker: nothing registers
    ShadowBuild.setManufacturer("Xiaomi");
    new PushServiceImpl().startPush(app);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(PushManager.getPushId(app));
  }

  @Test
  public void aliasAndArrivedNotificationReachDartAtOnceWhenRegistered() throws Exception {
    // Registering first means each event reaches Dart as it happens, so no await is needed below.
    dart.call("push_plugin", "registerSuccess", true);
    new MeiZuInit(app).setAlias("u42");
    shadowOf(Looper.getMainLooper()).idle();
    // This broadcast mimics the push library's message intent. It yields a NOTIFICATION with
    // content C and posts a system notification with the target's small icon.
    app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName())
        .putExtra("method", "message").putExtra("title", "T").putExtra("content", "C"));
    shadowOf(Looper.getMainLooper()).idle();
    // a register status that is not "200" reaches nobody
    app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName())
        .putExtra("method", "register").putExtra("code", "110000").putExtra("value", "x"));
    shadowOf(Looper.getMainLooper()).idle();

    // Keyed by type, with entity checking that each method is onListener; the size of 3 proves no
    // extra call arrived.
    Map<String, String> contents = new HashMap<>();
    for (MethodCall call : dart.received) {
      contents.put(entity(call).get("type").getAsString(), info(call).get("content").getAsString());
    }
    assertEquals(3, dart.received.size());
    assertEquals(PushManager.getPushId(app), contents.get("INIT"));
    assertEquals("u42", contents.get("ALIAS"));
    assertEquals("C", contents.get("NOTIFICATION"));
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    assertEquals(R.drawable.mz_push_notification_small_icon,
        shadowOf(manager).getAllNotifications().get(0).getSmallIcon().getResId());
  }

  @Test
  public void notificationTapRelaysNoticeAndStartsMainWhenNoneAlive() {
    dart.call("push_plugin", "registerSuccess", true);
    // An empty notice relays nothing. notice=hi relays a NOTICE whose jsonString is the raw text
    // hi, not nested JSON, and the jump activity finishes.
    Robolectric.buildActivity(NotificationJumpActivity.class,
        new Intent(app, NotificationJumpActivity.class).setData(Uri.parse("app://push?notice=")))
        .setup();
    NotificationJumpActivity jump = Robolectric.buildActivity(NotificationJumpActivity.class,
        new Intent(app, NotificationJumpActivity.class).setData(Uri.parse("app://push?notice=hi")))
        .setup().get();
    assertTrue(jump.isFinishing());
    assertEquals(1, dart.received.size());
    assertEquals("NOTICE", entity(dart.received.get(0)).get("type").getAsString());
    assertEquals("hi", entity(dart.received.get(0)).get("jsonString").getAsString());
    // While MainActivity is alive, the tap starts no activity.
    assertNull(shadowOf(app).getNextStartedActivity());

    controller.pause().stop().destroy();
    Robolectric.buildActivity(NotificationJumpActivity.class).setup();
    // After MainActivity is destroyed, a tap without data starts it.
    assertEquals(MainActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }
}
