package com.netease.nimlib.k.a.c;

/**
 * Stand-in for the NetEase NIM SDK's internal thumbnail kinds used when building a thumbnail URL.
 */
public enum d {
    Internal, Crop, External
}
