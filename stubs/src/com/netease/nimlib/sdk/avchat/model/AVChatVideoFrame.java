package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for the NetEase NIM SDK's AVChatVideoFrame: a video frame handed to the observer's
 * filter; the stand-in has no camera, so none is ever made.
 */
public class AVChatVideoFrame {
}
