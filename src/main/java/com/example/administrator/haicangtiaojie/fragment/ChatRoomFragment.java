/*
 * Joins a multi-user video room through AVChatManager and shows each participant's video surface
 * as a half-screen-wide tile in a wrapping RecyclerView. The host activity must be a
 * ChatRoomActivity that also implements VideoListener, and it starts the join by calling
 * initLiveVideo. Call-state callbacks drive the tiles: onCallEstablished and onUserJoined record
 * accounts in userJoinedList and append VideoVoiceBean entries to mData, and onUserLeave removes
 * them using the positions remembered at bind time. The camera button mutes or unmutes local video
 * and sends control command 3 or 4, which peers handle in handleCallControl to show or hide that
 * user's tile. Every exit path ends in clearChatRoom, which on success reports the stop to the
 * server, logs out and finishes the host.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.ChatRoomActivity;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.annotation.OnMPermissionDenied;
import com.example.administrator.haicangtiaojie.annotation.OnMPermissionGranted;
import com.example.administrator.haicangtiaojie.annotation.OnMPermissionNeverAskAgain;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.chat.VideoListener;
import com.example.administrator.haicangtiaojie.model.VideoVoiceBean;
import com.example.administrator.haicangtiaojie.tools.MPermission;
import com.example.administrator.haicangtiaojie.tools.MPermissionUtil;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.utils.ShowDialogUtil;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class ChatRoomFragment extends BaseFragment implements AVChatStateObserver {
    private final String TAG = ChatRoomFragment.class.getSimpleName();
    @BindView(R.id.im_out)
    ImageView mImOut;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.im_camera)
    ImageView mCamera;
    /**
     * Requested together under LIVE_PERMISSION_REQUEST_CODE, and the same array is checked again
     * by the denial handlers.
     */
    private static final String[] LIVE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    };//录音和摄像权限
    /**
     * Must match the value in the three permission annotations, or MPermission cannot route
     * results to those methods.
     */
    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    private ShowDialogUtil mShowDialogUtil;
    private Activity activity;
    /**
     * Set only when joinRoom succeeds; VoiceOrVideo reads its chat id, so the camera button does
     * nothing while this is null.
     */
    private AVChatData mAvChatData;
    //回调接口
    private VideoListener videoListener;
    private boolean disconnected = false;
    //房间号
    private String roomId;
    private ChatRoomInfo roomInfo;
    private boolean isPermissionInit = false;
    //是否显示了添加侧边栏
    private boolean isBackLayoutShow = true;
    private AVChatParameters avChatParameters;
    /**
     * onMasterJoin and showView add a tile only for accounts already in this list, so callers add
     * the account first.
     */
    private List<String> userJoinedList = new ArrayList<>(); // 加入视频会议之后的用户列表
    MyAdapter mAdapter;
    private ArrayList<SurfaceView> dataList = new ArrayList<>();
    /**
     * Backing list for the adapter, whose count is a separate counter; every add or remove here is
     * paired with increaseSize or decreaseSize.
     */
    public ArrayList<VideoVoiceBean> mData = new ArrayList<>();
    /**
     * Maps an account to the adapter position it was last bound at; written in onBindViewHolder
     * and read in onUserLeave.
     */
    private HashMap<String, Integer> userPositions = new HashMap<>();
    /**
     * The local user's surface, created once and reused if onMasterJoin runs again.
     */
    AVChatVideoRender masterRender;
    /**
     * Display width in pixels, halved for each tile so two tiles fit on a row.
     */
    private int mWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_room_fragment1, container, false);
        // Assigns the base-class binding that onDestroyView releases; the title bar and list setup
        // below need the bound views.
        bind = ButterKnife.bind(this, view);
        initTitleBar();
        initReyclerView();
        return view;
    }

    private void initReyclerView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
         mWidth = wm.getDefaultDisplay().getWidth();
        // Horizontal chips layout with scrolling off, so tiles fill a row and then wrap to the
        // next instead of scrolling.
        ChipsLayoutManager spanLayoutManager = ChipsLayoutManager.newBuilder(getActivity())
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setScrollingEnabled(false).build();
        mRecyclerView.setLayoutManager(spanLayoutManager);
        // The adapter starts with a count of 0 and draws only from mData.
        mAdapter = new MyAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State and control observers are registered here and stay registered until onDestroy.
        registerObservers(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPermissionInit) {
                }
            }
        }, 5000);

        /**
         * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中声明权限，还要使用如下代码动态获取
         */
        requestLivePermission();
    }


    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        // The back arrow shows the same exit confirmation as the system back key.
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outDialog();
            }
        });
    }

    /**
     * fragment依附于activity的时候调用
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host is a ChatRoomActivity that also
        // implements VideoListener.
        activity = (ChatRoomActivity) context;
        videoListener = (VideoListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);

        if (roomId != null) {
            clearChatRoom();
        }

    }

    /**
     * Called by the host activity; this only shows the confirmation, and leaving happens in the
     * dialog's confirm button.
     */
    public void onBackPressed() {
        outDialog();
    }

    /**
     * 针对离开音视频的一个提示Dialog
     */
    private void outDialog() {
        String content = "是否退出音视频会议室!";
        // A new dialog is built on each call; the left button confirms leaving and the right one
        // only dismisses.
        mShowDialogUtil = new ShowDialogUtil(getActivity(), content, "确定", "取消");
        mShowDialogUtil.show();
        mShowDialogUtil.setClickLeftlistener(new ShowDialogUtil.ClickLeftListenerInterface() {
            @Override
            public void doOk() {
                doOut(mShowDialogUtil);
            }
        });
        mShowDialogUtil.setClickRightlistener(new ShowDialogUtil.ClickRightListenerInterface() {
            @Override
            public void doCancel() {
                mShowDialogUtil.dismiss();
            }
        });
    }
    /**
     * Leaves through clearChatRoom; the host finishes only after leaveRoom reports success.
     */
    private void doOut(ShowDialogUtil showDialogUtil) {
        logoutChatRoom();
    }


    /**
     * Finishes the host directly, without calling leaveRoom or stopChat.
     */
    public void onKickOut() {
        activity.finish();
    }

    private void logoutChatRoom() {
        clearChatRoom();
    }


    private void clearChatRoom() {
        // Success path in order: report the stop to the server, log out of the IM account, then
        // finish the host. On failure or exception nothing happens and the user stays in the room.
        AVChatManager.getInstance().leaveRoom(roomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                stopChat("video");
                NIMClient.getService(AuthService.class).logout();
                activity.finish();
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    //----------标题和页面控件部分
    @OnClick({R.id.im_out, R.id.im_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_out:
                // Leaves at once, skipping the confirmation dialog that the back key and the back
                // arrow show.
                logoutChatRoom();
                break;
            case R.id.im_camera:
                // The button toggles the local camera; the control command sent tells peers to
                // show (3) or hide (4) this user's tile, matching handleCallControl. Before joinRoom
                // has succeeded there is no chat to tell, so the tap does nothing.
                if (mAvChatData == null) {
                    break;
                }
                // A muted local video means the camera is currently off, so this branch turns it
                // back on and shows the user's own tile.
                if (AVChatManager.getInstance().isLocalVideoMuted()) {
                    mCamera.setBackgroundResource(R.drawable.icon_camera_on);
                    AVChatManager.getInstance().muteLocalVideo(false);
                    AVChatManager.getInstance().muteRemoteVideo(PreferenceManager.getInstance().getWyyxAccid(),true);
                    // The argument is a hide flag, so false makes this user's own tile visible
                    // again.
                    setMyView(false);
                    VoiceOrVideo((byte) 3);
                } else {
                    mCamera.setBackgroundResource(R.drawable.icon_camera_off);
                    AVChatManager.getInstance().muteLocalVideo(true);
                    AVChatManager.getInstance().muteRemoteVideo(PreferenceManager.getInstance().getWyyxAccid(),true);
                    setMyView(true);
                    VoiceOrVideo((byte) 4);
                }
                break;
        }
    }

    /**
     * Updates every mData entry whose account equals the logged-in account, then redraws the whole
     * list.
     */
    private void setMyView(boolean hide) {
        for (int i = 0; i < mData.size() ; i++) {
            if(PreferenceManager.getInstance().getWyyxAccid().equals(mData.get(i).getAccount())){
                if(hide){
                    mData.get(i).setShow(false);
                }else{
                    mData.get(i).setShow(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Posts a request marking the media room of this type as closed (oper false) for the first
     * case in ChatActivity's list, and ignores every reply. It needs ChatActivity.instance with a
     * non-empty mList, or it throws.
     */
    private void stopChat(String type) {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatRoomController_operMediaChatRoom");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("caseid", ChatActivity.instance.mList.get(0).getCaseid());
        hashMap.put("roomtype", type);
        hashMap.put("oper", false);
        // The map is serialized to JSON and sent in the inbo form field next to the fixed
        // operation code.
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://chat.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
            }

            @Override
            public void onParseFailure(String result) {
            }

            @Override
            public void onFailureNoData(String result) {
            }
        });
    }

    //----------标题和页面控件部分end

    //--------------视频视图部分
    public void initLiveVideo(String channelName, boolean isCreate, final String shareUrl) {
        avChatParameters = new AVChatParameters();
        // The room id comes from preferences, not from the arguments, and it is stored before
        // joining so onDestroy can leave even while the join is pending.
        roomId = PreferenceManager.getInstance().getRoomId();
        mEaseTitleBar.setTitle(channelName);
        AVChatOptionalConfig avChatOptionalParam = new AVChatOptionalConfig();
        avChatOptionalParam.enableAudienceRole(false);//是否活跃用户，默认有音视频互动
        //使用AVChatManager加入房间
        AVChatManager.getInstance().joinRoom(roomId, AVChatType.VIDEO, avChatOptionalParam, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // Stored for the control commands; the camera button is ignored until this is set.
                mAvChatData = avChatData;
                //开启说话者音量上报
                AVChatParameters avChatParameters = new AVChatParameters();
                // The volume reports arrive in onReportSpeaker, which passes them on to the host.
                avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
                AVChatManager.getInstance().setParameters(avChatParameters);
            }

            @Override
            public void onFailed(int i) {
                // Shows the SDK error code; roomId stays set, so onDestroy still calls leaveRoom.
                Toast.makeText(activity, "join channel failed, code:" + i, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }


    /**
     * Results come back through onRequestPermissionsResult, which MPermission dispatches to the
     * method annotated with code 100.
     */
    private void requestLivePermission() {
        MPermission.with(this)
                .addRequestCode(LIVE_PERMISSION_REQUEST_CODE)
                .permissions(LIVE_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission dispatches to the annotated granted, denied or never-ask-again handler
        // below.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionGranted() {
        Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionDenied(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDenied() {
        // Only permissions that are still denied are named in the message.
        List<String> deniePermission = MPermission.getDeniedPermissions(this, LIVE_PERMISSIONS);
        String tip = "您拒绝了权限" + MPermissionUtil.toString(deniePermission) + "，无法开启直播";
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionNeverAskAgain(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDeniedAsNeverAskAgain() {
        // Splits the denied permissions into those that can still be requested and those marked
        // never ask again, so the message can send the user to system settings for the latter.
        List<String> deniedPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(this, LIVE_PERMISSIONS);
        List<String> neverAskAgainPermissions = MPermission.getNeverAskAgainPermissions(this, LIVE_PERMISSIONS);
        final StringBuilder sb = new StringBuilder();
        sb.append("无法开启直播，请到系统设置页面开启权限");
        sb.append(MPermissionUtil.toString(neverAskAgainPermissions));
        // The second sentence is added only when some permission can still be requested next time.
        if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
            sb.append(",下次询问请授予权限");
            sb.append(MPermissionUtil.toString(deniedPermissions));
        }
        Toast.makeText(activity, sb.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * 注册或注销监听。
     *
     * @param register
     */
    private void registerObservers(boolean register) {
        // Both calls take the same flag, so the state observer and the control observer are always
        // added or removed together.
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
    }

    /**
     * Kept as a field so the same instance passed when registering is passed again when
     * unregistering.
     */
    Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            handleCallControl(netCallControlNotification);
        }
    };

    /**
     * 处理音视频过程中对方发来的指令
     *
     * @param notification 控制指令
     */
    private void handleCallControl(AVChatControlEvent notification) {
        // Commands 3 and 4 are the ones the camera button sends; any other command is ignored.
        switch (notification.getControlCommand()) {
            case 3: // 对方开启视频
                String account = notification.getAccount();
                for (int i = 0; i <mData.size() ; i++) {
                    // Every tile of that account changes; an account with no tile changes nothing,
                    // but the list is still redrawn.
                    if(account.equals(mData.get(i).getAccount())){
                        mData.get(i).setShow(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 4: // 对方关闭视频
                String account2 = notification.getAccount();
                for (int i = 0; i <mData.size() ; i++) {
                    if(account2.equals(mData.get(i).getAccount())){
                        mData.get(i).setShow(false);
                    }
                }
               mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    //视频与语音切换
    private void VoiceOrVideo(final byte avchatcontrolcommand) {
        // Needs mAvChatData from a successful join; the only caller checks for it before calling.
        AVChatManager.getInstance().sendControlCommand(mAvChatData.getChatId(), avchatcontrolcommand, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
               if(avchatcontrolcommand == 8){

               }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    //----------------AVChatObserver
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }
    @Override
    public void onConnectionTypeChanged(int netType) {
    }
    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }
    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }
    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }
    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    @Override
    public void onJoinedChannel(int i, String s, String s1) {
        // 200 is treated as a successful join; any other code is shown in a toast.
        if (i != 200) {
            Toast.makeText(activity, "joined channel:" + i, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onLeaveChannel() {
        // Drops the user's own account and then leaves through the same path as the exit button.
        userJoinedList.remove(PreferenceManager.getInstance().getWyyxAccid());
        clearChatRoom();

    }
    @Override
    public void onUserJoined(String accounts) {
        // The account is recorded first, because onMasterJoin and showView only act on accounts in
        // this list.
        userJoinedList.add(accounts);
        // onMasterJoin adds a tile only for the user's own account; every other account gets one
        // through onVideoOn below.
        onMasterJoin(accounts);
        if (!accounts.equals(PreferenceManager.getInstance().getWyyxAccid())) {
            onVideoOn(accounts);
        }
    }
    //对方挂断
    @Override
    public void onUserLeave(String s, int i) {
       // The position comes from userPositions, filled by onBindViewHolder; an account never bound
       // has no tile to remove. Removing by index also shifts later rows, so their stored
       // positions stay stale until rebound.
       Integer integer = userPositions.get(s);
        // Removed from the joined list even when the account never had a bound tile.
        userJoinedList.remove(s);
        if (integer == null) {
            return;
        }
        // Removes by int index, not by object.
        mData.remove(integer.intValue());
        userPositions.remove(s);
        // Keeps the adapter's count equal to the size of mData after the removal.
        mAdapter.decreaseSize();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer() {

    }

    @Override
    public void onNetworkQuality(String account, int quality) {


    }
    @Override
    public void onCallEstablished() {
        // Once the call is up, the local account is recorded and given its tile, which uses
        // masterRender.
        userJoinedList.add(PreferenceManager.getInstance().getWyyxAccid());
        onMasterJoin(PreferenceManager.getInstance().getWyyxAccid());
    }
    @Override
    public void onDeviceEvent(int i, String s) {
    }
    @Override
    public void onFirstVideoFrameRendered(String s) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame) {
        return false;
    }
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int i) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
        // Forwards the per-account volumes to the host; they are reported because the join enabled
        // speaker reporting.
        videoListener.onReportSpeaker(speakers);
    }
    @Override
    public void onAudioMixingEvent(int i) {
    }
    //---音视频end

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.AdapterHolder> {
        private final LayoutInflater mInflater;
        private Context mContext;
        private OnRecyclerViewOnClickListener mListener;
        private int size;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
            mListener = listener;
        }

        //加载item布局
        @Override
        public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = mInflater.inflate(R.layout.grid_video, null);
            AdapterHolder holder = new AdapterHolder(layout, mListener);
            return holder;
        }

        //绑定数据
     @Override
        public void onBindViewHolder(final AdapterHolder holder, final int position) {
         // Records this account's row for onUserLeave; the stored positions are only as current as
         // the last bind.
         userPositions.put(mData.get(position).getAccount(),position);
            ViewGroup.LayoutParams params = holder.mVideo_layout.getLayoutParams();
            // Each tile is half the screen width, e.g. a 1080-pixel display gives 540-pixel tiles,
            // two per row.
            params.width =mWidth/2;
            holder.mVideo_layout.setLayoutParams(params);
            SurfaceView surfaceView = mData.get(position).getSurfaceView();
            boolean show = mData.get(position).isShow();
            // A hidden tile gets a placeholder background instead of the video surface.
            if(!show){
                holder.mVideo_layout.removeAllViews();
               holder.mVideo_layout.setBackgroundResource(R.drawable.icon_unshow);
            }else {
                // A reused holder may still hold the surface of the row it showed before.
                holder.mVideo_layout.removeAllViews();
                //先从原父布局中移除，才能重新添加
                if (surfaceView.getParent() != null) {
                    ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                }
                //把视图添加到窗口
                holder.mVideo_layout.addView(surfaceView);
                // Places this surface's layer above the layers of other SurfaceViews in the
                // window, so overlapping video tiles stay visible.
                surfaceView.setZOrderMediaOverlay(true);
            }
        }
        /**
         * Holds the container that receives a participant's video surface.
         */
        public class AdapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final ViewGroup mVideo_layout;

            public AdapterHolder(View itemView, OnRecyclerViewOnClickListener listener) {
                super(itemView);
                mVideo_layout = itemView.findViewById(R.id.video_layout);
            }

            @Override
            public void onClick(View view) {
            }
        }

        //条目数
        @Override
        public int getItemCount() {
            return size;
        }

        //给适配器添加视图
        private void increaseSize() {
            size++;
        }
        //减小size
        public void decreaseSize() {
             size--;
        }
    }

    /**
     * Adds a tile only for the user's own account, and only if that account is already in
     * userJoinedList; any other account returns without a change.
     */
    private void onMasterJoin(String account) {
        if (userJoinedList == null || !userJoinedList.contains(account)) {
            return;
        }
        if (account.equals(PreferenceManager.getInstance().getWyyxAccid())) {
            if (masterRender == null) {
                masterRender = new AVChatVideoRender(getActivity());
            }
            //设置本地视频图像,主播用
            boolean isSetup = setupMasterRender(account, 2);
            // A tile is appended only when the SDK accepted masterRender as the render.
            if (isSetup) {
                if (masterRender != null) {
                    VideoVoiceBean videoVoiceBean = new VideoVoiceBean();
                    videoVoiceBean.setShow(true); //开启显示
                    videoVoiceBean.setAccount(account);
                    videoVoiceBean.setSurfaceView(masterRender);
                    mData.add(videoVoiceBean);
                    mAdapter.increaseSize();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Binds masterRender as the local render for the user's own account, or as the remote render
     * otherwise. An empty account, or an exception thrown by the SDK, gives false.
     */
    private boolean setupMasterRender(String account, int scalingType) {
        boolean isSetup = false;
        if (!TextUtils.isEmpty(account)) {
            try {
                if (account.equals(PreferenceManager.getInstance().getWyyxAccid())) {
                    //设置本地视频图像,主播用
                    isSetup = AVChatManager.getInstance().setupLocalVideoRender(masterRender, false, scalingType);
                } else {
                    //设置远程视频图像
                    isSetup = AVChatManager.getInstance().setupRemoteVideoRender(account, masterRender, false, scalingType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSetup;
    }

    /**
     * Public entry point for showing a remote participant's video as a new tile.
     */
    public void onVideoOn(String account) {
        showView(account);
    }

    /**
     * Creates a new render on each call, binds it as local or remote depending on the account, and
     * appends a visible tile only if binding succeeded. Calling it twice for one account adds two
     * tiles.
     */
    private void showView(String accounts) {

        if (userJoinedList == null || !userJoinedList.contains(accounts)) {
            return;
        }
        AVChatVideoRender aVChatVideoRender = new AVChatVideoRender(getActivity());
        boolean isSetup = false;
        try {
            if(PreferenceManager.getInstance().getWyyxAccid().equals(accounts)){
                //设置本地视频图像
                isSetup = AVChatManager.getInstance().setupLocalVideoRender(aVChatVideoRender, false, 2);
            }else{
                //设置远程视频图像
                isSetup = AVChatManager.getInstance().setupRemoteVideoRender(accounts, aVChatVideoRender, false, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception during setup leaves isSetup false, so no tile is added.
        if (isSetup) {
            if (aVChatVideoRender != null) {
                VideoVoiceBean videoVoiceBean = new VideoVoiceBean();
                videoVoiceBean.setShow(true); //开启显示
                videoVoiceBean.setSurfaceView(aVChatVideoRender);
                videoVoiceBean.setAccount(accounts);
                mData.add(videoVoiceBean);
                mAdapter.increaseSize();
                mAdapter.notifyDataSetChanged();
            }
        }


    }
}
