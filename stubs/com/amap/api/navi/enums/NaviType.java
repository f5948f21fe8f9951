// Stand-in for the AMap SDK (its jars hold only Android native libraries): the kinds of guidance.
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
