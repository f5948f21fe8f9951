/*
 * Carries a route calculation's error code and its paths; it has setters only, so its data leaves
 * through serialisation, not getters.
 */
package com.velnemex.maps.model.plugin.navi;

import java.util.List;

/**
 * description：算路结果，Gson 转成 JSON 发给 Flutter
 */
public class AMapCalcRouteResultModel {
    private int errorCode;
    private List<AMapNaviPathModel> paths;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPaths(List<AMapNaviPathModel> paths) {
        this.paths = paths;
    }
}
