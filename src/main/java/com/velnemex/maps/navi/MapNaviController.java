/*
 * Plans driving routes with the AMap navigation SDK for a Flutter plugin, and draws them on the
 * map owned by a NativeView. A request through drawRouteNavigation or independentCalculateRoute
 * stores its parameters and Result, registers this object as the navigation listener and starts
 * calculateDriveRoute. The SDK answers asynchronously in onCalculateRouteSuccess or
 * onCalculateRouteFailure. Both unregister the listener and report a JSON model on the method
 * channel and to the stored Result; on success at most two routes are kept, the shortest by length
 * and then the shortest by time. A drawn request also replaces the route overlays, connector lines
 * and start/end markers, while an independent one only reports. drawDrivingRouteOverlay later
 * highlights one drawn route and selects it in the SDK, and startNavi hands over to
 * RouteNaviActivity.
 */
package com.velnemex.maps.navi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.view.RouteOverLay;
import com.google.gson.Gson;
import com.velnemex.maps.NativeView;
import com.velnemex.maps.R;
import com.velnemex.maps.model.plugin.navi.AMapCalcRouteResultModel;
import com.velnemex.maps.model.plugin.navi.AMapNaviPathModel;
import com.velnemex.maps.utils.LogUtil;

import io.flutter.plugin.common.MethodChannel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * description：地图导航控制类
 */
public class MapNaviController implements NaviOperate, AMapNaviListener {
    private static final String CLASS_NAME = "MapNaviController";

    /**
     * Used to get the application context for the SDK instance, to build route overlays and to
     * start the navigation activity.
     */
    private final Context context;
    private AMap mAmap;
    private AMapNavi mAMapNavi;
    /**
     * Supplies the map and, when the start POI has no coordinate, the current location.
     */
    private NativeView mNativeView;
    /**
     * Pushes calculation results to Dart, under onCalculateRouteSearch-style listener names chosen
     * by calculateSuccess and calculateFail.
     */
    private MethodChannel mMethodChannel;

    /**
     * Result of the latest calculation request; each new request replaces it, so the callback
     * answers the request made most recently.
     */
    private MethodChannel.Result mChannelResult;
    /**
     * A start POI whose coordinate is null means the calculation starts from the current location.
     */
    private NaviPoi mFromPoi;
    private List<NaviPoi> mWayPoints = new ArrayList<>();
    private NaviPoi mToPoi;

    /**
     * Walking-texture connector lines between the chosen start/end points and the ends of the
     * selected route; clearRoute removes them and sets them back to null.
     */
    private Polyline mFromPolyline;
    private Polyline mToPolyline;
    /**
     * Pairs of SDK route id and overlay, in the order the routes are reported to Dart, so a list
     * index from Dart addresses the same route here.
     */
    private final List<AbstractMap.SimpleImmutableEntry<Integer, RouteOverLay>> routeOverlays = new ArrayList<>();

    /**
     * Camera padding for fitting a route's bounds; stays 0 until setDrawRouteConfig is called.
     */
    private int mPaddingLeft, mPaddingRight, mPaddingTop, mPaddingBottom;

    private int mStrategy = 10;
    private final int strategy = 10;
    //起点标记
    private Marker mStartMarker;
    //终点标记
    private Marker mEndMarker;

    /**
     * Privacy flags are set here, before drawRouteNavigation first creates the AMapNavi instance.
     */
    public MapNaviController(Context context, NativeView nativeView, MethodChannel methodChannel) {
        this.context = context;
        this.mNativeView = nativeView;
        this.mAmap = nativeView.aMap;
        this.mMethodChannel = methodChannel;
        NaviSetting.updatePrivacyShow(context, true, true);
        NaviSetting.updatePrivacyAgree(context, true);
        // Both markers start with default options; setDrawRouteConfig gives them icons and
        // drawRouteNavigation gives them positions.
        mStartMarker = mAmap.addMarker(new MarkerOptions());
        mEndMarker = mAmap.addMarker(new MarkerOptions());
    }

    private boolean calculateSuccess = false;
    private Gson mGson = new Gson();
    /**
     * Mode of the pending calculation: set by independentCalculateRoute, read by
     * drawRouteNavigation and both result callbacks, and reset to false when a callback finishes,
     * so a plain drawRouteNavigation call is always a drawn one.
     */
    private boolean isIndependent = false;

