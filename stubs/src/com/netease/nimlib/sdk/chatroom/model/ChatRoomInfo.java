package com.netease.nimlib.sdk.chatroom.model;

/**
 * Stand-in for the NetEase NIM SDK's ChatRoomInfo: the app only declares a field of this type.
 */
public class ChatRoomInfo {
}
