// Stand-in for the Flutter embedding's PlatformView (the Flutter engine is the host; not served here).
package io.flutter.plugin.platform;

import android.view.View;

/**
 * The embedding's interface adds default hooks such as onFlutterViewAttached, which this stub
 * lacks.
 */
public interface PlatformView {
    View getView();

    void dispose();
}
