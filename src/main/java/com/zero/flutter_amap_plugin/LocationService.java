/*
 * Keeps locating while the app is in the background. On each start it puts itself in the
 * foreground with a low-importance notification, then starts one AMap location client polling
 * every 2000 ms. Every location or failure becomes an "onLocationChanged" event for the shared
 * PluginDelegate. onDestroy releases the client and removes the notification, and the service
 * cannot be bound.
 */
package com.zero.flutter_amap_plugin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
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
        Notification.Builder builder;
        // Notification channels exist from Android O, and a builder there needs a channel id;
        // older versions use the builder without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Background location",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Locating in the background")
                .build();
        // From Android Q the location foreground type is passed along with the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        // onStartCommand may run again for the same service; the null check keeps it to one client
        // and one listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(2000);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
        // START_STICKY asks the system to restart the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onLocationChanged");
        // Error code 0 is a location: the event carries latitude, longitude, accuracy and time.
        // Any other code sends only errorCode, so Dart tells the two apart by which keys are
        // present.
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
            // Cleared so that a later start builds a new client.
            mLocationClient = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
