package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the NetEase NIM SDK's AVChatManager: multi-party audio/video channels. The cloud
 * side is kept in this process (each channel name with the accounts in it), and there is no
 * camera or microphone: renders are bound but nothing is drawn, and speakers report silence.
 * The channels live as long as the client: NIMClient.init starts afresh. Every answer, to a
 * callback or to the registered observers, is posted to the main thread, so none reaches the
 * caller while its request is still running. Codes: 200 joined, 404 not in that channel or chat,
 * 414 no channel name, 417 the channel is in use or this client is already in one.
 */
public class AVChatManager {
    private static AVChatManager instance;
    private static int instanceStart;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /** The cloud side: each channel name with the accounts in it. */
    private final Map<String, Set<String>> channels = new HashMap<>();
    private long lastChatId;

    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new ArrayList<>();

    private String channelName;
    private AVChatData chatData;
    private boolean audience;
    private boolean localVideoMuted;
    private final Set<String> remoteVideoMuted = new HashSet<>();
    private boolean reportSpeaker;

    private AVChatManager() {
    }

    /** The client's manager; a new start of the client (NIMClient.init) begins with a fresh one. */
    public static synchronized AVChatManager getInstance() {
        if (instance == null || instanceStart != com.netease.nimlib.d.c.starts()) {
            instance = new AVChatManager();
            instanceStart = com.netease.nimlib.d.c.starts();
        }
        return instance;
    }

    /** The permissions a video channel needs that the app has not been granted. */
    public static List<String> checkPermission(Context context) {
        List<String> missed = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missed.add(permission);
            }
        }
        return missed;
    }

    /** Creates a channel; a channel that still has accounts in it cannot be created again. */
    public void createRoom(String roomName, String extraMessage, final AVChatCallback<AVChatChannelInfo> callback) {
        if (TextUtils.isEmpty(roomName)) {
            fail(callback, 414);
            return;
        }
        Set<String> members = channels.get(roomName);
        if (members != null && !members.isEmpty()) {
            fail(callback, 417);
            return;
        }
        channels.put(roomName, new LinkedHashSet<String>());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new AVChatChannelInfo());
            }
        });
    }

    /**
     * Joins a channel: the callback gets the chat data, then the observers hear that the channel
     * was joined (200), that the call is established, and which accounts were already in it.
     */
    public void joinRoom(String roomName, AVChatType type, AVChatOptionalConfig config, final AVChatCallback<AVChatData> callback) {
        if (TextUtils.isEmpty(roomName)) {
            fail(callback, 414);
            return;
        }
        if (channelName != null) {
            fail(callback, 417);
            return;
        }
        Set<String> members = channels.get(roomName);
        if (members == null) {
            members = new LinkedHashSet<>();
            channels.put(roomName, members);
        }
        final List<String> others = new ArrayList<>(members);
        String account = account();
        members.add(account);
        channelName = roomName;
        audience = config != null && config.isAudienceRole();
        final AVChatData data = new AVChatData(++lastChatId, account);
        chatData = data;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
                for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                    observer.onJoinedChannel(200, null, null);
                }
                for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                    observer.onCallEstablished();
                }
                for (String other : others) {
                    for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                        observer.onUserJoined(other);
                    }
                }
            }
        });
    }

    /**
     * Leaves the channel this client is in; only the callback hears of it (onLeaveChannel is not
     * sent for a leave the app asked for).
     */
    public void leaveRoom(String roomName, final AVChatCallback<Void> callback) {
        if (channelName == null || !channelName.equals(roomName)) {
            fail(callback, 404);
            return;
        }
        Set<String> members = channels.get(roomName);
        if (members != null) {
            members.remove(account());
            if (members.isEmpty()) {
                channels.remove(roomName);
            }
        }
        channelName = null;
        chatData = null;
        audience = false;
        localVideoMuted = false;
        remoteVideoMuted.clear();
        reportSpeaker = false;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    /** Takes the keys set in the parameters; turning speaker reports on reports the channel once. */
    public void setParameters(AVChatParameters parameters) {
        if (parameters.containsKey(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER)) {
            reportSpeaker = parameters.getBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER);
            if (reportSpeaker && channelName != null) {
                final Map<String, Integer> speakers = new HashMap<>();
                for (String member : channels.get(channelName)) {
                    // No microphone here: every account in the channel is silent.
                    speakers.put(member, 0);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                            observer.onReportSpeaker(speakers, 0);
                        }
                    }
                });
            }
        }
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void muteRemoteVideo(String account, boolean mute) {
        if (mute) {
            remoteVideoMuted.add(account);
        } else {
            remoteVideoMuted.remove(account);
        }
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        stateObservers.remove(observer);
        if (register) {
            stateObservers.add(observer);
        }
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        controlObservers.remove(observer);
        if (register) {
            controlObservers.add(observer);
        }
    }

    /**
     * Sends a control command in the joined chat: the callback hears it was sent, then the
     * registered control observers receive it from this account.
     */
    public void sendControlCommand(long chatId, byte command, final AVChatCallback<Void> callback) {
        if (chatData == null || chatData.getChatId() != chatId) {
            fail(callback, 404);
            return;
        }
        final AVChatControlEvent event = new AVChatControlEvent(command, chatData.getAccount());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
                for (Observer<AVChatControlEvent> observer : new ArrayList<>(controlObservers)) {
                    observer.onEvent(event);
                }
            }
        });
    }

    /** Binds the own video to the render; only in a channel, and not as an audience member. */
    public boolean setupLocalVideoRender(AVChatVideoRender render, boolean mirror, int scalingType) {
        if (render == null || channelName == null || audience) {
            return false;
        }
        // No camera here: the render stays blank.
        return true;
    }

    /** Binds another account's video to the render; only for an account in the joined channel. */
    public boolean setupRemoteVideoRender(String account, AVChatVideoRender render, boolean mirror, int scalingType) {
        if (render == null || channelName == null || account == null || account.equals(account())
                || !channels.get(channelName).contains(account)) {
            return false;
        }
        // No stream arrives here: the render stays blank.
        return true;
    }

    private static String account() {
        LoginInfo info = com.netease.nimlib.d.c.loginInfo();
        return info == null ? null : info.getAccount();
    }

    private static void fail(final AVChatCallback<?> callback, final int code) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code);
            }
        });
    }

    private static void post(Runnable runnable) {
        com.netease.nimlib.d.c.post(runnable);
    }
}
