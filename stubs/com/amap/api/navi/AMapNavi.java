// Stand-in for the AMap SDK's navigation (its jars hold only Android native libraries): a small working
// replacement of route planning; guidance, the device's part, only keeps its mode.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plans a driving route straight through its points: its length is the sum of the great-circle
 * distances, its time that length at a fixed driving speed.
 */
public class AMapNavi {
    public static final int ERROR_NO_START = 1, ERROR_NO_END = 2, ERROR_PRIVACY = 3;
    private static final double EARTH_RADIUS_METRES = 6371000;
    private static final double SPEED_METRES_PER_SECOND = 60 / 3.6;

    private static AMapNavi instance;
    private static String apiKey;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    private int nextRouteId = 1;
    private int selectedRouteId = -1;
    private int aimlessMode = -1;
    private int naviType = -1;

    private AMapNavi(Context context) {
        this.context = context;
    }

    /** The one instance until destroy(); refused until privacy was shown and agreed to. */
    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (!MapsInitializer.isPrivacyAgreed()) {
            throw new AMapException("privacy compliance: call updatePrivacyShow and updatePrivacyAgree first");
        }
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public static void setApiKey(Context context, String key) {
        apiKey = key;
    }

    public static boolean isDestroyed() {
        return instance == null;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Plans from {@code from}, or the device's last GPS fix, through the waypoints to {@code to}; listeners hear on the main thread. */
    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        AMapCalcRouteResult result = plan(from, to, wayPoints);
        mainHandler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                if (result.getErrorCode() == 0) {
                    listener.onCalculateRouteSuccess(result);
                } else {
                    listener.onCalculateRouteFailure(result);
                }
            }
        });
        return true;
    }

    AMapCalcRouteResult plan(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints) {
        LatLng start = from != null ? from.getCoordinate() : lastGpsFix();
        if (start == null) {
            return new AMapCalcRouteResult(ERROR_NO_START, "no start point and no GPS fix", null);
        }
        if (to == null || to.getCoordinate() == null) {
            return new AMapCalcRouteResult(ERROR_NO_END, "no destination", null);
        }
        List<NaviPoi> stops = new ArrayList<>();
        if (wayPoints != null) {
            stops.addAll(wayPoints);
        }
        stops.add(to);
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(new NaviLatLng(start.latitude, start.longitude));
        List<AMapNaviGuide> guides = new ArrayList<>();
        double length = 0;
        LatLng previous = start;
        for (NaviPoi stop : stops) {
            LatLng point = stop.getCoordinate();
            double leg = distance(previous, point);
            guides.add(new AMapNaviGuide(stop.getName(), (int) Math.round(leg), seconds(leg)));
            coords.add(new NaviLatLng(point.latitude, point.longitude));
            length += leg;
            previous = point;
        }
        int routeId = nextRouteId++;
        naviPaths.clear();
        naviPaths.put(routeId, new AMapNaviPath(routeId, coords, (int) Math.round(length), seconds(length), guides));
        return new AMapCalcRouteResult(0, null, new int[]{routeId});
    }

    private LatLng lastGpsFix() {
        Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return fix == null ? null : new LatLng(fix.getLatitude(), fix.getLongitude());
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }

    private static int seconds(double metres) {
        return (int) Math.round(metres / SPEED_METRES_PER_SECOND);
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    public boolean selectRouteId(int routeId) {
        if (!naviPaths.containsKey(routeId)) {
            return false;
        }
        selectedRouteId = routeId;
        return true;
    }

    /** Starts guidance on the selected route; false without one. */
    public boolean startNavi(int naviType) {
        if (!naviPaths.containsKey(selectedRouteId)) {
            return false;
        }
        this.naviType = naviType;
        return true;
    }

    public void stopNavi() {
        naviType = -1;
    }

    /** The running guidance's type, or -1. */
    public int getNaviType() {
        return naviType;
    }

    /**
     * Only the mode is kept here; the real SDK starts cruise guidance and reports through its
     * listeners' aimless-mode callbacks, which this stub never calls.
     */
    public void startAimlessMode(int aimlessMode) {
        this.aimlessMode = aimlessMode;
    }

    public void stopAimlessMode() {
        aimlessMode = -1;
    }

    /** The running aimless mode, or -1. */
    public int getAimlessMode() {
        return aimlessMode;
    }
}
