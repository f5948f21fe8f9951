// Stand-in for the AMap SDK (its jars hold only Android native libraries): one guide step of a route.
package com.amap.api.navi.model;

/** One leg of a planned route: to the named stop, its length in metres and time in seconds. */
public class AMapNaviGuide {
    private final String name;
    private final int length;
    private final int time;

    public AMapNaviGuide(String name, int length, int time) {
        this.name = name;
        this.length = length;
        this.time = time;
    }
}
