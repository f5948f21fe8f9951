// Stand-in for the AMap SDK (its jars hold only Android native libraries): what the project calls.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
