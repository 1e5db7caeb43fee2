// Stand-in for the AMap SDK's NaviPara: the target point and route style of a navigation request
// handed to AMapUtils.openAMapNavi.
package com.amap.api.maps.model;

public final class NaviPara {

    private LatLng targetPoint;
    private int naviStyle;

    public void setTargetPoint(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }

    public void setNaviStyle(int naviStyle) {
        this.naviStyle = naviStyle;
    }

    /** Read by the stand-in AMapUtils.openAMapNavi. */
    public LatLng getTargetPoint() {
        return targetPoint;
    }

    /** Read by the stand-in AMapUtils.openAMapNavi. */
    public int getNaviStyle() {
        return naviStyle;
    }
}
