/*
 * Backs one Flutter map view. The constructor makes a MapView, registers itself on a method
 * channel whose name ends with the view id, and builds a MapNaviController that shares that
 * channel and receives this object. Calls from Dart are decoded here, with PNG bytes turned into
 * Bitmap and POI maps into NaviPoi values, then forwarded to the controller. The two route calls
 * pass their Result on, so the controller answers them; the other known calls are answered with
 * null right here. dispose tears down the controller before the map view.
 */
package com.velnemex.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviPoi;
import com.velnemex.maps.navi.MapNaviController;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：地图平台视图，持有地图和通道 com.velnemex.maps/map_view_&lt;id&gt;，把调用转给 MapNaviController
 */
public class NativeView implements PlatformView, MethodChannel.MethodCallHandler {
    public AMap aMap;
    private final MapView mMapView;
    private final MapNaviController mMapNaviController;

    public NativeView(Context context, BinaryMessenger messenger, int id, Map<String, Object> creationParams) {
        mMapView = new MapView(context);
        // The map's lifecycle starts here with no saved state, and getMap is read only after it.
        mMapView.onCreate(null);
        aMap = mMapView.getMap();
        MethodChannel methodChannel = new MethodChannel(messenger, "com.velnemex.maps/map_view_" + id);
        methodChannel.setMethodCallHandler(this);
        // Built last, after aMap is set, because the controller receives this view and can reach
        // aMap and getCurrentLatlng through it.
        mMapNaviController = new MapNaviController(context, this, methodChannel);
    }

    /**
     * 当前位置，没有定位时为 null
     */
    public LatLng getCurrentLatlng() {
        Location location = aMap.getMyLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "setDrawRouteConfig":
                mMapNaviController.setDrawRouteConfig(call.argument("paddingLeft"), call.argument("paddingRight"),
                        call.argument("paddingTop"), call.argument("paddingBottom"),
                        toBitmap(call.argument("startMark")), toBitmap(call.argument("endMark")));
                result.success(null);
                break;
            case "drawRouteNavigation":
                // The controller gets result and must answer it itself; no success is sent from
                // here.
                mMapNaviController.drawRouteNavigation(result, toNaviPoi(call.argument("fromPoi")),
                        toNaviPois(call.argument("wayPoints")), toNaviPoi(call.argument("toPoi")), call.argument("strategy"));
                break;
            case "independentCalculateRoute":
                mMapNaviController.independentCalculateRoute(result, toNaviPoi(call.argument("fromPoi")),
                        toNaviPois(call.argument("wayPoints")), toNaviPoi(call.argument("toPoi")), call.argument("strategy"));
                break;
            case "drawDrivingRouteOverlay":
                mMapNaviController.drawDrivingRouteOverlay(call.argument("sortIndex"));
                result.success(null);
                break;
            case "startNavi":
                mMapNaviController.startNavi();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    private static Bitmap toBitmap(byte[] png) {
        // Null bytes give a null Bitmap, and BitmapFactory also returns null for bytes it cannot
        // decode.
        return png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /**
     * {name, poiId, latitude, longitude}；没有经纬度时坐标为 null，表示从当前位置出发
     */
    private static NaviPoi toNaviPoi(Map<String, Object> poi) {
        if (poi == null) {
            return null;
        }
        // Cast to Number so the codec's Integer and Double both work: latitude 40 and 40.0 give
        // the same coordinate. Both values must be present; {latitude: 40.0} with no longitude
        // leaves the coordinate null.
        Number latitude = (Number) poi.get("latitude");
        Number longitude = (Number) poi.get("longitude");
        LatLng coordinate = latitude == null || longitude == null
                ? null : new LatLng(latitude.doubleValue(), longitude.doubleValue());
        // name and poiId must be strings or null, or the cast throws.
        return new NaviPoi((String) poi.get("name"), coordinate, (String) poi.get("poiId"));
    }

    private static List<NaviPoi> toNaviPois(List<Map<String, Object>> pois) {
        // Always returns a list: a null wayPoints gives an empty one, and each null entry gives a
        // null NaviPoi.
        List<NaviPoi> naviPois = new ArrayList<>();
        if (pois != null) {
            for (Map<String, Object> poi : pois) {
                naviPois.add(toNaviPoi(poi));
            }
        }
        return naviPois;
    }

    @Override
    public View getView() {
        return mMapView;
    }

    @Override
    public void dispose() {
        mMapNaviController.onDestroy();
        mMapView.onDestroy();
    }
}
