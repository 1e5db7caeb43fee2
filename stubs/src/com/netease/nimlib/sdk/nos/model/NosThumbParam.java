package com.netease.nimlib.sdk.nos.model;

/**
 * Stand-in for the NetEase NIM SDK's NosThumbParam: asks a download for a thumbnail of the given
 * size and kind instead of the original.
 */
public class NosThumbParam {
    public ThumbType thumb;
    public int width;
    public int height;

    public enum ThumbType {
        Internal, Crop, External
    }
}
