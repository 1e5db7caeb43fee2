// Stand-in for the AMap SDK's MyLocationStyle: how the map draws the user's position.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    long interval;
    int myLocationType;
    int strokeColor;
    int radiusFillColor;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
