// Stand-in for the AMap SDK (a renderer, not rebuilt): a line that the map keeps.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public float getTransparency() {
        return options.transparency;
    }

    public void setTransparency(float transparency) {
        options.transparency = transparency;
    }

    public void remove() {
        map.remove(this);
    }
}
