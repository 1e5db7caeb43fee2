// Stand-in for the AMap SDK's Marker: a marker the map holds, made from the MarkerOptions given
// to AMap.addMarker.
package com.amap.api.maps.model;

public final class Marker {

    private final LatLng position;

    /** Made by the stand-in AMap from the options given to addMarker. */
    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }
}
