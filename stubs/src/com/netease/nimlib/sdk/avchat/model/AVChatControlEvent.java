package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for the NetEase NIM SDK's AVChatControlEvent: a control command and the account that
 * sent it.
 */
public class AVChatControlEvent {
    private final byte controlCommand;
    private final String account;

    public AVChatControlEvent(byte controlCommand, String account) {
        this.controlCommand = controlCommand;
        this.account = account;
    }

    public byte getControlCommand() {
        return controlCommand;
    }

    public String getAccount() {
        return account;
    }
}
