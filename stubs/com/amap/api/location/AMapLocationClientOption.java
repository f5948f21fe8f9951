// Stand-in for the AMap SDK's positioning (a device, not rebuilt).
package com.amap.api.location;

public class AMapLocationClientOption {
    private long interval = 2000;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
