/*
 * Robolectric tests of FlutterEasyFloatPlugin on the flutter_easy_float channel. "show" with a
 * layout name adds an overlay window, "dismiss" removes it, and a name with no matching layout
 * adds nothing. windows() reads the window manager's views and keeps only the application
 * overlays, so the activity's own window never counts.
 */
package com.zero.flutter_easy_float;

import static com.velnemex.testing.FlutterHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.velnemex.testing.FlutterHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FlutterEasyFloatPluginTest {
    private final FlutterHost host = new FlutterHost().attach(new FlutterEasyFloatPlugin());

    /** The overlay windows on screen. */
    private List<View> windows() {
        // Windows are found through Robolectric's window manager shadow. Filtering on
        // TYPE_APPLICATION_OVERLAY excludes the activity's own window.
        return ((ShadowWindowManagerImpl) Shadow.extract(host.app.getSystemService(Context.WINDOW_SERVICE))).getViews()
                .stream().filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type
                        == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).collect(Collectors.toList());
    }

    @Test
    public void showPutsTheLayoutOnScreenAndATapOpensTheApp() {
        // A null reply means show answered success with no value.
        assertNull(host.call("flutter_easy_float", "show", map("layout", "float_window")));
        assertEquals(1, windows().size());
        View window = windows().get(0);
        // The plugin places the window at x = -20.
        assertEquals(-20, ((WindowManager.LayoutParams) window.getLayoutParams()).x);

        // The click must start the host activity, which FlutterHost registered as the package's
        // launcher.
        window.performClick();
        assertEquals(host.activity.getComponentName(), shadowOf(host.activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void dismissRemovesTheWindow() {
        host.call("flutter_easy_float", "show", map("layout", "float_window"));
        // After dismiss no overlay is left, and the reply is again null.
        assertNull(host.call("flutter_easy_float", "dismiss", null));
        assertTrue(windows().isEmpty());
    }

    @Test
    public void unknownLayoutShowsNothing() {
        // The reply is not checked; only the absence of a window is.
        host.call("flutter_easy_float", "show", map("layout", "no_such_layout"));
        assertTrue(windows().isEmpty());
    }
}
