package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for the NetEase NIM SDK's AVChatAudioFrame: an audio frame handed to the observer's
 * filter; the stand-in has no microphone, so none is ever made.
 */
public class AVChatAudioFrame {
}
