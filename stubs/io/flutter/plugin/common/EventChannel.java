// Stand-in for the Flutter embedding's EventChannel (the Flutter engine is the host; not served here).
package io.flutter.plugin.common;

/** Answers Dart's "listen" and "cancel" calls on the channel; the sink sends events to Dart. */
public class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setHandler(name, null);
            return;
        }
        messenger.setHandler(name, (call, result) -> {
            if ("listen".equals(call.method)) {
                // Old sinks stay live after cancel or another listen; the engine's sinks stop
                // sending once their stream ends.
                handler.onListen(call.arguments, new EventSink() {
                    public void success(Object event) {
                        messenger.sendToDart(name, "success", event);
                    }

                    // Details are dropped, and code and message go as one string.
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        messenger.sendToDart(name, "error", errorCode + ": " + errorMessage);
                    }

                    public void endOfStream() {
                        messenger.sendToDart(name, "endOfStream", null);
                    }
                });
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
            } else {
                result.notImplemented();
                return;
            }
            result.success(null);
        });
    }
}
