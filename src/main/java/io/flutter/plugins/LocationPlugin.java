/*
 * Handles only getLocation and never requests a fresh fix. It needs fine or coarse permission,
 * then answers a latitude and longitude map from the first enabled provider that holds a cached
 * location, or answers an error.
 */
package io.flutter.plugins;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers Dart the phone's last known location from LocationManager.
 */
public class LocationPlugin implements MethodChannel.MethodCallHandler {
  private static final String CHANNEL_NAME = "plugins.flutter.io/location";
  FlutterFragmentActivity activity;

  public LocationPlugin(FlutterFragmentActivity activity) {
    this.activity = activity;
  }

  public static void registerWith(FlutterFragmentActivity activity, FlutterEngine flutterEngine) {
    MethodChannel channel =
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
    channel.setMethodCallHandler(new LocationPlugin(activity));
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (!"getLocation".equals(call.method)) {
      result.notImplemented();
      return;
    }
    // Either permission is enough; the error branch runs only when both are denied, and no
    // permission prompt is raised here.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
      result.error("Exception encode", call.method, "no location permission");
      return;
    }
    LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    // getProviders(true) lists enabled providers only, so the first one in that order with a
    // cached fix wins even if a later one is newer.
    for (String provider : manager.getProviders(true)) {
      Location location = manager.getLastKnownLocation(provider);
      if (location != null) {
        Map<String, Double> map = new HashMap<>();
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        // Values are boxed Doubles, so 30.5 and 114.25 in AppTest come back as those exact
        // doubles.
        result.success(map);
        return;
      }
    }
    // Reached when no enabled provider has a cached location, including when none is enabled.
    result.error("Exception encode", call.method, "no known location");
  }
}
