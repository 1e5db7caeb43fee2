package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK's Observer: receives the events it was registered for.
 */
public interface Observer<T> {
    void onEvent(T event);
}
