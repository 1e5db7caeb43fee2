package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

/**
 * Stand-in for the NetEase NIM SDK's AVChatChannelInfo: the answer to creating a channel; the app
 * reads nothing from it.
 */
public class AVChatChannelInfo implements Serializable {
}
