// Stand-in for the AMap SDK (its jars hold only Android native libraries): which page the page opens on.
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE, NAVI
}
