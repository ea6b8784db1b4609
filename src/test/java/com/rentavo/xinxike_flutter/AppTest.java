/*
 * Runs each test against a fully set up MainActivity under Robolectric and reaches its channels
 * through the Dart helper, which sends a MethodCall over the engine's messenger and records the
 * reply in an Answer. Handlers that reply at once are read straight from the Answer. Unzip replies
 * later, so those cases use Dart.await, which idles the main looper up to fifty times with 100 ms
 * sleeps.
 */
package com.rentavo.xinxike_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start, and the channels that answer Dart by themselves: unzip and the four named ones. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  private Dart dart;

  @Before
  public void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    dart = new Dart(activity);
  }

  @After
  public void stop() {
    if (!activity.isDestroyed()) controller.pause().stop().destroy();
  }

  @Test
  public void startRegistersActivityAndAllChannels() {
    assertTrue(activity.getApplication() instanceof MyApplication);
    assertSame(activity, MyApplication.getInstance().getCurrentActivity());
    for (String channel : Arrays.asList("configure_provider", "push_plugin", "repair_phone",
        "native_image", "location", "back_home", "unzip_plugin")) {
      // Each of the seven channels must answer the unknown method none with notImplemented; the
      // channel name serves as the failure message.
      assertTrue(channel, dart.call(channel, "none", null).notImplemented);
    }
    // An unzip map without paths is refused with an error before call returns.
    assertNotNull(dart.call("unzip_plugin", "unzip", new HashMap<>()).error);
    controller.pause().stop().destroy();
    // Destroying the activity clears the application's current activity back to null.
    assertNull(MyApplication.getInstance().getCurrentActivity());
  }

  @Test
  public void unzipExtractsEveryFileAndNeedsBothPaths() throws Exception {
    File dir = Files.createTempDirectory("unzip").toFile();
    // The apostrophes in the archive name and in one entry name check that such names survive
    // extraction.
    File zip = new File(dir, "in's.zip");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      for (String name : new String[] {"a.txt", "it's.txt"}) {
        out.putNextEntry(new ZipEntry(name));
        out.write(name.getBytes());
      }
    }
    File out = new File(dir, "out");
    Map<String, String> args = new HashMap<>();
    args.put("in", zip.getPath());
    assertNotNull(dart.call("unzip_plugin", "unzip", args).error);
    args.put("out", out.getPath());
    args.remove("in");
    assertNotNull(dart.call("unzip_plugin", "unzip", args).error);
    // Either path alone is refused, and refusing a call that has only out must not create that
    // folder.
    assertFalse(out.exists());

    // A file that is not a zip is still answered, with an error, once the background work
    // finishes.
    File bad = new File(dir, "bad.zip");
    Files.write(bad.toPath(), "not a zip".getBytes());
    args.put("in", bad.getPath());
    assertNotNull(dart.await(dart.call("unzip_plugin", "unzip", args)).error);

    args.put("in", zip.getPath());
    Dart.Answer answer = dart.call("unzip_plugin", "unzip", args);
    // With both paths valid, no answer exists yet when call returns; await then yields the output
    // folder path.
    assertFalse("p7zip runs off the main thread", answer.answered);
    assertEquals(out.getPath(), dart.await(answer).value);
    // Each entry holds its own name as bytes, so it's.txt must read back exactly as that name.
    assertEquals("it's.txt", new String(Files.readAllBytes(new File(out, "it's.txt").toPath())));
    assertTrue(new File(out, "a.txt").isFile());
  }

  @Test
  public void configureProviderHandsDartNativeConfig() {
    Map<?, ?> config = (Map<?, ?>) dart.call("configure_provider", "getConfig", null).value;
    assertEquals(NativeConfig.BASE_URL, config.get("BASE_URL"));
    assertEquals("api/portal.do", config.get("PATH"));
    assertEquals(NativeConfig.UPLOAD_URL, config.get("UPLOAD_URL"));
    assertEquals(NativeConfig.UPLOAD_PATH, config.get("UPLOAD_PATH"));
    assertEquals("file/client/checkFile", config.get("CHECK_PATH"));
  }

  @Test
  public void nativeImageCompressesToJpegOrAnswersError() throws Exception {
    File png = new File(activity.getCacheDir(), "in.png");
    // A 40 by 30 red bitmap saved as PNG gives real image input in a format other than JPEG.
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Map<String, Object> args = new HashMap<>();
    args.put("path", png.getPath());
    args.put("quality", 60);
    String path = (String) dart.call("native_image", "compressImage", args).value;
    byte[] jpeg = Files.readAllBytes(new File(path).toPath());
    // 0xFF 0xD8 is the JPEG start-of-image marker, and a width of 40 shows that compression keeps
    // the pixel size.
    assertEquals((byte) 0xFF, jpeg[0]);
    assertEquals((byte) 0xD8, jpeg[1]);
    assertEquals(40, BitmapFactory.decodeFile(path).getWidth());

    args.put("path", new File(activity.getCacheDir(), "missing.png").getPath());
    assertNotNull(dart.call("native_image", "compressImage", args).error);
  }

  @Test
  public void locationAnswersLastKnownOrError() {
    // The first call lacks permission, and the second has fine permission and GPS enabled but no
    // cached fix; both answer errors.
    assertNotNull(dart.call("location", "getLocation", null).error);
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    assertNotNull(dart.call("location", "getLocation", null).error);

    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(30.5);
    location.setLongitude(114.25);
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    // Once GPS holds a fix at 30.5, 114.25, both numbers come back unchanged in the map.
    Map<?, ?> answer = (Map<?, ?>) dart.call("location", "getLocation", null).value;
    assertEquals(30.5, answer.get("latitude"));
    assertEquals(114.25, answer.get("longitude"));
  }

  @Test
  public void backHomeMovesTaskBackWithoutFinishing() {
    // backHome answers true, the shadow records the task as moved back, and the activity is not
    // finishing.
    assertEquals(true, dart.call("back_home", "backHome", null).value);
    assertTrue(shadowOf(activity).isTaskMovedToBack());
    assertFalse(activity.isFinishing());
  }
}
