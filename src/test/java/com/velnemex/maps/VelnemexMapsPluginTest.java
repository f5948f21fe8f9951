/*
 * Tests the map view end to end through a FlutterHost. A view with id 7 is created over the
 * platform views channel, then route calls go to its own channel. Their results are read both from
 * the reply and from the last message sent to Dart. A GPS location given before the view is
 * created supplies the starting point when fromPoi has no coordinates. The tests check path
 * lengths, guide groups, drawn polylines and markers, the opening of the guidance activity, and
 * the clearing of the map on dispose.
 */
package com.velnemex.maps;

import static com.velnemex.testing.FlutterHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.velnemex.maps.navi.RouteNaviActivity;
import com.velnemex.testing.FlutterHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VelnemexMapsPluginTest {
    private static final String VIEW = "com.velnemex.maps/map_view_7";
    private final FlutterHost host = new FlutterHost().attach(new VelnemexMapsPlugin());
    private AMap map;

    @Before
    public void freshProcess() {
        // The navigation instance is the process's; each test stands for a new app process.
        AMapNavi.destroy();
    }

    private void createView() {
        // The host's platform views channel creates the view. Id 7 gives the channel name in VIEW,
        // and map is the view's own AMap, used to check what was drawn.
        assertNull(host.call("flutter/platform_views", "create",
                map("id", 7, "viewType", VelnemexMapsPlugin.VIEW_TYPE, "params", map())));
        map = ((NativeView) host.platformViews.getPlatformViewById(7)).aMap;
    }

    private static Map<String, Object> poi(String name, Double latitude, Double longitude) {
        return map("name", name, "poiId", "", "latitude", latitude, "longitude", longitude);
    }

    /** From where I am, through one waypoint, to the destination: 0.1 degree of latitude each leg. */
    private static Map<String, Object> trip() {
        return map("fromPoi", poi("me", null, null), "wayPoints", List.of(poi("via", 40.0, 116.4)),
                "toPoi", poi("to", 40.1, 116.4), "strategy", 10);
    }

    private JSONObject answer(String method) throws Exception {
        // Route results reach Dart as a JSON string on the view's channel; this reads the latest
        // one and checks which channel and listener method carried it.
        FlutterHost.Message last = host.toDart.get(host.toDart.size() - 1);
        assertEquals(VIEW, last.channel());
        assertEquals(method, last.method());
        return new JSONObject((String) last.arguments());
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 4 by 4 PNG, so toBitmap decodes actual image bytes for the start and end marks.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void drawRouteNavigationPlansAndDrawsTheRoute() throws Exception {
        // The location comes first because the trip's from POI has no coordinates and so starts
        // from here.
        host.gpsFix(39.9, 116.4);
        createView();
        assertNull(host.call(VIEW, "setDrawRouteConfig", map("paddingLeft", 10, "paddingRight", 10,
                "paddingTop", 20, "paddingBottom", 20, "startMark", png(), "endMark", png())));
        Object reply = host.call(VIEW, "drawRouteNavigation", trip());

        JSONObject result = answer("onMapNaviDriveManagerListener");
        // The call's reply is the same JSON as the message sent to Dart.
        assertEquals(result.toString(), new JSONObject((String) reply).toString());
        assertEquals(0, result.getInt("errorCode"));
        JSONObject path = result.getJSONArray("paths").getJSONObject(0);
        // Two legs of 0.1 degree of latitude, about 11119 m each, give 22239 m.
        assertEquals(22239, path.getInt("allLength"));
        assertEquals(2, path.getJSONArray("guideGroups").length());
        assertEquals(1, map.getPolylines().size());
        // One route line is drawn, fully opaque, with the start marker shown.
        assertEquals(0f, map.getPolylines().get(0).getTransparency(), 0);
        assertTrue(map.getMapScreenMarkers().get(0).isVisible());
    }

    @Test
    public void drawDrivingRouteOverlayShowsTheRouteAndWalkingLines() {
        // This location lies at longitude 116.5, while the waypoint and the destination lie at
        // 116.4.
        host.gpsFix(39.9, 116.5);
        createView();
        host.call(VIEW, "drawRouteNavigation", trip());
        host.call(VIEW, "drawDrivingRouteOverlay", map("sortIndex", 0));

        // The overlay adds two lines to the route, three in all. The route line now has
        // transparency 1, and the second line starts at the GPS longitude.
        assertEquals(3, map.getPolylines().size());
        assertEquals(1f, map.getPolylines().get(0).getTransparency(), 0);
        assertEquals(116.5, map.getPolylines().get(1).getPoints().get(0).longitude, 0);
    }

    @Test
    public void independentCalculateRouteAnswersWithoutGuidesOrDrawing() throws Exception {
        createView();
        host.call(VIEW, "independentCalculateRoute", map("fromPoi", poi("from", 39.9, 116.4),
                "wayPoints", List.of(), "toPoi", poi("to", 40.0, 116.4), "strategy", 10));

        JSONObject path = answer("onMapCalcRouteSearchListener").getJSONArray("paths").getJSONObject(0);
        // One leg of 0.1 degree gives 11119 m. This path has no guideGroups, and nothing is drawn.
        assertEquals(11119, path.getInt("allLength"));
        assertFalse(path.has("guideGroups"));
        assertTrue(map.getPolylines().isEmpty());
        // Nothing was drawn, so there is no route to show.
        assertNull(host.call(VIEW, "drawDrivingRouteOverlay", map("sortIndex", 0)));
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void independentCalculateRouteLeavesTheDrawnRouteAlone() {
        host.gpsFix(39.9, 116.5);
        createView();
        host.call(VIEW, "drawRouteNavigation", trip());
        host.call(VIEW, "drawDrivingRouteOverlay", map("sortIndex", 0));
        host.call(VIEW, "independentCalculateRoute", map("fromPoi", poi("from", 39.9, 116.4),
                "wayPoints", List.of(), "toPoi", poi("to", 40.0, 116.4), "strategy", 10));

        // The earlier overlay is untouched: there are still three lines, the route's transparency
        // is unchanged and the start marker is still visible.
        assertEquals(3, map.getPolylines().size());
        assertEquals(1f, map.getPolylines().get(0).getTransparency(), 0);
        assertTrue(map.getMapScreenMarkers().get(0).isVisible());
    }

    @Test
    public void noFixAndNoStartFails() throws Exception {
        createView();
        Object reply = host.call(VIEW, "drawRouteNavigation", trip());
        JSONObject result = answer("onMapNaviDriveManagerListener");
        assertEquals(result.toString(), new JSONObject((String) reply).toString());
        // Without a GPS location, a from POI with no coordinates fails with error code -1 and an
        // empty path list, still both replied and sent to Dart.
        assertEquals(-1, result.getInt("errorCode"));
        assertEquals(0, result.getJSONArray("paths").length());
    }

    @Test
    public void startNaviOpensGuidanceAndDisposeClearsTheMap() throws Exception {
        host.gpsFix(39.9, 116.4);
        createView();
        host.call(VIEW, "drawRouteNavigation", trip());
        host.call(VIEW, "drawDrivingRouteOverlay", map("sortIndex", 0));
        host.call(VIEW, "startNavi", null);

        // startNavi opens RouteNaviActivity; the test builds it from the same intent, and its
        // onCreate starts GPS navigation.
        Intent intent = shadowOf(host.activity.getApplication()).getNextStartedActivity();
        assertEquals(RouteNaviActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RouteNaviActivity> guidance = Robolectric.buildActivity(RouteNaviActivity.class, intent).setup();
        assertEquals(NaviType.GPS, AMapNavi.getInstance(host.app).getNaviType());
        guidance.destroy();
        // Destroying the activity stops navigation, and the shared instance's type then reads -1.
        assertEquals(-1, AMapNavi.getInstance(host.app).getNaviType());

        host.call("flutter/platform_views", "dispose", map("id", 7));
        // Disposing the view through the platform views channel leaves the map with no screen
        // markers.
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }
}
