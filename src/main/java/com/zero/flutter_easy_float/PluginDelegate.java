/*
 * Routes Flutter method-channel calls to show or close an EasyFloat floating window over the app.
 * For "show", a layout name from the call arguments is resolved to a resource id, and a window
 * pinned to the right edge is built that stays visible at all times. A tap on that window
 * relaunches the app through its launch intent. The most recently constructed delegate is kept in
 * a static field for getInstance, and the activity field supplies the context for every call.
 */
package com.zero.flutter_easy_float;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PluginDelegate implements MethodChannel.MethodCallHandler {

    private final String TAG = "PluginDelegate";

    public Activity activity;
    public FlutterPlugin.FlutterPluginBinding bind;

    /**
     * Overwritten by each constructor call and null until the first delegate exists.
     */
    private static PluginDelegate _instance;

    public PluginDelegate(Activity activity, FlutterPlugin.FlutterPluginBinding bind) {
        this.activity = activity;
        this.bind = bind;
        _instance = this;
    }

    public static PluginDelegate getInstance(){
        return _instance;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        Log.d(TAG, "MethodChannel onMethodCall method:" + method+" arguments:"+call.arguments);
        // Any method name other than "show" or "dismiss" is answered with notImplemented.
        if ("show".equals(method)) {
            show(call, result);
        } else if ("dismiss".equals(method)) {
            dismiss(call, result);
        } else {
            result.notImplemented();
        }
    }

    public void show(MethodCall call, MethodChannel.Result result){

        String layout = call.argument("layout");
        // getIdentifier yields 0 when the name matches no layout resource in the app's package.
        int layoutId = getLayoutId(layout);
        EasyFloat.with(activity)
                .setLayout(layoutId)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_RIGHT)
                .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL,-20, 0)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {

                        // no view when the float window could not be created
                        if (view == null) {
                            return;
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // 点击按钮，open app
                                Intent startMainIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                                activity.startActivity(startMainIntent);
                            }
                        });
                    }

                    @Override
                    public void dragEnd(View floatView) {

                    }

                    @Override
                    public void touchEvent(View view, MotionEvent event) {

                    }

                    @Override
                    public void drag(View view, MotionEvent event) {

                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void show(View view) {

                    }
                })
                .show();
        // The reply is sent as soon as the window is requested, before createdResult reports
        // whether creation succeeded.
        result.success(null);
    }

    public void dismiss(MethodCall call, MethodChannel.Result result){
        EasyFloat.dismiss();
        result.success(null);
    }

    /**
     * Looks the name up among "layout" resources of the activity's own package.
     */
    private int getLayoutId(String layoutName){
        return activity.getResources().getIdentifier(
                layoutName, "layout", activity.getPackageName());
    }
}
