package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for the NetEase NIM SDK's AVChatData: the joined channel's chat id and the own
 * account in it.
 */
public class AVChatData {
    private final long chatId;
    private final String account;

    public AVChatData(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }
}
