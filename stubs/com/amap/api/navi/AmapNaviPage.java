// Stand-in for the AMap SDK's navigation page (a renderer, not rebuilt): keeps what it was shown and plans
// the route with AMapNavi's route planning.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private AmapNaviParams shownParams;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public AmapNaviParams getShownParams() {
        return shownParams;
    }

    /**
     * Opens no page here: it plans at once and calls back before returning, unlike the real SDK,
     * which starts its own route page.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        shownParams = params;
        AMapCalcRouteResult result;
        try {
            List<NaviPoi> ways = new ArrayList<>();
            if (params.ways != null) {
                for (Poi way : params.ways) {
                    ways.add(toNaviPoi(way));
                }
            }
            result = AMapNavi.getInstance(context).plan(toNaviPoi(params.start), toNaviPoi(params.end), ways);
        } catch (AMapException e) {
            result = new AMapCalcRouteResult(AMapNavi.ERROR_PRIVACY, e.getErrorMessage(), null);
        }
        if (result.getErrorCode() == 0) {
            callback.onCalculateRouteSuccess(result.getRouteid());
        } else {
            callback.onCalculateRouteFailure(result.getErrorCode());
        }
    }

    private static NaviPoi toNaviPoi(Poi poi) {
        return poi == null ? null : new NaviPoi(poi.getName(), poi.getCoordinate(), poi.getPoiId());
    }
}
