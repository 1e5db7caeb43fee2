// Stand-in for the AMap location SDK's AMapLocation: a position fix (an android.location.Location)
// with the SDK's error code (0 = success) and error text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setError(int code, String info) {
        errorCode = code;
        errorInfo = info;
    }
}
