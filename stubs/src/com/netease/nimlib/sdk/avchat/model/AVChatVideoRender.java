package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the NetEase NIM SDK's AVChatVideoRender: the surface a video stream is drawn on;
 * here a plain SurfaceView.
 */
public class AVChatVideoRender extends SurfaceView {
    public AVChatVideoRender(Context context) {
        super(context);
    }
}
