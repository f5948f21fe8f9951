package com.velnemex.maps.navi;

import android.graphics.Bitmap;

import com.amap.api.navi.model.NaviPoi;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * description：地图导航接口
 */
public interface NaviOperate {
    /**
     *  设置算路配置
     * paddingLeft 左边距
     * paddingRight 右边距
     * paddingTop 上边距
     * paddingBottom 下边距
     * startMark 起点标记
     * endMark 终点标记
     */
    void setDrawRouteConfig(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, Bitmap startMark, Bitmap endMark);

    /**
     * 构建绘制算路
     * channelResult 方法通道
     * fromPoi 起点
     * wayPoints 途经点列表
     * toPoi 终点
     */
    void drawRouteNavigation(MethodChannel.Result channelResult, NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, int strategy);

    /**
     * 启动导航
     */
    void startNavi();

    /**
     * 独立算路
     * channelResult 方法通道
     * fromPoi 起点
     * wayPoints 途经点列表
     * toPoi 终点
     */
    void independentCalculateRoute(MethodChannel.Result channelResult, NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, int strategy);

    /**
     * 算路排序
     * sortIndex 排序标识
     */
    void drawDrivingRouteOverlay(int sortIndex);

    /**
     * 销毁
     */
    void onDestroy();
}
