/*
 * Serves the "flutter_easy_float" channel with a PluginDelegate from this package. A new delegate
 * is made for each attached activity, from that activity and the engine binding saved earlier. The
 * channel exists from engine attach, but it has a handler only between activity attach and detach,
 * and engine detach clears it as well.
 */
package com.zero.flutter_easy_float;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

/**
 * Registers a PluginDelegate on the "flutter_easy_float" channel while an activity is attached.
 */
public class FlutterEasyFloatPlugin implements FlutterPlugin, ActivityAware {

    private FlutterPluginBinding bind;
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.bind = binding;
        channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_easy_float");
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        channel.setMethodCallHandler(new PluginDelegate(binding.getActivity(), bind));
    }

    @Override
    public void onDetachedFromActivity() {
        channel.setMethodCallHandler(null);
    }
}
