// Stand-in for the AMap SDK's BitmapDescriptor: the look of a marker, either a default pin of a
// hue or a drawable resource.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final float hue;
    final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }
}
