// Stand-in for the AMap SDK's Text: a text item the map holds, made from the TextOptions given to
// AMap.addText.
package com.amap.api.maps.model;

public final class Text {

    private final LatLng position;

    /** Made by the stand-in AMap from the options given to addText. */
    public Text(TextOptions options) {
        position = options.position;
    }
}
