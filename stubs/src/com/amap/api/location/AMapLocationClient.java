// Stand-in for the AMap location SDK's AMapLocationClient. There is no location device here:
// after startLocation the client reports one fix with error code 0, on the main looper, at the
// test position given by the system properties "amap.test.lat" and "amap.test.lon" (decimal
// degrees; by default 24.4846, 118.0332, in Haicang, Xiamen). stopLocation and onDestroy drop a
// fix not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    static final String PROPERTY_LAT = "amap.test.lat";
    static final String PROPERTY_LON = "amap.test.lon";
    private static final double DEFAULT_LAT = 24.4846;
    private static final double DEFAULT_LON = 118.0332;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean destroyed;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null && !destroyed) {
                l.onLocationChanged(makeFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        mainHandler.removeCallbacks(deliver);
        // Only one fix is posted, whatever the option says. AMap's client, with its default
        // option, keeps reporting fixes until stopLocation.
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private static AMapLocation makeFix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(readDegrees(PROPERTY_LAT, DEFAULT_LAT));
        location.setLongitude(readDegrees(PROPERTY_LON, DEFAULT_LON));
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setError(0, "success");
        return location;
    }

    private static double readDegrees(String property, double fallback) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
