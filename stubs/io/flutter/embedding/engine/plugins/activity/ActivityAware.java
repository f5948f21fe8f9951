// Stand-in for the Flutter embedding's ActivityAware (the Flutter engine is the host; not served here).
package io.flutter.embedding.engine.plugins.activity;

/**
 * The embedding's interface also has onDetachedFromActivityForConfigChanges and
 * onReattachedToActivityForConfigChanges; this stub omits both.
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
