// Stand-in for the AMap SDK's positioning (a device, not rebuilt).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
