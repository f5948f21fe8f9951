/*
 * Drives the plugins from a text script under Robolectric. It attaches all five plugins to one
 * FlutterHost, then reads the calls file line by line and feeds each line to the host, either as a
 * GPS location or as a method call. For method calls, decode first turns the JSON arguments into
 * codec-shaped values. After every line it prints the reply and only the messages to Dart that
 * this line added, tracked by a running index into host.toDart. Log output goes to standard out,
 * so the plugins' log lines appear between the replies.
 */
package com.velnemex.example;

import com.example.velnemex_app_log.VelnemexAppLogPlugin;
import com.velnemex.driver_location.DriverLocationPlugin;
import com.velnemex.maps.VelnemexMapsPlugin;
import com.velnemex.testing.FlutterHost;
import com.zero.flutter_amap_plugin.FlutterAmapPlugin;
import com.zero.flutter_easy_float.FlutterEasyFloatPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The engine's part and the Dart side's: attaches all five plugins, then sends the calls of a calls
 * file (-Dcalls=FILE, default example/calls.txt), one a line: "channel method json-arguments", or
 * "location LAT LNG" for a GPS fix. Prints each reply, each message to Dart and the plugins' log.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // Robolectric's Log shadow writes to this stream, so android.util.Log lines print in order
        // with the replies.
        ShadowLog.stream = System.out;
        FlutterHost host = new FlutterHost().attach(new VelnemexAppLogPlugin()).attach(new DriverLocationPlugin())
                .attach(new FlutterEasyFloatPlugin()).attach(new FlutterAmapPlugin()).attach(new VelnemexMapsPlugin());
        // Index of the first host.toDart message not yet printed; it only grows, so messages from
        // earlier lines are never printed twice.
        int printed = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("\n>>> " + line);
            // A limit of 3 keeps the JSON whole even if it has spaces: x m {"a": 1} splits into x,
            // m and {"a": 1}. A line with only a channel and a method gets null arguments.
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].equals("location")) {
                host.gpsFix(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
            } else {
                Object arguments = parts.length > 2 ? decode(new JSONTokener(parts[2]).nextValue()) : null;
                System.out.println("<<< reply: " + host.call(parts[0], parts[1], arguments));
            }
            for (; printed < host.toDart.size(); printed++) {
                System.out.println("<<< to Dart: " + host.toDart.get(printed));
            }
        }
    }

    /** JSON as Flutter's standard codec gives it: maps, lists, Integer or Double, "base64:..." as bytes. */
    private static Object decode(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, decode(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(decode(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (json instanceof String && ((String) json).startsWith("base64:")) {
            return Base64.getDecoder().decode(((String) json).substring("base64:".length()));
        }
        // JSONObject.NULL becomes null; numbers, booleans and other strings pass through as
        // JSONTokener made them.
        return json == JSONObject.NULL ? null : json;
    }
}
