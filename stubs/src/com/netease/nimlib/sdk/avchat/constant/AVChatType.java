package com.netease.nimlib.sdk.avchat.constant;

/**
 * Stand-in for the NetEase NIM SDK's AVChatType: the kind of call a channel carries.
 */
public enum AVChatType {
    VIDEO
}
