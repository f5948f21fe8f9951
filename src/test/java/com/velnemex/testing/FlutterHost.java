/*
 * Stands in for the Flutter engine and the Dart side in Robolectric tests. It builds a real
 * activity and hands each attached plugin an engine binding, plus an activity binding when the
 * plugin is ActivityAware. A test can then call a channel as Dart would and read back both the
 * reply and every message the native side pushed toward Dart. Replies travel through a Result that
 * writes into a one-slot array, and the main looper is idled before that slot is read. Everything
 * sent to Dart is appended to toDart in arrival order. The constructor registers the activity as
 * the package's launcher, so launcher lookups resolve to it.
 */
package com.velnemex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the Flutter engine and the Dart side for the plugins, under Robolectric. */
public class FlutterHost {
    /**
     * Returned by call when none of success, error or notImplemented ran before the main looper
     * went idle.
     */
    public static final String NO_REPLY = "no reply";

    /** A message the native side sent to Dart: invokeMethod, or an event ("success", ...). */
    public record Message(String channel, String method, Object arguments) {
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so plugins
     * see a resumed activity.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final Context app = activity.getApplicationContext();
    /**
     * Filled only by the listener set in the constructor and never cleared here. Tests read it by
     * index, so it keeps messages from every channel in send order.
     */
    public final List<Message> toDart = new ArrayList<>();
    private final BinaryMessenger messenger = new BinaryMessenger();
    public final PlatformViewRegistry platformViews = new PlatformViewRegistry(app, messenger);
    /**
     * One binding is shared by every plugin attached to this host, so they all see the same
     * context, messenger and view registry.
     */
    private final FlutterPlugin.FlutterPluginBinding binding =
            new FlutterPlugin.FlutterPluginBinding(app, messenger, platformViews);

    public FlutterHost() {
        // Only the channel, method and arguments are kept. For example, a stream event arrives as
        // method "success" with its payload as the arguments.
        messenger.setDartListener((channel, message) -> toDart.add(new Message(channel, message.method, message.arguments)));
        // The host's activity is the app's launcher, as the Flutter activity is.
        ComponentName launcher = activity.getComponentName();
        // The activity is made known to the package manager before its MAIN/LAUNCHER filter is
        // added, so a launcher query resolves to this activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Engine attach runs before activity attach, and the host is returned so a test can build and
     * attach in one expression. Attaching the same plugin again runs both callbacks again.
     */
    public FlutterHost attach(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(binding);
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding(activity));
        }
        return this;
    }

    /** Calls a channel as Dart does; the reply is the success value, "error: CODE: message", "notImplemented" or NO_REPLY. */
    public Object call(String channel, String method, Object arguments) {
        // A one-element array lets the anonymous Result below write the reply, which a plain local
        // could not. It starts as NO_REPLY so a call left unanswered is visible.
        Object[] reply = {NO_REPLY};
        messenger.callFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                reply[0] = result;
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Error details are dropped. A code "E" with message "boom" gives "error: E:
                // boom".
                reply[0] = "error: " + errorCode + ": " + errorMessage;
            }

            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        // Runs everything posted to the main looper, so a plugin that answers from a posted task
        // still fills the reply. An answer posted later than this is not seen.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    /** Gives the device a GPS fix. */
    public void gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the fix to listeners that registered on the main looper before gpsFix
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes alternating keys and values: map("lat", 39.9, "lng", 116.4) gives {lat=39.9,
     * lng=116.4}. A repeated key keeps its last value. An odd count throws
     * ArrayIndexOutOfBoundsException at i + 1, and a non-String key throws ClassCastException.
     * Entry order is not kept.
     */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
