package com.netease.nimlib.sdk.avchat;

/**
 * Stand-in for the NetEase NIM SDK's AVChatCallback: the answer to an audio/video request, given
 * on the main thread.
 */
public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
