package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK's SDKOptions: the options handed to NIMClient.init. The app
 * passes none, so the stand-in carries no settings.
 */
public class SDKOptions {
}
