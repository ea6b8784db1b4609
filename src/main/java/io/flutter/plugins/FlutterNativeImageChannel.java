/*
 * Handles only compressImage. It checks that the path argument is readable, decodes it with
 * BitmapFactory, writes a JPEG at the requested quality into a new cache file and replies with
 * that file's absolute path. Each failure is answered through result.error, and other methods get
 * notImplemented.
 */
package io.flutter.plugins;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Compresses the image file that Dart names to a JPEG in the cache folder and answers its path.
 */
public class FlutterNativeImageChannel implements MethodChannel.MethodCallHandler {
  private static final String CHANNEL_NAME = "plugins.flutter.io/native_image";
  FlutterFragmentActivity activity;

  public FlutterNativeImageChannel(FlutterFragmentActivity activity) {
    this.activity = activity;
  }

  public static void registerWith(FlutterFragmentActivity activity, FlutterEngine flutterEngine) {
    MethodChannel channel =
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
    channel.setMethodCallHandler(new FlutterNativeImageChannel(activity));
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (!"compressImage".equals(call.method)) {
      result.notImplemented();
      return;
    }
    try {
      String path = call.argument("path");
      Integer quality = call.argument("quality");
      // decodeFile gives null for data it cannot decode, so an unreadable file and a non-image
      // reach the same error.
      Bitmap bitmap = new File(path).canRead() ? BitmapFactory.decodeFile(path) : null;
      if (bitmap == null) {
        result.error("Exception encode", call.method, "cannot read " + path);
        return;
      }
      // System.nanoTime makes each output name distinct, so earlier results are not overwritten.
      File out = new File(activity.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
      // try-with-resources closes the stream even when compress throws. Quality runs from 0 to
      // 100, and a missing quality fails on unboxing and is answered by the catch.
      try (OutputStream stream = new FileOutputStream(out)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
      }
      result.success(out.getAbsolutePath());
    } catch (Exception e) {
      result.error("Exception encountered", call.method, e);
    }
  }
}
