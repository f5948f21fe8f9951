/*
 * Registers a platform view factory under VIEW_TYPE when attached to an engine. Each create builds
 * a new NativeView for that view id with the engine's messenger, so every view gets its own
 * channel.
 */
package com.velnemex.maps;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * description：注册地图视图 com.velnemex.maps/map_view，每个视图是一个 NativeView
 */
public class VelnemexMapsPlugin implements FlutterPlugin {
    public static final String VIEW_TYPE = "com.velnemex.maps/map_view";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, new PlatformViewFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public PlatformView create(Context context, int viewId, Object args) {
                // The creation arguments are cast unchecked to a map, so any other non-null type
                // fails here.
                return new NativeView(context, binding.getBinaryMessenger(), viewId, (Map<String, Object>) args);
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
