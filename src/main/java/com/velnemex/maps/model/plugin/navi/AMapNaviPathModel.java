/*
 * Describes one planned path for the Dart side: its route index, path id, total length and time,
 * step count and guide groups. Only setters exist, so the fields are filled one by one and read
 * back by serialisation. A field that is never set keeps its default, zero or null.
 */
package com.velnemex.maps.model.plugin.navi;

import com.amap.api.navi.model.AMapNaviGuide;

import java.util.List;

/**
 * description：一条规划路线，Gson 转成 JSON 发给 Flutter
 */
public class AMapNaviPathModel {
    private int routeIndex;
    private long pathId;
    private int allLength;
    private int allTime;
    private int stepsCount;
    private List<AMapNaviGuide> guideGroups;

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setAllLength(int allLength) {
        this.allLength = allLength;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }

    public void setGuideGroups(List<AMapNaviGuide> guideGroups) {
        this.guideGroups = guideGroups;
    }
}
