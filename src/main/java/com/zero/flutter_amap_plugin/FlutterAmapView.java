/*
 * Activity holding a single MapView. Each lifecycle step, saved state included, is passed to the
 * map so that it is created, resumed, paused and destroyed with the screen.
 */
package com.zero.flutter_amap_plugin;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps.MapView;

/**
 * The map screen that showNavi opens; its lifecycle is passed on to the map.
 */
public class FlutterAmapView extends Activity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = new MapView(this);
        mapView.onCreate(savedInstanceState);
        setContentView(mapView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
