package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase NIM SDK's AVChatParameters: named settings handed to
 * AVChatManager.setParameters; only the keys set are changed there.
 */
public class AVChatParameters {
    public static final String KEY_AUDIO_REPORT_SPEAKER = "audio_report_speaker";

    private final Map<String, Boolean> booleans = new HashMap<>();

    public void setBoolean(String key, boolean value) {
        booleans.put(key, value);
    }

    public boolean containsKey(String key) {
        return booleans.containsKey(key);
    }

    public boolean getBoolean(String key) {
        Boolean value = booleans.get(key);
        return value != null && value;
    }
}
