// Stand-in for the AMap SDK (its jars hold only Android native libraries): the vehicle kind of the page.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
