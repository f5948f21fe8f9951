/*
 * Full-screen guidance page. It shows an AMapNaviView, starts GPS navigation on the shared
 * AMapNavi instance when created, and stops it when destroyed. The view's lifecycle calls are
 * passed on in step with the activity's own.
 */
package com.velnemex.maps.navi;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.velnemex.maps.utils.LogUtil;

/**
 * description：导航页面，按选中的路线开始 GPS 导航，页面销毁时停止导航
 */
public class RouteNaviActivity extends Activity {
    private static final String CLASS_NAME = "RouteNaviActivity";

    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNaviView = new AMapNaviView(this);
        mAMapNaviView.onCreate(savedInstanceState);
        setContentView(mAMapNaviView);
        try {
            // If getInstance throws, mAMapNavi stays null and the error is only logged, which is
            // why onDestroy checks it.
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.startNavi(NaviType.GPS);
        } catch (AMapException e) {
            LogUtil.e(CLASS_NAME, "启动导航失败", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        mAMapNaviView.onDestroy();
        if (mAMapNavi != null) {
            // Ends the navigation that onCreate began on the shared instance.
            mAMapNavi.stopNavi();
        }
        super.onDestroy();
    }
}
