package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for the NetEase NIM SDK's AVChatOptionalConfig: options for joining a channel. An
 * audience member only watches and sends no video of its own.
 */
public class AVChatOptionalConfig {
    private boolean audienceRole;

    public AVChatOptionalConfig enableAudienceRole(boolean enable) {
        audienceRole = enable;
        return this;
    }

    public boolean isAudienceRole() {
        return audienceRole;
    }
}
