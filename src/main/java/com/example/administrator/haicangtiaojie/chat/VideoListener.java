package com.example.administrator.haicangtiaojie.chat;

import java.util.Map;

/**
 * Callbacks for video meeting events; uid identifies the affected member.
 */
public interface VideoListener {

    void onKickOutSuccess(String uid); // 踢出常委会的 回调

    void onAcceptConfirm(); // 同意加入常委会的 回调

    void onUserLeave(String uid); //移除视频的 回调

    void onVideoOff(String uid); // 视频关闭的 回调

    void onVideoOn(String uid); // 视频开启的 回调

    void onTabChange(boolean b); // 切换当前界面的 回调

    /**
     * The map goes from member uid to an integer level.
     */
    void onReportSpeaker(Map<String, Integer> reportSpeakerList); // 当前正在说话的人 回调

}
