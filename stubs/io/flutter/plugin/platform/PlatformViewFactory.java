// Stand-in for the Flutter embedding's PlatformViewFactory (the Flutter engine is the host; not served here).
package io.flutter.plugin.platform;

import android.content.Context;

/**
 * The embedding's factory takes a MessageCodec for creation arguments; here args arrive undecoded.
 */
public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
