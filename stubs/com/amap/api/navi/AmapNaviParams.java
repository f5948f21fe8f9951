// Stand-in for the AMap SDK (its jars hold only Android native libraries): what the navigation page is shown.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCarInfo;

import java.util.List;

public class AmapNaviParams {
    final Poi start, end;
    final List<Poi> ways;
    final AmapNaviType naviType;
    final AmapPageType pageType;
    private boolean useInnerVoice;
    private int broadcastMode, naviMode;
    private AMapCarInfo carInfo;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType) {
        this(start, ways, end, naviType, AmapPageType.ROUTE);
    }

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    /**
     * These settings are only kept in this stub; the real page applies them to its voice and
     * guidance.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public void setBroadcastMode(Context context, int broadcastMode) {
        this.broadcastMode = broadcastMode;
    }

    public void setNaviMode(int naviMode) {
        this.naviMode = naviMode;
    }

    public AMapCarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
