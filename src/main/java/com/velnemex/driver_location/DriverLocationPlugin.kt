/*
 * Binds MethodCallHandlerImpl to a Flutter engine on the "driver_location" channel. The handler is
 * built once per engine attach with the application context. The current activity is passed in or
 * cleared as Flutter attaches and detaches it.
 */
package com.velnemex.driver_location

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

/**
 * Starts MethodCallHandlerImpl on the "driver_location" channel and hands it the current activity.
 */
class DriverLocationPlugin : FlutterPlugin, ActivityAware {
  private lateinit var channel: MethodChannel
  private lateinit var handler: MethodCallHandlerImpl

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    handler = MethodCallHandlerImpl(binding.applicationContext)
    channel = MethodChannel(binding.binaryMessenger, "driver_location")
    channel.setMethodCallHandler(handler)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  /**
   * handler is lateinit and is set in onAttachedToEngine, so this relies on Flutter attaching the
   * engine before the activity.
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    handler.setActivity(binding.activity)
  }

  override fun onDetachedFromActivity() {
    handler.setActivity(null)
  }
}