    /**
     * Runs the same request path as drawRouteNavigation with the independent flag set, so existing
     * overlays and markers stay untouched and the result goes to onMapCalcRouteSearchListener.
     */
    @Override
    public void independentCalculateRoute(MethodChannel.Result channelResult, NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, int strategy) {
        isIndependent = true;
        drawRouteNavigation(channelResult, fromPoi, wayPoints, toPoi, strategy);
    }

    /**
     * The index is the path's position in the reported list, which is also the sortIndex Dart
     * passes back; guide groups are left out for independent calculations.
     */
    private AMapNaviPathModel convert(int index, AMapNaviPath aMapNaviPath, boolean independentNavi) {
        AMapNaviPathModel aMapNaviPathModel = new AMapNaviPathModel();
        aMapNaviPathModel.setRouteIndex(index);
        aMapNaviPathModel.setPathId(aMapNaviPath.getPathid());
        aMapNaviPathModel.setAllLength(aMapNaviPath.getAllLength());
        aMapNaviPathModel.setAllTime(aMapNaviPath.getAllTime());
        aMapNaviPathModel.setStepsCount(aMapNaviPath.getStepsCount());
        if (!independentNavi) {
            aMapNaviPathModel.setGuideGroups(aMapNaviPath.getNaviGuideList());
        }
        return aMapNaviPathModel;
    }

    /**
     * 算路成功，绘制路线
     *
     * @param routeId       路线id
     * @param aMapNaviPath  路线
     */
    private void drawRoutes(int routeId, AMapNaviPath aMapNaviPath) {
        // Each overlay starts fully transparent; drawDrivingRouteOverlay raises only the selected
        // one to 1.
        RouteOverLay routeOverlay = new RouteOverLay(mAmap, aMapNaviPath, context);
        routeOverlay.setTrafficLine(true);
        routeOverlay.setTransparency(0);
        routeOverlay.setLightsVisible(false);
        // The overlay's own start/end icons are turned off because this class shows its own two
        // markers.
        routeOverlay.showStartMarker(false);
        routeOverlay.showEndMarker(false);
        routeOverlay.showRouteStart(false);
        routeOverlay.showRouteEnd(false);
        routeOverlay.addToMap();
        // The route id is kept with the overlay so a list index can be turned into the id
        // selectRouteId needs.
        routeOverlays.add(new AbstractMap.SimpleImmutableEntry<>(routeId, routeOverlay));
        LogUtil.d(CLASS_NAME, "!----> paddingLeft:" + mPaddingLeft + ", paddingRight:" + mPaddingRight + ", paddingTop:" + mPaddingTop + ", paddingBottom:" + mPaddingBottom);
    }

    @Override
    public void drawDrivingRouteOverlay(int sortIndex) {
        // Does nothing until a drawn calculation has succeeded. A failed one sets this back to false;
        // independent calculations leave it as it is.
        if (!calculateSuccess) {
            // Also avoids reading mFromPoi and mToPoi before any drawn request has filled them.
            return;
        }
        LogUtil.d(CLASS_NAME, "算路排序: routeIndex: " + sortIndex);
        // An index past the end falls back to the first route; for example sortIndex 1 when both
        // criteria picked the same route and only one overlay exists selects index 0.
        if (sortIndex >= routeOverlays.size()) {
            sortIndex = 0;
        }
        // Converts the list position into the SDK route id that the loop and selectRouteId compare
        // against.
        int routeID = routeOverlays.get(sortIndex).getKey();
        LogUtil.d(CLASS_NAME, "算路排序: routeID: " + routeID);
        for (Map.Entry<Integer, RouteOverLay> entry : routeOverlays) {
            RouteOverLay routeOverlay = entry.getValue();
            int key = entry.getKey();
            if (key == routeID) {
                //设置从起点到终点的polylines透明度为1，展示路线
                routeOverlay.setTransparency(1);
                // Fits the camera to the selected route's bounds, inset by the padding from
                // setDrawRouteConfig.
                mAmap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(routeOverlay.getAMapNaviPath().getBoundsForPath(), mPaddingLeft, mPaddingRight, mPaddingTop, mPaddingBottom));
            } else {
                routeOverlay.setTransparency(0);
            }
        }

        //选中指定路线，用于诱导
        mAMapNavi.selectRouteId(routeID);

