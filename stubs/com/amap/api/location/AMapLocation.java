// Stand-in for the AMap SDK's positioning (a device, not rebuilt): a fix, or the error code of a failed one.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    public static final int ERROR_NO_PERMISSION = 12;

    private final int errorCode;

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
    }

    AMapLocation(int errorCode) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
