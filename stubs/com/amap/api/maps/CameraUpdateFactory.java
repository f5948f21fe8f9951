// Stand-in for the AMap SDK (a renderer, not rebuilt): camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return new CameraUpdate(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom);
    }
}
