// Stand-in for the Flutter engine's BinaryMessenger (the Flutter engine is the host; not served here).
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * In-process messenger between the plugins and the Dart side: keeps each channel's handler by name,
 * lets Dart call a channel, and hands every message the native side sends to one Dart-side listener.
 */
public class BinaryMessenger {
    /** The Dart side: receives invokeMethod calls and events ("success", "error", "endOfStream"). */
    public interface DartListener {
        void onMessage(String channel, MethodCall message);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartListener dartListener;

    public void setDartListener(DartListener dartListener) {
        this.dartListener = dartListener;
    }

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Objects reach the listener as they are; the engine's BinaryMessenger is an interface that
     * carries codec-encoded bytes.
     */
    void sendToDart(String channel, String method, Object arguments) {
        if (dartListener != null) {
            dartListener.onMessage(channel, new MethodCall(method, arguments));
        }
    }

    /** Dart calls a channel. As in the engine, a channel without handler and a handler that throws answer Dart. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            result.error("error", e.toString(), null);
        }
    }
}
