/*
 * Robolectric tests of FlutterAmapPlugin, driven through FlutterHost on the flutter_amap_plugin
 * method channel. Events are read from the flutter_amap_plugin/event stream channel after a
 * "listen" call. Most tests first give privacy consent through privacy(true), and one test shows
 * initAmap answers false until the agreement is true. Route arguments are built as nested maps by
 * poi and route. Effects are checked through Robolectric shadows (started activities and services,
 * permission requests, the power manager) and through the state kept by AMapNavi and AmapNaviPage.
 */
package com.zero.flutter_amap_plugin;

import static com.velnemex.testing.FlutterHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.velnemex.testing.FlutterHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterAmapPluginTest {
    private static final String EVENTS = "flutter_amap_plugin/event";
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own host,
     * activity and plugin, and nothing carries over between tests.
     */
    private final FlutterHost host = new FlutterHost().attach(new FlutterAmapPlugin());

    private Object call(String method, Object arguments) {
        return host.call("flutter_amap_plugin", method, arguments);
    }

    private void privacy(boolean agree) {
        // Sends the shown state before the agreement. Neither reply is checked, so a failure here
        // only surfaces in later assertions.
        call("updatePrivacyShow", map("isContains", true, "isShow", true));
        call("updatePrivacyAgree", map("isAgree", agree));
    }

    private Intent nextStarted() {
        return shadowOf(host.activity).getNextStartedActivity();
    }

    private static Map<String, Object> poi(String name, Object lat, Object lng) {
        // Coordinates are nested under "coordinate" as lat and lng. Passing the values as Object
        // lets a test send a null or a wrong type.
        return map("name", name, "coordinate", map("lat", lat, "lng", lng));
    }

    private Map<String, Object> route(Map<String, Object> start) {
        // The end point and car info are fixed; only the start varies, so a test can send a start
        // with no coordinate.
        return map("naviType", 0, "routePageType", true, "broadcastMode", 1, "start", start,
                "end", poi("end", 40.0, 116.4), "carInfo", map("carNumber", "京A12345", "height", 3.5));
    }

    @Test
    public void versionAndUnknownMethod() {
        // Only the prefix is checked, since the rest depends on the Android version Robolectric
        // runs.
        assertTrue(call("getPlatformVersion", null).toString().startsWith("Android "));
        // The reply here is FlutterHost's "notImplemented" string.
        assertEquals("notImplemented", call("geocode", null));
    }

    @Test
    public void initAmapNeedsPrivacyConsentAndRequestsPermissions() {
        privacy(false);
        // The same plugin instance answers false and then true, so the consent state set by
        // updatePrivacyAgree is kept between calls.
        assertEquals(false, call("initAmap", map("key", "k")));
        privacy(true);
        assertEquals(true, call("initAmap", map("key", "k")));
        // Android 11 and later ignore a request that holds background location beside the others.
        List<String> requested = Arrays.asList(shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(requested.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(requested.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    @Test
    public void showRouteActivityPlansTheRouteAndSendsAnEvent() {
        privacy(true);
        // Listening must be open before the route call; the last message in toDart is then taken
        // as the route event.
        host.call(EVENTS, "listen", null);
        assertEquals(true, call("showRouteActivity", route(poi("start", 39.9, 116.4))));

        // The car number from the route arguments reaching the navi page shows the car info was
        // passed through.
        assertEquals("京A12345", AmapNaviPage.getInstance().getShownParams().getCarInfo().getCarNumber());
        FlutterHost.Message event = host.toDart.get(host.toDart.size() - 1);
        assertEquals(EVENTS, event.channel());
        assertEquals("onCalculateRouteSuccess", ((Map<?, ?>) event.arguments()).get("event"));
    }

    @Test
    public void badPoiFailsAndCancelledStreamDropsEvents() {
        privacy(true);
        // A start with no coordinate comes back as an error reply whose message names
        // NullPointerException, in FlutterHost's "error: CODE: message" form.
        assertTrue(call("showRouteActivity", route(map("name", "start"))).toString().contains("NullPointerException"));

        host.call(EVENTS, "listen", null);
        host.call(EVENTS, "cancel", null);
        call("showRouteActivity", route(poi("start", 39.9, 116.4)));
        // Empty also shows that listen, cancel and the earlier failed call sent nothing to Dart.
        assertTrue(host.toDart.isEmpty());
    }

    @Test
    public void aimlessModeStartsAndStops() throws Exception {
        privacy(true);
        assertEquals(true, call("startAimlessMode", map("aimlessMode", 3)));
        assertEquals(3, AMapNavi.getInstance(host.app).getAimlessMode());
        assertEquals(true, call("stopAimlessMode", null));
        // After stop the mode reads -1, not the 3 set above.
        assertEquals(-1, AMapNavi.getInstance(host.app).getAimlessMode());
    }

    @Test
    public void backgroundLocationSendsFixesToDart() {
        // No privacy consent is given here, so starting background location is shown to work
        // without it.
        host.call(EVENTS, "listen", null);
        assertEquals(true, call("startBackgroundLocation", null));
        Intent started = shadowOf((Application) host.app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent the plugin started, and startCommand(0, 1) passes
        // flags 0 and start id 1. A foreground notification must exist after that.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        host.gpsFix(39.9, 116.4);
        // Index 0 works because nothing was sent to Dart between listen and this fix.
        Map<?, ?> event = (Map<?, ?>) host.toDart.get(0).arguments();
        assertEquals(39.9, event.get("latitude"));

        assertEquals(true, call("stopBackgroundLocation", null));
        // Robolectric only records the stop request, which must name the same service component.
        assertEquals(started.getComponent(), shadowOf((Application) host.app).getNextStoppedService().getComponent());
        // stopService does not destroy the service under Robolectric, so destroy is called here
        // before checking that the foreground state ended.
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void batteryOptimizationCalls() {
        // Answers false while the power manager has not been told the app is ignoring
        // optimizations; that changes only at the end of the test.
        assertEquals(false, call("isIgnoringBatteryOptimizations", null));
        assertEquals(true, call("requestIgnoreBatteryOptimizations", null));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted().getAction());

        assertEquals(true, call("openBatteryOptimizationSettings", null));
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, nextStarted().getAction());
        assertEquals(true, call("openAppBatterySettings", null));
        assertEquals("android.settings.APP_BATTERY_SETTINGS", nextStarted().getAction());

        // With the brand set, the same call opens a component in com.miui.powerkeeper instead of
        // the generic settings action.
        ShadowBuild.setBrand("Redmi");
        assertEquals(true, call("openBatteryOptimizationSettings", null));
        assertEquals("com.miui.powerkeeper", nextStarted().getComponent().getPackageName());

        shadowOf((PowerManager) host.app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(host.app.getPackageName(), true);
        // Answers true once the power manager reports this package as ignoring battery
        // optimizations.
        assertEquals(true, call("isOpenBatteryOptimization", null));
    }

    @Test
    public void showNaviOpensTheMapScreen() {
        assertEquals(true, call("showNavi", null));
        // showNavi needs no privacy consent here and starts FlutterAmapView as an activity.
        assertEquals(FlutterAmapView.class.getName(), nextStarted().getComponent().getClassName());
    }
}