        //画出从起点到道路起点，从道路终点到终点的线段，即步行导航线
        //获取选中路线
        List<NaviLatLng> coordList = routeOverlays.get(sortIndex).getValue().getAMapNaviPath().getCoordList();
        //获取路线的起点和终点，绘制从用户到道路的起点和终点的线段
        NaviLatLng routeStartLatLng = coordList.get(0);
        //起点，如果用户没有选择起点，就是当前位置，否则就是选择的起点
        LatLng startPoint1;
        if (mFromPoi.getCoordinate() == null) {
            // drawRouteNavigation placed this marker at NativeView's current location when no
            // start coordinate was given.
            startPoint1 = mStartMarker.getPosition();
        } else {
            startPoint1 = mFromPoi.getCoordinate();
        }
        //路线规划起点
        LatLng startPoint2 = new LatLng(routeStartLatLng.getLatitude(), routeStartLatLng.getLongitude());
        LogUtil.d(CLASS_NAME, "!----> startPoint1: " + mGson.toJson(startPoint1));
        LogUtil.d(CLASS_NAME, "!----> startPoint2: " + mGson.toJson(startPoint2));
        // Only built when absent, so later selections in the same drawn calculation reuse this
        // line until clearRoute removes it.
        if (mFromPolyline == null) {
            mFromPolyline = mAmap.addPolyline(new PolylineOptions().add(startPoint1).add(startPoint2).width(8).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.texture_walk)));
        }

        //终点从最后的路线规划终点到结束点
        NaviLatLng endLatLng = coordList.get(coordList.size() - 1);
        // The destination has no current-location fallback; its coordinate is used directly.
        LatLng endPoint1 = new LatLng(mToPoi.getCoordinate().latitude, mToPoi.getCoordinate().longitude);
        LatLng endPoint2 = new LatLng(endLatLng.getLatitude(), endLatLng.getLongitude());
        LogUtil.d(CLASS_NAME, "!----> endPoint1: " + mGson.toJson(endPoint1));
        LogUtil.d(CLASS_NAME, "!----> endPoint2: " + mGson.toJson(endPoint2));
        if (mToPolyline == null) {
            mToPolyline = mAmap.addPolyline(new PolylineOptions().add(endPoint1).add(endPoint2).width(8).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.texture_walk)));
        }
    }

    /**
     * 清除路线
     */
    private void clearRoute() {
        // Nulling each line after removal lets drawDrivingRouteOverlay create fresh ones for the
        // next drawn calculation.
        if (mFromPolyline != null) {
            mFromPolyline.remove();
            mFromPolyline = null;
        }
        if (mToPolyline != null) {
            mToPolyline.remove();
            mToPolyline = null;
        }
        // Overlays are taken off the map before the list is emptied; once cleared, nothing else
        // holds a reference through which they could be removed.
        for (Map.Entry<Integer, RouteOverLay> entry : routeOverlays) {
            entry.getValue().removeFromMap();
        }
        routeOverlays.clear();
    }

    /**
     * The padding only takes effect at the next camera move in drawDrivingRouteOverlay; the icons
     * are applied to the current marker options, keeping their other settings.
     */
    @Override
    public void setDrawRouteConfig(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, Bitmap startMark, Bitmap endMark) {
        this.mPaddingLeft = paddingLeft;
        this.mPaddingRight = paddingRight;
        this.mPaddingTop = paddingTop;
        this.mPaddingBottom = paddingBottom;
        mStartMarker.setMarkerOptions(mStartMarker.getOptions().icon(BitmapDescriptorFactory.fromBitmap(startMark)));
        mEndMarker.setMarkerOptions(mEndMarker.getOptions().icon(BitmapDescriptorFactory.fromBitmap(endMark)));
        LogUtil.d(CLASS_NAME, "!----> setDrawRouteConfig paddingLeft:" + mPaddingLeft + ", paddingRight:" + mPaddingRight + ", paddingTop:" + mPaddingTop + ", paddingBottom:" + mPaddingBottom);
    }

    @Override
    public void drawRouteNavigation(MethodChannel.Result channelResult, NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, int strategy) {
        // Gets the SDK instance if there is none yet or the singleton was destroyed, as onDestroy
        // does; if this throws and the field stays null, the whole request below is skipped.
        if (mAMapNavi == null || AMapNavi.isDestroyed()) {
            try {
                mAMapNavi = AMapNavi.getInstance(context.getApplicationContext());
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        if (mAMapNavi != null) {
            // Registered for every request and removed again in both result callbacks and in
            // startNavi.
            mAMapNavi.addAMapNaviListener(this);
            //清除之前计算的线路（独立算路不动已绘制的线路）
            if (!isIndependent) {
                // A drawn request removes the previous lines and overlays before the new
                // calculation starts.
                clearRoute();
            }
            // Stored so the asynchronous callbacks can answer this request and
            // drawDrivingRouteOverlay can reach the same POIs.
            this.mChannelResult = channelResult;
            this.mFromPoi = fromPoi;
            this.mWayPoints = wayPoints;
            this.mToPoi = toPoi;
            this.mStrategy = strategy;

            //起点marker
            LatLng startLatLng;
            if (mFromPoi.getCoordinate() == null) {
                // The marker needs a concrete position even when the SDK is given no start point.
                startLatLng = mNativeView.getCurrentLatlng();
            } else {
                startLatLng = mFromPoi.getCoordinate();
            }
            // For a drawn calculation the markers are positioned now but stay hidden until
            // onCalculateRouteSuccess shows them. An independent one leaves them as they are.
            if (!isIndependent) {
                // A drawn request places both markers now but hides them, so a failed calculation
                // leaves them hidden.
                mStartMarker.setMarkerOptions(mStartMarker.getOptions().position(startLatLng).anchor(0.5f, 0.5f).visible(false));
                //终点marker
                mEndMarker.setMarkerOptions(mEndMarker.getOptions().position(mToPoi.getCoordinate()).anchor(0.5f, 0.5f).visible(false));
            }
            // The SDK receives null as start when the POI has no coordinate, and the POI itself
            // otherwise.
            NaviPoi naviPoi = null;
            //当没有传起点的时候，就传null
            if (mFromPoi.getCoordinate() != null) {
                naviPoi = mFromPoi;
            }
            // The answer arrives later in onCalculateRouteSuccess or onCalculateRouteFailure, not
            // as a return value.
            mAMapNavi.calculateDriveRoute(naviPoi, toPoi, wayPoints, strategy);
            LogUtil.d(CLASS_NAME, "!----> fromPoi = " + mGson.toJson(mFromPoi) + ", toPoi = " + mGson.toJson(toPoi));
            LogUtil.d(CLASS_NAME, "!----> currentLatlng = " + mNativeView.getCurrentLatlng());
        }
    }

    /**
     * Removing the listener first keeps SDK route callbacks during navigation from reaching this
     * controller and its stored Result.
     */
    @Override
    public void startNavi() {
        //启动导航
        mAMapNavi.removeAMapNaviListener(this);
        Intent routeNaviActivityIntent = new Intent(context.getApplicationContext(), RouteNaviActivity.class);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        routeNaviActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(routeNaviActivityIntent);
    }

    /**
     * 计算路线成功
     *
     * @param channelResult 方法通道
     * @param aMapNaviPaths 路线
     */
    private void calculateSuccess(MethodChannel.Result channelResult, List<AMapNaviPath> aMapNaviPaths, boolean independentNavi) {
        // Builds a model with error code 0 and one converted path per route; the same JSON string
        // is pushed on the channel and returned to the caller.
        LogUtil.d(CLASS_NAME, "独立算路成功");
        AMapCalcRouteResultModel aMapCalcRouteResultModel = new AMapCalcRouteResultModel();
        aMapCalcRouteResultModel.setErrorCode(0);
        List<AMapNaviPathModel> aMapNaviPathList = new ArrayList<>();
        // Path i here matches routeOverlays entry i for drawn calculations, because both are
        // produced from the same ordered list.
        for (int i = 0; i < aMapNaviPaths.size(); i++) {
            AMapNaviPath path = aMapNaviPaths.get(i);
            aMapNaviPathList.add(convert(i, path, independentNavi));
        }
        aMapCalcRouteResultModel.setPaths(aMapNaviPathList);
        String aMapCalcRouteResultModelString = mGson.toJson(aMapCalcRouteResultModel);
        // Independent calculations answer on onMapCalcRouteSearchListener and drawn ones on
        // onMapNaviDriveManagerListener; the call that started the calculation gets the same answer.
        if (independentNavi) {
            mMethodChannel.invokeMethod("onMapCalcRouteSearchListener", aMapCalcRouteResultModelString);
        } else {
            mMethodChannel.invokeMethod("onMapNaviDriveManagerListener", aMapCalcRouteResultModelString);
        }
        // A Flutter Result may be answered only once, and each request is answered either here or
        // in calculateFail.
        channelResult.success(aMapCalcRouteResultModelString);
    }

    /**
     * 计算路线失败
     *
     * @param channelResult           方法通道
     * @param aMapCalcRouteResult     计算的结果
     * @param independentCalculateFlg 独立算路的标识
     */
    private void calculateFail(MethodChannel.Result channelResult, AMapCalcRouteResult aMapCalcRouteResult, boolean independentCalculateFlg) {
        // The SDK error code and detail only reach the log; Dart receives a fixed -1 and an empty
        // path list.
        LogUtil.e(CLASS_NAME, "独立算路失败, errorCode:" + aMapCalcRouteResult.getErrorCode(), new Exception(aMapCalcRouteResult.getErrorDetail()));
        AMapCalcRouteResultModel aMapCalcRouteResultModel = new AMapCalcRouteResultModel();
        aMapCalcRouteResultModel.setErrorCode(-1);
        aMapCalcRouteResultModel.setPaths(new ArrayList<>());
        String aMapCalcRouteResultModelString = mGson.toJson(aMapCalcRouteResultModel);
        if (independentCalculateFlg) {
            mMethodChannel.invokeMethod("onMapCalcRouteSearchListener", aMapCalcRouteResultModelString);
        } else {
            mMethodChannel.invokeMethod("onMapNaviDriveManagerListener", aMapCalcRouteResultModelString);
        }
        channelResult.success(aMapCalcRouteResultModelString);
    }

    /**
     * Clears the stored request, destroys both markers, unregisters the listener and destroys the
     * SDK singleton.
     */
    @Override
    public void onDestroy() {
        this.mFromPoi = null;
        this.mWayPoints.clear();
        this.mToPoi = null;
        this.routeOverlays.clear();
        mStartMarker.destroy();
        mEndMarker.destroy();

        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(this);
            // After this, AMapNavi.isDestroyed makes the next drawRouteNavigation call create a
            // new instance.
            AMapNavi.destroy();
        }
    }

    /**
     * Keeps the routes returned by the SDK in a map keyed by id, orders them twice, and keeps the
     * first of each order (once if they agree). Drawn calculations draw them and show the markers;
     * both kinds report them and reset the mode flag.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Only drawn calculations enable drawDrivingRouteOverlay; an independent success leaves
        // the flag as it was.
        if (!isIndependent) {
            calculateSuccess = true;
        }
        // The listener is removed before the result is processed, so each request is handled by
        // one callback.
        mAMapNavi.removeAMapNaviListener(this);
        if (!isIndependent) {
            clearRoute(); //清除之前计算的线路
        }
        //获取路径规划线路，显示到地图上
        int[] ids = aMapCalcRouteResult.getRouteid();
        //路径id->规划路径，根据路线id来改变选中的路线
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();

        // routes的key是路线id，value是对应的规划路径
        // 目的是要获取路线最优的两条，要把routes给排序
        TreeMap<Integer, AMapNaviPath> routes = new TreeMap<>();
        // Ids with no path are skipped, and a repeated id keeps one entry; the TreeMap orders
        // entries by ascending id.
        for (int i = 0; i < ids.length; i++) {
            AMapNaviPath aMapNaviPath = paths.get(ids[i]);
            if (aMapNaviPath != null) {
                routes.put(ids[i], aMapNaviPath);
            }
        }

        // 按照路线距离排序
        List<Map.Entry<Integer, AMapNaviPath>> entries1 = new ArrayList<>(routes.entrySet());
        // Collections.sort is stable, so routes of equal length keep ascending id order. Example:
        // ids 3, 1, 2 with lengths 5000, 4200 and 4200 give the order 1, 2, 3.
        Collections.sort(entries1, new Comparator<Map.Entry<Integer, AMapNaviPath>>() {
            @Override
            public int compare(Map.Entry<Integer, AMapNaviPath> o1, Map.Entry<Integer, AMapNaviPath> o2) {
                return Integer.compare(o1.getValue().getAllLength(), o2.getValue().getAllLength());
            }
        });
        //遍历
        for (Map.Entry<Integer, AMapNaviPath> entry : entries1) {
            LogUtil.d(CLASS_NAME, "!--->>> ############ entries1");
            LogUtil.d(CLASS_NAME, "!--->>> key: " + entry.getKey() + ", length:" + entry.getValue().getAllLength() + ", time:" + entry.getValue().getAllTime());
        }

        // 按照路线时间排序
        List<Map.Entry<Integer, AMapNaviPath>> entries2 = new ArrayList<>(routes.entrySet());
        // With the ids above and times 600, 700 and 550 this order is 2, 3, 1, so the kept routes
        // are 1 by length and 2 by time.
        Collections.sort(entries2, new Comparator<Map.Entry<Integer, AMapNaviPath>>() {
            @Override
            public int compare(Map.Entry<Integer, AMapNaviPath> o1, Map.Entry<Integer, AMapNaviPath> o2) {
                return Integer.compare(o1.getValue().getAllTime(), o2.getValue().getAllTime());
            }
        });
        //遍历
        for (Map.Entry<Integer, AMapNaviPath> entry : entries2) {
            LogUtil.d(CLASS_NAME, "!--->>> ############ entries2");
            LogUtil.d(CLASS_NAME, "!--->>> key: " + entry.getKey() + ", length:" + entry.getValue().getAllLength() + ", time:" + entry.getValue().getAllTime());
        }

        //排序路线Entry
        List<Map.Entry<Integer, AMapNaviPath>> entries = new ArrayList<>();
        // 第一条：距离最短路线，第二条：时间最短路线（相同时只保留一条）
        if (Objects.equals(entries1.get(0).getKey(), entries2.get(0).getKey())) {
            // Both orders start with the same route, so it is listed once and the result carries a
            // single path.
            entries.add(entries1.get(0));
        } else {
            entries.add(entries1.get(0));
            entries.add(entries2.get(0));
        }

        //遍历
        for (Map.Entry<Integer, AMapNaviPath> entry : entries) {
            //自定义排序遍历后的结果
            LogUtil.d(CLASS_NAME, "!--->>> ############ entries");
            LogUtil.d(CLASS_NAME, "!--->>> key: " + entry.getKey() + ", length:" + entry.getValue().getAllLength() + ", time:" + entry.getValue().getAllTime());
        }

        // The reported list follows the same order as the overlays drawn below.
        List<AMapNaviPath> aMapNaviPaths = new ArrayList<>();
        for (Map.Entry<Integer, AMapNaviPath> entry : entries) {
            AMapNaviPath iPath = entry.getValue();
            LogUtil.d(CLASS_NAME, "算路排序: " + iPath.getAllLength() + ", routeId: " + entry.getKey());
            //绘制路线
            if (!isIndependent) {
                // Independent calculations keep whatever overlays are already on the map and draw
                // nothing new.
                drawRoutes(entry.getKey(), iPath);
            }
            aMapNaviPaths.add(iPath);
        }
        //计算完成
        calculateSuccess(mChannelResult, aMapNaviPaths, isIndependent);
        //设置规划成功后，起点和终点的Marker的可见性
        if (!isIndependent) {
            // Shown only after a drawn calculation succeeded; they were hidden when the request
            // was made.
            mStartMarker.setVisible(true);
            mEndMarker.setVisible(true);
        }
        //reset
        isIndependent = false;
    }


    /**
     * Results arrive through the AMapCalcRouteResult overload; this older form is left empty.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
    }

    /**
     * A drawn failure disables drawDrivingRouteOverlay; the previous routes were already cleared
     * when the request was made, and the markers stay hidden.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        if (!isIndependent) {
            calculateSuccess = false;
        }
        // Unregistered here too, so a later request starts with a fresh registration.
        mAMapNavi.removeAMapNaviListener(this);
        calculateFail(mChannelResult, aMapCalcRouteResult, isIndependent);
        //reset
        isIndependent = false;
    }

    /**
     * Failures arrive through the AMapCalcRouteResult overload; this form is left empty.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
    }

    /**
     * The remaining listener callbacks are left empty; the listener is only registered between a
     * calculation request and its result.
     */
    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfo, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }
}
