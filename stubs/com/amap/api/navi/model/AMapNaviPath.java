// Stand-in for the AMap SDK (its jars hold only Android native libraries): a planned route.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

public class AMapNaviPath {
    private final long pathid;
    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;
    private final List<AMapNaviGuide> naviGuideList;

    public AMapNaviPath(long pathid, List<NaviLatLng> coordList, int allLength, int allTime,
                        List<AMapNaviGuide> naviGuideList) {
        this.pathid = pathid;
        this.coordList = coordList;
        this.allLength = allLength;
        this.allTime = allTime;
        this.naviGuideList = naviGuideList;
    }

    public long getPathid() {
        return pathid;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public int getStepsCount() {
        return naviGuideList.size();
    }

    public List<AMapNaviGuide> getNaviGuideList() {
        return naviGuideList;
    }

    /** The smallest rectangle around the route's coordinates. */
    public LatLngBounds getBoundsForPath() {
        double south = 90, west = 180, north = -90, east = -180;
        for (NaviLatLng point : coordList) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
}
