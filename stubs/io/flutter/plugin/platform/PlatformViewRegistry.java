// Stand-in for the Flutter engine's PlatformViewRegistry (the Flutter engine is the host; not served here).
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** Answers Dart's AndroidView: "create" {id, viewType, params} and "dispose" {id} on flutter/platform_views. */
public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();

    public PlatformViewRegistry(Context context, BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            int id = call.<Integer>argument("id");
            if ("create".equals(call.method)) {
                PlatformViewFactory factory = factories.get(call.<String>argument("viewType"));
                if (factory == null) {
                    result.error("error", "unregistered view type: " + call.argument("viewType"), null);
                    return;
                }
                // A repeated id replaces the earlier view without disposing it; the engine rejects
                // such a create as an already created view.
                views.put(id, factory.create(context, id, call.argument("params")));
            } else if ("dispose".equals(call.method)) {
                PlatformView view = views.remove(id);
                if (view != null) {
                    view.dispose();
                }
            } else {
                result.notImplemented();
                return;
            }
            result.success(null);
        });
    }

    public PlatformView getPlatformViewById(int id) {
        return views.get(id);
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }
}
