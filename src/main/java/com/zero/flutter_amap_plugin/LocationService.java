package com.zero.flutter_amap_plugin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Foreground service of startBackgroundLocation: sends each location to Dart as an event.
 */
public class LocationService extends Service implements AMapLocationListener {

    private static final String CHANNEL_ID = "background_location";
    private static final int NOTIFICATION_ID = 10086;

    //定位客户端
    private AMapLocationClient mLocationClient = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForegroundService requires startForeground right away.
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Background location",
                NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Locating in the background")
                .build();
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(2000);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onLocationChanged");
        if (location.getErrorCode() == 0) {
            event.put("latitude", location.getLatitude());
            event.put("longitude", location.getLongitude());
            event.put("accuracy", location.getAccuracy());
            event.put("time", location.getTime());
        } else {
            event.put("errorCode", location.getErrorCode());
        }
        PluginDelegate.getInstance().addEvent(event);
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
