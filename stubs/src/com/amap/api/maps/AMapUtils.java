// Stand-in for the AMap SDK's AMapUtils: great-circle distance between two points, and hand-over
// of a navigation request to the AMap app (AMapException when no app takes the request) or to its
// download page.
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;

public final class AMapUtils {

    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final String DOWNLOAD_PAGE = "https://mobile.amap.com/";

    private AMapUtils() {
    }

    /** Distance in metres along the earth's surface (haversine on a sphere). */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return (float) (EARTH_RADIUS_M * c);
    }

    /**
     * Starts navigation to the target point in the AMap app.
     *
     * @throws AMapException when no installed app handles the request
     */
    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        LatLng target = para.getTargetPoint();
        if (target == null) {
            throw new AMapException("no target point");
        }
        Uri uri = Uri.parse("androidamap://navi?lat=" + target.latitude + "&lon=" + target.longitude
                + "&dev=0&style=" + para.getNaviStyle());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = context.getPackageManager();
        if (intent.resolveActivity(pm) == null) {
            throw new AMapException("AMap app not installed");
        }
        context.startActivity(intent);
    }

    /** Opens the AMap app's download page in the browser. */
    public static void getLatestAMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_PAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no browser: nothing to open
        }
    }
}
