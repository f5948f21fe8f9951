// Stand-in for the AMap SDK (its jars hold only Android native libraries): what the navigation page reports.
package com.amap.api.navi;

public interface INaviInfoCallback {
    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);
}
