// Stand-in for the Flutter embedding's MethodCall (the Flutter engine is the host; not served here).
package io.flutter.plugin.common;

import java.util.Map;

/** A call from Dart: the method's name and its arguments as Flutter's standard codec gives them. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    /** The value of one key of a map argument; null without arguments. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException("arguments are not a map: " + arguments);
    }
}
