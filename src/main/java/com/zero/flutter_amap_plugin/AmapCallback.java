/*
 * Turns the navigation callbacks into event maps keyed by "event" and hands each one to the shared
 * PluginDelegate instance. Only route success and route failure are handled here.
 */
package com.zero.flutter_amap_plugin;

import com.amap.api.navi.INaviInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the navigation page's results to Dart as events: a map with the event's name and its values.
 */
public class AmapCallback implements INaviInfoCallback {

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // The int array is copied into a List of Integer, so routeIds [3, 5] travels as a list of
        // two numbers.
        List<Integer> ids = new ArrayList<>();
        for (int id : routeIds) {
            ids.add(id);
        }
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onCalculateRouteSuccess");
        event.put("routeIds", ids);
        PluginDelegate.getInstance().addEvent(event);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onCalculateRouteFailure");
        event.put("errorCode", errorCode);
        PluginDelegate.getInstance().addEvent(event);
    }
}
