package com.netease.nimlib.sdk.nos.constant;

/**
 * Stand-in for the NetEase NIM SDK's NosTransferStatus: the state of an upload or download.
 */
public enum NosTransferStatus {
    transferring, transferred, fail
}
