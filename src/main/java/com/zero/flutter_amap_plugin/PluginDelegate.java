/*
 * Bridges a Flutter app to the AMap navigation SDK and to Android power and settings screens.
 * Flutter method calls arrive in onMethodCall, which matches the method name and hands the call
 * and its Result to a handler; the handlers reply through that Result. Events travel the other
 * way: onListen stores the sink, addEvent forwards to it, and onCancel clears it. The activity
 * given to the constructor is the shared context for permission requests, SDK calls, settings
 * intents and the background service. The constructor also publishes the instance in a static
 * field, so other code can reach the delegate through getInstance.
 */
package com.zero.flutter_amap_plugin;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.Map;

/**
 * One object can serve as both the method-call handler and the stream handler, so calls and events
 * share the same activity and sink.
 */
public class PluginDelegate implements
        EventChannel.StreamHandler, MethodChannel.MethodCallHandler {

    private final String TAG = "PluginDelegate";
    /**
     * Overwritten by every constructor call, so getInstance returns the most recently created
     * delegate, or null before the first one exists.
     */
    private static PluginDelegate _instance = null;
    /**
     * Must be set before any handler runs; almost every handler dereferences it to start intents
     * or reach system services.
     */
    public Activity activity;
    public FlutterPlugin.FlutterPluginBinding bind;
    /**
     * Non-null only between onListen and onCancel; addEvent checks it to decide whether to forward
     * anything.
     */
    private EventChannel.EventSink eventSink;
    private MethodChannel.Result result;

    private Button btLocation, btEnableBackgroundLocation, btDisableBackgroundLocation;
    private TextView tvResult;
    //定位客户端
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    public PluginDelegate(Activity activity, FlutterPlugin.FlutterPluginBinding bind) {
        this.activity = activity;
        this.bind = bind;
        // Publishing in the constructor means the static reference points at the new delegate as
        // soon as construction finishes.
        _instance = this;
    }

    public static PluginDelegate getInstance() {
        return _instance;
    }

    // Flutter 主动分发
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Dispatch is an exact, case-sensitive string match; an unknown name falls through to
        // notImplemented, which the Dart side receives as a MissingPluginException.
        final String method = call.method;
        Log.d(TAG, "MethodChannel onMethodCall method:" + method + " arguments:" + call.arguments);
        if ("getPlatformVersion".equals(method)) {
            this.getPlatformVersion(call, result);
        } else if ("initAmap".equals(method)) {
            this.initAmap(call, result);
        } else if ("updatePrivacyShow".equals(method)) {
            this.updatePrivacyShow(call, result);
        } else if ("updatePrivacyAgree".equals(method)) {
            this.updatePrivacyAgree(call, result);
        } else if ("showRouteActivity".equals(method)) {
            this.showRouteActivity(call, result);
        } else if ("startAimlessMode".equals(method)) {
            this.startAimlessMode(call, result);
        } else if ("stopAimlessMode".equals(method)) {
            this.stopAimlessMode(call, result);
        } else if ("startBackgroundLocation".equals(method)) {
            this.startBackgroundLocation(call, result);
        } else if ("stopBackgroundLocation".equals(method)) {
            this.stopBackgroundLocation(call, result);
        } else if ("requestIgnoreBatteryOptimizations".equals(method)) {
            this.requestIgnoreBatteryOptimizations(call, result);
        } else if ("isIgnoringBatteryOptimizations".equals(method)) {
            this.isIgnoringBatteryOptimizations(call, result);
        } else if ("openBatteryOptimizationSettings".equals(method)) {
            this.openBatteryOptimizationSettings(call, result);
        } else if ("openAppBatterySettings".equals(method)) {
            this.openAppBatterySettings(call, result);
        } else if ("isOpenBatteryOptimization".equals(method)) {
            // This name and isIgnoringBatteryOptimizations reach the same check, so both return
            // the same value.
            this.isOpenBatteryOptimization(call, result);
        } else if ("showNavi".equals(method)) {
            this.showNavi(call, result);
        } else {
            result.notImplemented();
        }
    }

    // 开始监听Event
    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        Log.d(TAG, "EventChannel onListen arguments:" + arguments);
        // A second onListen replaces the earlier sink, so only the latest listener gets events.
        this.eventSink = eventSink;
    }

    // 取消监听Event
    @Override
    public void onCancel(Object arguments) {
        Log.d(TAG, "EventChannel onCancel");
        // Clearing the sink makes later addEvent calls no-ops instead of sending to a cancelled
        // stream.
        eventSink = null;
    }

    // Event数据分发
    public void addEvent(Object event) {
        // Events sent while nobody listens are dropped, not queued.
        if (eventSink != null) {
            Log.d(TAG, "EventChannel addEvent event:" + event.toString());
            eventSink.success(event);
        }
    }

    // 获取当前系统版本
    public void getPlatformVersion(MethodCall call, MethodChannel.Result result) {
        // Reports the OS release string with a prefix, for example "Android 13".
        result.success("Android " + Build.VERSION.RELEASE);
    }

    // 初始化高德地图
    public void initAmap(MethodCall call, MethodChannel.Result result) {
        // ACCESS_BACKGROUND_LOCATION has to stay the last entry, because the trim below removes
        // the final element by position.
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        };
        // From Android 11 a request that holds background location together with foreground location
        // is ignored whole, so there it asks for the others alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With six entries, copyOf to length 5 keeps the first five and drops only the
            // background-location permission.
            perms = Arrays.copyOf(perms, perms.length - 1);
        }
        // The request is asynchronous: the method goes on to SDK setup at once without waiting for
        // the user's answer.
        ActivityCompat.requestPermissions(activity, perms, 10086);

        Log.d(TAG, "initAmap");
        // A missing "key" argument yields null, which is passed unchanged to setApiKey.
        String key = call.argument("key");
        try {
            // The navigation singleton is created before the key is set; an AMapException from
            // either call is reported as false rather than as a channel error.
            AMapNavi.getInstance(activity.getApplicationContext());
            AMapNavi.setApiKey(activity.getApplicationContext(), key);
        } catch (AMapException e) {
            Log.e(TAG, e.getErrorMessage());
            result.success(false);
            // Returning here keeps the Result from being answered twice.
            return;
        }
        result.success(true);
    }

    // 显示路线/导航
    public void showRouteActivity(MethodCall call, MethodChannel.Result result) {

        // 天/夜模式
        int naviType = call.argument("naviType");
        // true: 显示路径规划页 false: 立即导航
        boolean routePageType = call.argument("routePageType");
        // 播报语言
        int broadcastMode = call.argument("broadcastMode");

        // naviType, routePageType and broadcastMode above are unboxed into primitives, so the Dart
        // side must send all three; start, end and carInfo may be absent and then arrive as null.
        Map<String, Object> start = call.argument("start");
        Map<String, Object> end = call.argument("end");

        Map<String, Object> carInfo = call.argument("carInfo");

        // parsePoi returns null for a missing map, so a missing start or end reaches
        // AmapNaviParams as a null POI.
        Poi startPOI = parsePoi(start);
        Poi endPOI = parsePoi(end);

        // routePageType true opens the route-planning page (ROUTE); false starts guidance at once
        // (NAVI).
        AmapNaviParams naviParams = new AmapNaviParams(startPOI, null, endPOI, AmapNaviType.DRIVER, routePageType ? AmapPageType.ROUTE : AmapPageType.NAVI);
        // 使用内部语音
        naviParams.setUseInnerVoice(true);
        // 设置播报语言，可以用来设置不同语言及方言
        naviParams.setBroadcastMode(activity.getApplicationContext(), broadcastMode);
        // 设置天/夜模式
        naviParams.setNaviMode(naviType);
        // 对车辆种类和限行条件进行设置。
        parseCarInfo(carInfo, naviParams);

        AmapCallback callback = new AmapCallback();
        // AmapPageType: ROUTE-显示路径规划页, NAVI-立即导航
        AmapNaviPage.getInstance().showRouteActivity(activity.getApplicationContext(), naviParams, callback);
        // True only means the route page was requested; it does not report whether planning or
        // navigation succeeded.
        result.success(true);
    }

    /**
     * Expects {"name": String, "coordinate": {"lat": double, "lng": double}, "poiid": any}; lat
     * and lng are cast to double, so they must arrive as floating-point values, and a whole number
     * sent from Dart as an int would fail the cast.
     */
    private Poi parsePoi(Map<String, Object> params) {
        if (params != null) {
            String name = (String) params.get("name");
            Map<String, Object> coordinate = (Map<String, Object>) params.get("coordinate");
            double lat = (double) coordinate.get("lat");
            double lng = (double) coordinate.get("lng");
            LatLng latLng = new LatLng(lat, lng);
            // poiid may be any type and is converted with toString, for example 12345 becomes
            // "12345"; when absent it becomes an empty string.
            Object poiId = params.get("poiid");
            if (null == poiId) {
                poiId = "";
            }
            return new Poi(name, latLng, poiId.toString());
        }
        return null;
    }

    private void parseCarInfo(Map<String, Object> carInfo, AmapNaviParams naviParams) {
        // A null map leaves the navigation parameters without car info.
        if (carInfo == null) {
            return;
        }
        // Each key is optional; a present value is stored as its string form, so a height of 3.5
        // becomes "3.5", and absent keys leave the field at its default.
        AMapCarInfo mAMapCarInfo = new AMapCarInfo();

        Object carNumber = carInfo.get("carNumber");
        if (carNumber != null) {
            mAMapCarInfo.setCarNumber(carNumber.toString());
        }

        //设置车辆类型
        Object carType = carInfo.get("carType");
        if (carType != null) {
            mAMapCarInfo.setCarType(carType.toString());
        }

        //设置车轴个数
        Object axis = carInfo.get("axis");
        if (axis != null) {
            mAMapCarInfo.setVehicleAxis(axis.toString());
        }

        //设置车辆高度
        Object height = carInfo.get("height");
        if (height != null) {
            mAMapCarInfo.setVehicleHeight(height.toString());
        }
        //设置车辆宽度
        Object width = carInfo.get("width");
        if (width != null) {
            mAMapCarInfo.setVehicleWidth(width.toString());
        }
        //设置车辆长度
        Object length = carInfo.get("length");
        if (length != null) {
            mAMapCarInfo.setVehicleLength(length.toString());
        }
        //设置车辆尺寸
        Object size = carInfo.get("size");
        if (size != null) {
            mAMapCarInfo.setVehicleSize(size.toString());
        }
        //设置车辆重量
        Object weight = carInfo.get("weight");
        if (weight != null) {
            mAMapCarInfo.setVehicleWeight(weight.toString());
        }
        //设置车辆载重
        Object load = carInfo.get("load");
        if (load != null) {
            mAMapCarInfo.setVehicleLoad(load.toString());
        }

        // The car info is attached only once all present fields have been copied into it.
        naviParams.setCarInfo(mAMapCarInfo);
    }

    public void startAimlessMode(MethodCall call, MethodChannel.Result result) {
        // "aimlessMode" is unboxed into an int, so it must be present, and its value goes to the
        // SDK unchanged.
        int type = call.argument("aimlessMode");
        try {
            // An AMapException from the SDK is turned into a false reply, with the stack trace
            // printed.
            AMapNavi.getInstance(activity.getApplicationContext()).startAimlessMode(type);
        } catch (AMapException e) {
            e.printStackTrace();
            result.success(false);
            return;
        }
        result.success(true);
    }

    public void stopAimlessMode(MethodCall call, MethodChannel.Result result) {
        try {
            // Stopping uses the same singleton that startAimlessMode started.
            AMapNavi.getInstance(activity.getApplicationContext()).stopAimlessMode();
        } catch (AMapException e) {
            e.printStackTrace();
            result.success(false);
            return;
        }
        result.success(true);
    }

    public void requestIgnoreBatteryOptimizations(MethodCall call, MethodChannel.Result result) {
        try {
            // PowerManager.isIgnoringBatteryOptimizations exists only from API 23, so the check
            // runs only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packageName = activity.getPackageName();
                PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // The system allow-list prompt is shown only when the app is not already exempt.
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    activity.startActivity(intent);
                    // True means the prompt was launched, not that the user accepted; calling
                    // isIgnoringBatteryOptimizations afterwards shows the real state.
                    result.success(true);
                } else {
                    result.success(true); // 已经是忽略优化状态
                }
            } else {
                // Android 6.0 以下，不需要此功能
                result.success(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, for example no activity being able to handle the intent, is reported
            // as false.
            result.success(false);
        }
    }

    // 返回当前app是否在省电Battery中设置为允许
    public void isIgnoringBatteryOptimizations(MethodCall call, MethodChannel.Result result) {
        try {
            // Below API 23 the platform has no battery optimization, so the app is reported as
            // exempt.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                result.success(true);
                return;
            }
            String packageName = activity.getPackageName();
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            // A null PowerManager is treated as not exempt.
            boolean isIgnoring = powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName);
            result.success(isIgnoring);
        } catch (Exception e) {
            e.printStackTrace();
            result.success(false);
        }
    }

    public void openBatteryOptimizationSettings(MethodCall call, MethodChannel.Result result) {
        // Tries up to three screens in order: a brand-specific component, then the system battery
        // optimization list, then the app details page; the first startActivity that does not
        // throw answers the Result and returns.
        try {
            Intent intent = new Intent();
            String packageName = activity.getPackageName();
            // The brand is lower-cased and matched with contains, so a check covers any brand
            // string that includes it, whatever its case.
            String manufacturer = Build.BRAND.toLowerCase();

            // Stays null for brands not listed below, which sends the flow straight to the generic
            // screens.
            ComponentName comp = null;

            // 根据不同厂商设置对应的 Activity
            if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
                comp = new ComponentName("com.miui.powerkeeper",
                        "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
            } else if (manufacturer.contains("oppo") || manufacturer.contains("realme")) {
                comp = new ComponentName("com.coloros.oppoguardelf",
                        "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
            } else if (manufacturer.contains("vivo")) {
                comp = new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
            } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                // 华为：尝试启动后台管理
                comp = new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } else if (manufacturer.contains("meizu")) {
                comp = new ComponentName("com.meizu.safe",
                        "com.meizu.safe.permission.SmartBGActivity");
            }

            if (comp != null) {
                try {
                    intent.setComponent(comp);
                    // NEW_TASK lets the settings screen open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    result.success(true);
                    // Returning after the reply keeps the later fallbacks from starting a second
                    // screen or answering again.
                    return;
                } catch (Exception e) {
                    // 特定 Activity 启动失败，继续尝试其他方案
                }
            }

            // 通用方案：尝试标准忽略电池优化页（Android 6.0+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // A fresh intent is built so the component set above does not carry over to
                    // the generic action.
                    intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    result.success(true);
                    return;
                } catch (Exception e) {
                    // 继续尝试下一个方案
                }
            }

            // 兜底方案：打开应用详情页
            try {
                // The package URI opens the details page for this app instead of a list.
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                result.success(true);
            } catch (Exception e) {
                e.printStackTrace();
                result.success(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The outer catch covers failures before any screen is tried, such as getPackageName
            // or toLowerCase throwing.
            result.success(false);
        }
    }

    /**
     * 检查是否已忽略电池优化（应用始终保持运行）
     * Flutter 调用：channel.invokeMethod('isOpenBatteryOptimization')
     * 返回 true：已在白名单（后台不被限制）
     * 返回 false：未在白名单（可能被系统杀掉）
     */
    public void isOpenBatteryOptimization(MethodCall call, MethodChannel.Result result) {
        // 复用已有的检查逻辑
        isIgnoringBatteryOptimizations(call, result);
    }

    /**
     * 打开应用的电池设置页面
     * Flutter 调用：channel.invokeMethod('openAppBatterySettings')
     * 1. 尝试打开厂商的电池管理页面
     * 2. 如果失败，尝试系统的电池设置页面
     * 3. 再失败，打开系统的忽略电池优化列表（Android 6.0+）
     * 4. 最终降级到显示应用详情
     */
    public void openAppBatterySettings(MethodCall call, MethodChannel.Result result) {
        try {
            String packageName = activity.getPackageName();
            // A null brand becomes an empty string, which matches no branch, so such devices go
            // straight to the generic actions.
            String manufacturer = (Build.BRAND == null) ? "" : Build.BRAND.toLowerCase();

            // 获取应用名称
            String appName = getAppLabel();

            // Left null for brands without a list, including the branch with an empty body, so
            // those skip the brand-specific loop.
            ComponentName[] componentsToTry = null;

            // 根据不同厂商设置对应的 Activity 列表（按优先级排序）
            if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
                // 小米：MIUI 的省电策略（尝试多个 Activity）
                componentsToTry = new ComponentName[]{
                    new ComponentName("com.miui.powerkeeper",
                            "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"),
                    new ComponentName("com.miui.powerkeeper",
                            "com.miui.powerkeeper.ui.PowerSettings")
                };
            } else if (manufacturer.contains("oppo") || manufacturer.contains("realme")) {
                // OPPO：无特定页面，直接使用通用方案
            } else if (manufacturer.contains("vivo")) {
                // VIVO：尝试多个 Activity
                componentsToTry = new ComponentName[]{
                    new ComponentName("com.iqoo.powersaving",
                            "com.iqoo.powersaving.PowerSavingManagerActivity"),
                    new ComponentName("com.vivo.abe",
                            "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")
                };
            } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                // 华为：尝试打开电池相关页面
                componentsToTry = new ComponentName[]{
                    new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.battery.ui.PowerConsumptionInfoActivity"),
                    new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.battery.ui.PowerConsumptionActivity"),
                    new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.battery.ui.BatteryOptimizeActivity")
                };
            } else if (manufacturer.contains("meizu")) {
                // 魅族
                componentsToTry = new ComponentName[]{
                    new ComponentName("com.meizu.safe",
                            "com.meizu.safe.powerui.PowerAppPermissionActivity")
                };
            }

            // 尝试打开针对特定厂商的电池管理页
            if (componentsToTry != null) {
                // Components are tried in array order and the first that starts wins; a throwing
                // startActivity moves on to the next one.
                for (ComponentName targetComp : componentsToTry) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(targetComp);

                        // 附加应用信息参数
                        intent.putExtra("package_name", packageName);
                        intent.putExtra("package", packageName);
                        intent.putExtra("packageLabel", appName);
                        intent.putExtra("package_label", appName);
                        intent.putExtra("extra_pkgname", packageName);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        result.success(true);
                        return;
                    } catch (Exception e) {
                        // 继续尝试下一个
                    }
                }
                
                // 华为特殊处理：如果所有厂商特定页面都失败，尝试应用详情页
                if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                    // Only for this brand pair, after all its components fail, the app details
                    // page is tried before the generic actions.
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + packageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        result.success(true);
                        return;
                    } catch (Exception e) {
                    }
                }
            }

            // 通用方案 1：尝试标准的"省电优化"或"后台限制"页面
            String[] actions = new String[]{
                "android.settings.APP_BATTERY_SETTINGS",
                Settings.ACTION_BATTERY_SAVER_SETTINGS,        // 省电设置
                Intent.ACTION_POWER_USAGE_SUMMARY              // 电池使用情况
            };

            // Actions are tried in array order; an action with no handling activity throws and the
            // loop moves on.
            for (String action : actions) {
                try {
                    Intent intent = new Intent(action);
                    // Only the per-app battery action gets this app's package URI; the other two
                    // open system-wide screens.
                    if ("android.settings.APP_BATTERY_SETTINGS".equals(action)) {
                        intent.setData(Uri.parse("package:" + packageName));
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    result.success(true);
                    return;
                } catch (Exception e) {
                    // 继续尝试下一个
                }
            }

            // 通用方案 2：打开标准的"忽略电池优化"列表
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The system allow-list screen requires API 23, so older devices skip to the
                // details page.
                try {
                    Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    result.success(true);
                    return;
                } catch (Exception e) {
                }
            }

            // 兜底方案：打开应用详情页
            try {
                // Last resort; false is returned only if even the app details page cannot be
                // opened.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                result.success(true);
            } catch (Exception e) {
                e.printStackTrace();
                result.success(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Catches failures outside the individual attempts, for example in getPackageName.
            result.success(false);
        }
    }

    /**
     * 获取应用名称
     */
    private String getAppLabel() {
        // Any failure yields an empty string, so the label extras are never null.
        try {
            CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
            return label != null ? label.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    // 开始后台定位
    public void startBackgroundLocation(MethodCall call, MethodChannel.Result result) {
        Log.d(TAG, "开始后台定位+++++++++++++++++startBackgroundLocation");
        try {
            // On API 26 and above a background-started service must be launched with
            // startForegroundService, which obliges the service to call startForeground shortly
            // after it starts.
            Intent serviceIntent = new Intent(activity, LocationService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(serviceIntent);
            } else {
                activity.startService(serviceIntent);
            }
            result.success(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike most handlers, failures here are sent as a channel error with code
            // "LOC_ERROR" rather than as false.
            result.error("LOC_ERROR", e.getMessage(), null);
        }
    }

    // 停止后台定位
    public void stopBackgroundLocation(MethodCall call, MethodChannel.Result result) {
        Log.d(TAG, "停止后台定位-----------------stopBackgroundLocation");
        try {
            Intent serviceIntent = new Intent(activity, LocationService.class);
            // Stopping a service that is not running does not throw, so this still replies true.
            activity.stopService(serviceIntent);
            result.success(true);
        } catch (Exception e) {
            e.printStackTrace();
            result.error("LOC_ERROR", e.getMessage(), null);
        }
    }

    //点
    LatLng p1 = new LatLng(39.993266, 116.473193);
    /**
     * Fixed coordinates; showNavi uses p3 as its start POI and p2 as its end POI.
     */
    LatLng p2 = new LatLng(39.917337, 116.397056);//故宫博物院
    LatLng p3 = new LatLng(39.904556, 116.427231);//北京站
    LatLng p4 = new LatLng(39.773801, 116.368984);
    LatLng p5 = new LatLng(40.041986, 116.414496);

    /**
     * Ignores the call arguments, starts FlutterAmapView with an explicit intent and replies true
     * once the activity has been requested.
     */
    public void showNavi(MethodCall call, MethodChannel.Result result) {
        // 导航参数
        AmapNaviParams naviParams = new AmapNaviParams(new Poi("北京站", p3, ""), null, new Poi("故宫博物院", p2, ""), AmapNaviType.DRIVER);
        // 是否使用内部语音
        naviParams.setUseInnerVoice(true);
        Intent intent = new Intent(activity, FlutterAmapView.class);
        activity.startActivity(intent);
        result.success(true);
    }

    // 更新隐私合规展示
    public void updatePrivacyShow(MethodCall call, MethodChannel.Result result) {
        Log.d(TAG, "updatePrivacyShow");
        // Both flags are unboxed into booleans, so the Dart side must send both.
        boolean isContains = call.argument("isContains");
        boolean isShow = call.argument("isShow");
        // The flags are passed straight to the SDK with the activity as the context.
        MapsInitializer.updatePrivacyShow(activity, isContains, isShow);

        result.success(true);
    }

    // 更新隐私合规同意
    public void updatePrivacyAgree(MethodCall call, MethodChannel.Result result) {
        Log.d(TAG, "updatePrivacyAgree");
        // "isAgree" is unboxed, so a missing value cannot reach the SDK as null.
        boolean isAgree = call.argument("isAgree");
        MapsInitializer.updatePrivacyAgree(activity, isAgree);

        result.success(true);
    }
}
