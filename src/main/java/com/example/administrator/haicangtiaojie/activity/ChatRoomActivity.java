package com.example.administrator.haicangtiaojie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.VideoListener;
import com.example.administrator.haicangtiaojie.fragment.ChatRoomFragment;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;

import java.util.Map;

/**
 * ChatRoomActivity 视频会议室: hosts ChatRoomFragment, which joins the case's meeting room.
 */
public class ChatRoomActivity extends BaseActivity implements VideoListener {

    /**
     * The keys start() writes and onCreate reads must match.
     */
    private static final String EXTRA_ROOM_ID = "roomId";
    private static final String EXTRA_IS_CREATE = "isCreate";
    private static final String EXTRA_ROOM_NAME = "roomName";

    private ChatRoomFragment mChatRoomFragment;
    private String mRoomId;
    private boolean isCreate;
    private String mRoomName;
    /**
     * Makes initLiveVideo run once per instance; resuming after a pause does not rejoin.
     */
    private boolean isJoined;

    /**
     * Opens the meeting room of a case; the room is named by the case id.
     */
    public static void start(Context context, String roomId, boolean isCreate, String roomName) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_IS_CREATE, isCreate);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        Intent intent = getIntent();
        mRoomId = intent.getStringExtra(EXTRA_ROOM_ID);
        isCreate = intent.getBooleanExtra(EXTRA_IS_CREATE, false);
        mRoomName = intent.getStringExtra(EXTRA_ROOM_NAME);
        // The fragment joins the room it reads from the preferences.
        PreferenceManager.getInstance().setRoomId(mRoomId);
        mChatRoomFragment = new ChatRoomFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mChatRoomFragment)
                .commit();
    }

    /**
     * The fragment's view and its room observers exist from onStart on, so the live video starts
     * on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isJoined) {
            isJoined = true;
            // A recreated activity is a new instance and joins again on its first resume.
            mChatRoomFragment.initLiveVideo(mRoomName, isCreate, "");
        }
    }

    /**
     * Back asks, through the fragment, whether to leave the meeting; the fragment closes this
     * screen once the room is left.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself.
        mChatRoomFragment.onBackPressed();
    }

    /**
     * This screen ignores the VideoListener callbacks.
     */
    @Override
    public void onKickOutSuccess(String uid) {
    }

    @Override
    public void onAcceptConfirm() {
    }

    @Override
    public void onUserLeave(String uid) {
    }

    @Override
    public void onVideoOff(String uid) {
    }

    @Override
    public void onVideoOn(String uid) {
    }

    @Override
    public void onTabChange(boolean b) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> reportSpeakerList) {
    }
}
