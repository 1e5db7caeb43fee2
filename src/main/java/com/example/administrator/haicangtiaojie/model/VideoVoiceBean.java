package com.example.administrator.haicangtiaojie.model;

import android.view.SurfaceView;

/**
 * A member of the video meeting: the account, its video view and whether it is shown.
 */
public class VideoVoiceBean {
    private String account;
    /**
     * Holds a live view, which keeps its Context reachable. A bean kept after its screen closes
     * also keeps that view alive.
     */
    private SurfaceView surfaceView;
    private boolean show;

    public VideoVoiceBean() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
