package com.netease.nimlib.r;

/**
 * Stand-in for the NetEase NIM SDK's internal file-name helper.
 */
public final class l {
    /** The file name's extension: the text after its last dot, or "" when it has none. */
    public static String a(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
