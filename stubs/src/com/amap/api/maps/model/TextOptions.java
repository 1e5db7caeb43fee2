// Stand-in for the AMap SDK's TextOptions: a text item placed on the map (position and style).
package com.amap.api.maps.model;

import android.graphics.Typeface;

public final class TextOptions {

    LatLng position;
    int fontColor;
    int backgroundColor;
    int fontSize;
    int alignX;
    int alignY;
    float zIndex;
    Typeface typeface;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
}
