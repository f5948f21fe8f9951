/*
 * Wires one PluginDelegate to both a method channel and an event channel. The channels are made
 * when the engine attaches, but the handlers exist only while an activity is attached. Each
 * activity attach builds a fresh delegate from that activity and the stored engine binding, and
 * detaching clears both handlers.
 */
package com.zero.flutter_amap_plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/**
 * Registers a PluginDelegate on the "flutter_amap_plugin" method channel and the
 * "flutter_amap_plugin/event" event channel while an activity is attached.
 */
public class FlutterAmapPlugin implements FlutterPlugin, ActivityAware {

    /**
     * Kept from onAttachedToEngine because the delegate is built later, in onAttachedToActivity.
     */
    private FlutterPluginBinding bind;
    private MethodChannel methodChannel;
    private EventChannel eventChannel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.bind = binding;
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "flutter_amap_plugin");
        eventChannel = new EventChannel(binding.getBinaryMessenger(), "flutter_amap_plugin/event");
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clears both handlers here too, so nothing still points at a delegate after the engine
        // goes.
        onDetachedFromActivity();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        PluginDelegate delegate = new PluginDelegate(binding.getActivity(), bind);
        methodChannel.setMethodCallHandler(delegate);
        eventChannel.setStreamHandler(delegate);
    }

    @Override
    public void onDetachedFromActivity() {
        methodChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
    }
}
