// Stand-in for the AMap SDK (its jars hold only Android native libraries): the outcome of route planning.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final String errorDetail;
    private final int[] routeid;

    public AMapCalcRouteResult(int errorCode, String errorDetail, int[] routeid) {
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
        this.routeid = routeid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int[] getRouteid() {
        return routeid;
    }
}
