// Stand-in for the AMap SDK's route overlay (a renderer, not rebuilt): the route as one line on the map.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

public class RouteOverLay {
    private final AMap map;
    private final AMapNaviPath path;
    private float transparency = 1;
    private Polyline line;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (line != null) {
            line.setTransparency(transparency);
        }
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions().transparency(transparency);
        for (NaviLatLng point : path.getCoordList()) {
            options.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        line = map.addPolyline(options);
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /**
     * These display switches are empty here, while the real overlay draws traffic colours, lights,
     * and start and end markers.
     */
    public void setTrafficLine(boolean enabled) {
    }

    public void setLightsVisible(boolean visible) {
    }

    public void showStartMarker(boolean show) {
    }

    public void showEndMarker(boolean show) {
    }

    public void showRouteStart(boolean show) {
    }

    public void showRouteEnd(boolean show) {
    }
}
