/*
 * Runs a mediation chat room screen. initGetData reads the room, its members and the case from the
 * launching Intent, and initData pulls history pages into mData, which ChatAdapter renders in the
 * XRecyclerView. Outgoing text, image, voice and file messages are added to mData as pending
 * bubbles and then posted by send; images and voice are first passed through uploadMedia to get a
 * server file name. Pushed messages arrive through changeHandler and are appended, marked as
 * recalled, or flagged on a member's avatar. The fields mUploadMode, restype and contenttype carry
 * the current send mode between the button handlers, onActivityResult and the upload callback.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.AddRespondentActivity;
import com.example.administrator.haicangtiaojie.activity.AgreementActivity;
import com.example.administrator.haicangtiaojie.activity.App;
import com.example.administrator.haicangtiaojie.activity.BaseActivity;
import com.example.administrator.haicangtiaojie.activity.ChatRoomActivity;
import com.example.administrator.haicangtiaojie.activity.QueryLogActivity;
import com.example.administrator.haicangtiaojie.activity.SearchMessageActivity;
import com.example.administrator.haicangtiaojie.activity.UserMessageActivity;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerItemLongListener;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.model.ChatDataBean;
import com.example.administrator.haicangtiaojie.model.ChatMemberBean;
import com.example.administrator.haicangtiaojie.model.NETEASEBean;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.example.administrator.haicangtiaojie.tools.CaseDetail;
import com.example.administrator.haicangtiaojie.tools.HeadEvent;
import com.example.administrator.haicangtiaojie.tools.JudgeApk;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.PermissionsChecker;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.tools.onViewShow;
import com.example.administrator.haicangtiaojie.utils.FileUtils;
import com.example.administrator.haicangtiaojie.utils.PictureUtil;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for several sources. TextWatcher switches between the send and
 * add buttons as the user types. LoadingListener loads older history on pull-down. The long-press
 * and View.OnClickListener callbacks drive the recall, evidence and copy popup.
 * OnRecyclerViewOnClickListener receives taps on the member avatar strip.
 */
public class ChatActivity extends BaseActivity implements TextWatcher, XRecyclerView.LoadingListener, OnRecyclerItemLongListener, View.OnClickListener, OnRecyclerViewOnClickListener {

    /**
     * Used only by the debug log in the push branch of changeHandler.
     */
    private static final String TAG = "JIGUANG-Example";
    /**
     * The field is static, so other classes can post CLOSE_MORE_OPERATE without holding a
     * reference to the activity. Each onCreate replaces it with a new Handler, so it targets the
     * panel of the instance created last.
     */
    public static Handler handler;
    /**
     * Set in onCreate. The push branch of changeHandler reads it to check isFinishing, and it is
     * also copied into activity for the permission helpers.
     */
    public static ChatActivity instance;
    /**
     * Adapter position from the last long-press. Every mData lookup made from the popup uses
     * curPos - 1, so positions are read as one past the mData index.
     */
    private int curPos;
    private PopupWindow mPopupWindow;
    private ChatAdapter mAdapter;
    @BindView(R.id.lv_chat_list)
    XRecyclerView lv_chat_list;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.other)
    LinearLayout mOther;
    @BindView(R.id.iv_chat_voice)
    ImageView mIvChatVoice;
    @BindView(R.id.iv_chat_expression)
    ImageView mIvChatExpression;
    @BindView(R.id.tv_chat_send)
    TextView mTvChatSend;
    @BindView(R.id.chat_content)
    EditText mChatContent;
    @BindView(R.id.text_remind)
    TextView mTextRemind;
    @BindView(R.id.btn_chat_add)
    Button mBtnChatAdd;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.include)
    View mInclude;
    @BindView(R.id.iv_image)
    LinearLayout layout_point;
    @BindView(R.id.linear_other)
    LinearLayout mLinearOther;
    @BindView(R.id.rl_edit)
    RelativeLayout mRlEdit;
    @BindView(R.id.recordButton)
    AudioRecordButton mRecordButton;
    @BindView(R.id.ll_facechoose)
    RelativeLayout mFacePanel;
    @BindView(R.id.vp_contains)
    ViewPager vp_face;
    @BindView(R.id.btn_video)
    TextView mBtnVideo;
    @BindView(R.id.btn_camera)
    TextView mBtnCamera;
    @BindView(R.id.btn_photo)
    TextView mBtnPhoto;
    @BindView(R.id.btn_tiao)
    ImageView mBtnTiao;
    @BindView(R.id.btn_lu)
    ImageView mBtnLu;
    @BindView(R.id.btn_zheng)
    ImageView mBtnZheng;
    @BindView(R.id.btn_ting)
    ImageView mBtnTing;
    @BindView(R.id.rl_input)
    RelativeLayout mRlInput;
    /**
     * Index into faceAdapters of the emoji page now shown. It equals the ViewPager position minus
     * one, because page 0 is a blank spacer.
     */
    private int current = 0;
    /**
     * Sent as contenttype by send and as restype inside the upload inbo. It is set by typing
     * ("Text"), by the voice toggle ("Voice") and by the photo and camera buttons ("Image"), so it
     * holds whichever of these ran last.
     */
    private String contenttype = "";
    /**
     * Index in mList of the member whose avatar the push branch flagged most recently. onHeadEvent
     * and OnItemClick clear the flag at this index.
     */
    private int displayCus;
    private boolean display;
    /**
     * The rows ChatAdapter shows, with the oldest first. addToPage inserts history at the front,
     * and new sent or received messages are appended at the end. Pending bubbles are later updated
     * in place by the send callbacks.
     */
    public ArrayList<ChatMessage> mData = new ArrayList<>();

    /**
     * The field is static, so its value carries over to later instances of this activity.
     */
    private static int record_flag = 0;//0聊天1录音
    private static final int PERMISSION_REQUEST_AUDIO = 1;
    private static final int PERMISSION_REQUEST_EXTERNAL = 2;
    private static final int PERMISSION_REQUEST_CAMERA = 3;
    /**
     * Request code for the permission set that AVChatManager.checkPermission reports as missing.
     * onRequestPermissionsResult resumes the room creation when this code comes back with nothing
     * missing.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    private static int notif_Id = 110;
    /**
     * Also serves as the request code passed to startActivityForResult for the gallery (0) and
     * camera (1) pickers.
     */
    private int mUploadMode = 0;
    /**
     * The camera thumbnail taken from the result Intent. sendCameraPhoto shows it on the bubble.
     */
    private Bitmap mBitmap;
    /**
     * The scaled bitmap from compressFormat. sendGalleryPhoto shows it on the gallery image
     * bubble.
     */
    private Bitmap bmp;
    public static final int CLOSE_MORE_OPERATE = 0x2;
    /**
     * Static notification text, written by the push branch of changeHandler for every push that is
     * not a recall, whether or not the message is shown here.
     */
    public static String NOTIF_TITLE = "";
    public static String NOTIF_Text = "";
    private Activity activity;
    private String image;
    /**
     * Filled from the Intent and replaced by changeHandler message 1. It is forwarded to
     * AgreementActivity.
     */
    private ArrayList<TempClientInBo> agreeList = new ArrayList<>();
    private HeadAdapter mHeadAdapter;
    private String mCaseid;
    /**
     * Total message count reported by the history endpoint. It is compared with the adapter's item
     * count to decide whether another page exists.
     */
    private int mTotal;
    /**
     * The history page to request next. It starts at 1, onRefresh increments it, and
     * updateHistoryHandler checks it to choose the scroll target.
     */
    private int page = 1;
    private String soundFileUrl = "";
    /**
     * Chooses the multipart content type in uploadMedia ("Image", "Voice" or "File"). For "Voice"
     * it also makes uploadMedia treat its argument as JSON.
     */
    private String restype;
    /**
     * The server file name returned by the last successful upload. It becomes the content field of
     * the following send.
     */
    private String mId;
    private String mImagePath;
    /**
     * The compressed gallery image file. send checks that it exists, and deletes it after any
     * outcome of a gallery image send.
     */
    private File mCompressedFile;
    /**
     * Set to 1 by sendGalleryPhoto and to 2 by sendCameraPhoto. send checks for 1 before its
     * existence check and file cleanup, so camera photos skip both.
     */
    private int phototag = 0;
    /**
     * The chat room id taken from the first member in initGetData. send, history, read and pause
     * requests all address this id.
     */
    private String receiveid;
    /**
     * "ChatRoom" when the activity is opened with tag "2". It decides which push messages are
     * shown and is stored on each outgoing bubble.
     */
    private String rectype;
    private ArrayList<String> nameList;
    /**
     * Mirrors mRoomState: 1 while the room is "Stop" and 0 while it is "Open". pauseOrstart sends
     * it and then flips it after a successful reply.
     */
    private int opertype;
    private String mTag;
    private String roomName;
    private ArrayList<ChatDataBean> mListChatData;
    /**
     * The room state string, either "Open" or "Stop". pauseOrstart uses it to choose the icon, the
     * reminder and the next opertype.
     */
    private String mRoomState;
    /**
     * The current user's own description, taken from their member entry before that entry is
     * removed. Outgoing bubble names append it in parentheses.
     */
    private String mMediateDesc;
    /**
     * The room's other members, with the current user's entry removed. Index 0 supplies the case
     * id for searches, logs, agreements, video and evidence.
     */
    public ArrayList<ChatMemberBean> mList;
    /**
     * The animation view of the voice bubble that is playing, kept so it can be reset when
     * playback stops or another bubble starts.
     */
    private View viewanim;
    /**
     * Set from AddRespondentActivity's result. When true, leaving the screen returns result code
     * 100.
     */
    private boolean mIsGather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Must run before any @BindView field is used; initTitleBar, on the next lines, already
        // uses mEaseTitleBar.
        ButterKnife.bind(this);
        instance = this;
        initTitleBar();
        markChatActivity();
        //注册事件
        EventBus.getDefault().register(this);
        // A pull-down calls onRefresh, which loads the next, older history page. Loading more on
        // pull-up is switched off just below.
        lv_chat_list.setLoadingListener(this);
        //上拉加载不可用
        lv_chat_list.setLoadingMoreEnabled(false);
        lv_chat_list.setNoMore(false);
        //不显示头布局
        lv_chat_list.ViewGone();
        // Reads the Intent, fills the room fields and member list, and starts the first history
        // request. Later steps such as send and the buttons rely on receiveid, rectype and mList
        // being set here.
        initGetData();
        // The emoji tables are cleared before getFileText loads them again. Each onCreate
        // therefore rebuilds them instead of adding to whatever an earlier instance loaded.
        FaceConversionUtil.getInstance().emojiMap.clear();
        FaceConversionUtil.getInstance().emojis.clear();
        FaceConversionUtil.getInstance().emojiLists.clear();
        FaceConversionUtil.getInstance().getFileText(App.mAppContext);
        setAudioFinishRecorder();
        // emojis is an instance field, so on a new activity it is null and ends up referring to
        // the shared emojiLists that was just reloaded.
        if (emojis == null) {
            emojis = FaceConversionUtil.getInstance().emojiLists;
        }
        // Message CLOSE_MORE_OPERATE only hides the emoji panel, and only if it is visible. Any
        // other message code is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CLOSE_MORE_OPERATE:
                        /**
                         * close windows
                         */
                        if (mFacePanel.getVisibility() == View.VISIBLE) {
                            mFacePanel.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The order matters. initView creates mAdapter; initViewPager needs emojis; initPoint
        // needs pageViews; and initFaceData needs both pageViews and pointViews.
        initView();
        initViewPager();
        initPoint();
        initFaceData();
        // Passed to the requestXxxPermission helpers as the Activity to request from.
        activity = instance;
        // Focusing the text field closes both the emoji panel and the add panel, so the keyboard
        // does not open on top of them.
        mChatContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mFacePanel.setVisibility(View.GONE);
                    mLinearOther.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Posts a read mark for the room (goalid = receiveid, goaltype "ChatRoom") for the current
     * client. It is called from onPause, and every callback ignores the reply.
     */
    private void initReadMessage() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMessagePushController_readMessage");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("goalid", receiveid);
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("goaltype", "ChatRoom");
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
            }

            @Override
            public void onParseFailure(String msg) {

            }
        });
    }

    /**
     * Builds the horizontal avatar strip from mList. Avatar taps arrive at OnItemClick. The
     * display flags that the push branch and onHeadEvent set on mList entries are shown after
     * notifyDataSetChanged.
     */
    private void initMemberHead() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHeadAdapter = new HeadAdapter(this);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setData(mList);
        mHeadAdapter.setItemClickListener(this);
        mHeadAdapter.notifyDataSetChanged();
    }


    /**
     * Requests one history page, numbered by page, for this client, room and case. The parsed rows
     * go through addToPage. The refresh header is reset whatever resultstate is; an error message
     * is shown only when resultstate is nonzero.
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatMessageController_getMessageListByClientAndPage");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sendclientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("recid", receiveid);
        hashMap.put("rectype", rectype);
        hashMap.put("caseid", mCaseid);
        hashMap.put("page", page);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();
                String outbo = result.getOutbo();
                try {
                    JSONObject jsonObject = new JSONObject(outbo);
                    // total is read before resultstate is checked, so a failed reply that still
                    // carries a total updates mTotal.
                    mTotal = jsonObject.optInt("total");
                    if (resultstate == 0) {
                        mListChatData = new Gson().fromJson(jsonObject.optString("rows"), new TypeToken<ArrayList<ChatDataBean>>() {
                        }.getType());
                        addToPage(mListChatData);
                        //加载完毕后，重置
                        lv_chat_list.reset();
                        // Once the adapter holds at least mTotal items, the refresh is ended. For
                        // example, with mTotal 45 and 45 items shown, no further pull-down will
                        // request a page.
                        if (mAdapter.getItemCount() >= mTotal) {
                            lv_chat_list.refreshComplete();
                        }
                    } else {
                        lv_chat_list.reset();
                        Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetWorkFailure(String msg) {
                super.onNetWorkFailure(msg);
                // A network failure ends the refresh spinner, so the header does not stay stuck.
                lv_chat_list.refreshComplete();
                Toast.makeText(ChatActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String msg) {
                lv_chat_list.refreshComplete();
            }
        });
    }

    /**
     * Turns each server row into a ChatMessage and inserts it at index 0. The list order is
     * therefore reversed in front of what was shown: rows [A,B,C] added to an mData of [X] give
     * [C,B,A,X]. It then posts a history refresh and dismisses any progress dialog.
     */
    private void addToPage(ArrayList<ChatDataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            String identifyName = list.get(i).getSendClient().getIdentifyName();
            String headImgFile = list.get(i).getSendClient().getHeadImgFile();
            String sendTime = list.get(i).getSendTime();
            ChatMessage chat = new ChatMessage();
            chat.setKeyId(list.get(i).getId());
            String recType = list.get(i).getRecType();
            chat.setChatType(recType);
            chat.setUserId(list.get(i).getSendClientId());
            // Only the exact strings "Text", "Image" and "Voice" set a tag. A row of any other
            // type is still added, with no tag and no content.
            if (list.get(i).getContentType().equals("Text")) {
                chat.setTag(1);
                chat.setContent(list.get(i).getContent());
            }
            if (list.get(i).getContentType().equals("Image")) {
                chat.setTag(2);
                // The server stores only a file name, so the bubble's content is the uploads
                // folder URL followed by that name.
                chat.setContent("https://mediation.example/arbitrate/uploads/chat/image/" + list.get(i).getContent());
            }
            if (list.get(i).getContentType().equals("Voice")) {
                // 非mp3语音消息不显示
                if (!list.get(i).getContent().contains(".mp3")) {
                    continue;
                }
                chat.setTag(3);
                // voiceContent is a JSON string with time and filePath keys, the same shape that
                // setAudioFinishRecorder builds for local recordings. A JSONException leaves the
                // keys out without any message.
                JSONObject voice = new JSONObject();
                try {
                    voice.put("time", DensityUtil.gettime("https://mediation.example/arbitrate/uploads/chat/voice/" + list.get(i).getContent()));
                    voice.put("filePath", "https://mediation.example/arbitrate/uploads/chat/voice/" + list.get(i).getContent());
                } catch (JSONException e) {
                }
                chat.setVoiceContent(voice.toString());
            }
            chat.setUserId(list.get(i).getSendClientId());
            chat.setName(identifyName + "(" + list.get(i).getSendClientDesc() + ")");
            // The next setImage call, with headImgFile, overwrites this value, so each history
            // bubble shows its sender's avatar.
            chat.setImage(image);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // sendTime must be a decimal count of milliseconds; anything else makes new Long throw
            // NumberFormatException. Formatting and parsing again drops the milliseconds: a value
            // ending in 123 ms comes back with 000 ms.
            Long time = new Long(sendTime);
            String d = sdf.format(time);
            Date date = null;
            try {
                date = sdf.parse(d);
                chat.setDate(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            chat.setImage(headImgFile);
            // Marks a message as sent by the user when its sender id equals the current client id.
            // This picks the bubble side and whether the long-press popup offers recall.
            if (list.get(i).getSendClientId().equals(PreferenceManager.getInstance().getclientid())) {
                chat.setSend(true);
            } else {
                chat.setSend(false);
            }
            // History rows are always marked as delivered (1), unlike the pending value 0 that new
            // outgoing bubbles start with.
            chat.setSendSuccess(1);
            mData.add(0, chat);
        }
        datahistorychange();
        BaseUtil.dismissDialog();
    }

    /**
     * Only tag "2" sets up a chat room. With any other tag the fields below, including rectype and
     * mList, stay unset.
     */
    private void initGetData() {
        Intent intent = getIntent();
        mTag = intent.getStringExtra("tag");
        if (mTag.equals("2")) {
            rectype = "ChatRoom";
            roomName = intent.getStringExtra("roomName");
            mList = intent.getParcelableArrayListExtra("list");
            String see = intent.getStringExtra("see");
            if ("see".equals(see)) {
                mBtnAdd.setVisibility(View.GONE);
            }
            // Removes the current user from mList after storing their description in mMediateDesc.
            // The case id and room id are then taken from the first remaining member, so the list
            // needs at least one other member.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getClientId().equals(PreferenceManager.getInstance().getclientid())) {
                    mMediateDesc = mList.get(i).getClientDesc();
                    mList.remove(i);
                }
            }
            mCaseid = mList.get(0).getCaseid();
            receiveid = mList.get(0).getChatRoomId();
            agreeList = intent.getParcelableArrayListExtra("agreeList");
            nameList = intent.getStringArrayListExtra("nameList");
            mRoomState = intent.getStringExtra("roomState");
            // "Stop" shows the paused reminder and the start icon and sets opertype to 1; "Open"
            // hides the reminder, shows the pause icon and sets opertype to 0. Any other value
            // leaves all three unchanged.
            if (mRoomState.equals("Stop")) {
                mTextRemind.setVisibility(View.GONE);
                opertype = 1;
                mBtnTing.setImageResource(R.drawable.icon_start);
                mTextRemind.setVisibility(View.VISIBLE);
            } else if (mRoomState.equals("Open")) {
                opertype = 0;
                mTextRemind.setVisibility(View.GONE);
                mBtnTing.setImageResource(R.drawable.icon_ting);
                mTextRemind.setVisibility(View.GONE);
            }
            mEaseTitleBar.setTitle("在线调解室");

            // When isSuccess is "success", the input bar and the pause button are made INVISIBLE.
            // Any other value, including a missing extra, keeps them visible.
            String isSuccess = intent.getStringExtra("isSuccess");
            if ("success".equals(isSuccess)) {
                mInclude.setVisibility(View.INVISIBLE);
                mBtnTing.setVisibility(View.INVISIBLE);
            } else {
                mInclude.setVisibility(View.VISIBLE);
                mBtnTing.setVisibility(View.VISIBLE);
            }
            // Both calls depend on mList, mCaseid and receiveid, which are set above.
            initMemberHead();
            initData();
        }

    }

    /**
     * The back arrow returns 100 when a respondent was gathered and 4 otherwise, then finishes.
     * The search icon opens SearchMessageActivity for this room and case.
     */
    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsGather) {
                    setResult(100);
                } else {
                    setResult(4);
                }
                finish();
            }
        });
        mEaseTitleBar.setRightLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setRightImageResource(R.drawable.icon_search2);
        mEaseTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatActivity.this,SearchMessageActivity.class).putExtra("receiveid",receiveid).putExtra("caseId",mList.get(0).getCaseid()));
            }
        });
    }

    /**
     * Each return to the screen closes the emoji and add panels and posts onViewShow(true) on
     * EventBus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mFacePanel.setVisibility(View.GONE);
        mLinearOther.setVisibility(View.GONE);
        EventBus.getDefault().post(new onViewShow(true));
    }

    /**
     * Sticky and delivered on the main thread. A true message clears the avatar flag at
     * displayCus, the member that the push branch flagged last.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHeadEvent(HeadEvent event) {
        boolean msg = event.getMsg();
        if (msg) {
            mList.get(displayCus).setDisplay(false);
            mHeadAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles taps in every emoji grid. The adapter is chosen by current, the visible page, and
     * position indexes within that page.
     */
    AdapterView.OnItemClickListener faceListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
            // The delete icon acts as backspace. substring(selection - 1) equals "]" only when the
            // cursor is at the end and the last character is "]". Then the text back to the last
            // "[" is removed: for "hi[smile]" with the cursor at 9, characters 2 to 9 go and "hi"
            // remains. Otherwise one character before the cursor is deleted.
            if (emoji.getId() == R.drawable.icon_del) {// 如果点击了最后一个带有删除的icon,则执行删除键逻辑
                int selection = mChatContent.getSelectionStart();
                String text = mChatContent.getText().toString();
                if (selection > 0) {
                    String text2 = text.substring(selection - 1);
                    if ("]".equals(text2)) {
                        int start = text.lastIndexOf("[");
                        int end = selection;
                        mChatContent.getText().delete(start, end);
                        return;
                    }
                    mChatContent.getText().delete(selection - 1, selection);
                }
            }
            // Emojis with a character are appended as a SpannableString built by
            // FaceConversionUtil, and the optional corpus listener is notified first.
            if (!TextUtils.isEmpty(emoji.getCharacter())) {
                if (mListener != null)
                    mListener.onCorpusSelected(emoji);
                SpannableString spannableString = FaceConversionUtil.getInstance().addFace(App.mAppContext, emoji.getId(),
                        emoji.getCharacter());
                mChatContent.append(spannableString);
                Log.e("TAG_FACE", mChatContent.getText().toString().trim());


            }
        }

    };
    /**
     * Receives messages from outside the activity. what 0 appends a received message from a
     * serialized ChatMessage, what 1 replaces nameList and agreeList, and what 258 handles a push.
     */
    public Handler changeHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    ChatMessage chatMsg = (ChatMessage) bundle.getSerializable("chatMsg");

                    // Only the key, name, tag, content and date are copied onto a new message
                    // marked as received, so any other fields of the incoming object are dropped.
                    ChatMessage chat1 = new ChatMessage();
                    chat1.setKeyId(chatMsg.getKeyId());
                    chat1.setName(chatMsg.getName());
                    chat1.setTag(chatMsg.getTag());
                    chat1.setSend(false);
                    chat1.setContent(chatMsg.getContent());
                    chat1.setDate(chatMsg.getDate());
                    mData.add(chat1);
                    datachange();
                    break;
                case 1:
                    Bundle listData = msg.getData();
                    nameList = listData.getStringArrayList("nameList");
                    agreeList = listData.getParcelableArrayList("agreeList");
                    break;
                case 258://推送消息

                    Log.d(TAG, "步骤 : 5-2= " + JudgeApk.isBackground(App.mAppContext));
                    Bundle data = msg.getData();
                    String msgText;
                    ChatMessage chat = new ChatMessage();
                    String chatMessageId = data.getString("chatMessageId");
                    String sendClientImage = data.getString("sendClientImage");
                    chat.setImage(sendClientImage);
                    String sendClientName = data.getString("sendClientName");
                    String sendClientDesc = data.getString("sendClientDesc");
                    chat.setName(sendClientName + "(" + sendClientDesc + ")");


                    String contentType = data.getString("contentType");
                    String pushTime = data.getString("pushTime");
                    String chatType = data.getString("chatType");
                    String chatRoomId = data.getString("chatRoomId");
                    String caseId = data.getString("caseId");
                    String receiveClientId = data.getString("receiveClientId");
                    String sendClientId = data.getString("sendClientId");
                    boolean readflag = data.getBoolean("readflag", false);
                    String pushtype = data.getString("pushtype");
                    // A recall finds the message by keyId and marks it removed. Removing it and
                    // adding it back at index i keeps its place, and the loop stops at the first
                    // match.
                    if (pushtype.equals("RevocateMessage")) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (chatMessageId.equals(mData.get(i).getKeyId())) {
                                ChatMessage chatMessage = mData.get(i);
                                chatMessage.setRemove(true);
                                mData.remove(i);
                                mData.add(i, chatMessage);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {

                        // The notification text is the content for "Text" and a bracketed label
                        // for images and voice. Voice pushes also copy readflag onto the message.
                        NOTIF_TITLE = sendClientName;
                        if (contentType.equals("Text")) {
                            msgText = data.getString("content");
                            NOTIF_Text = msgText;
                        } else if (contentType.equals("Image")) {
                            msgText = "图片";
                            NOTIF_Text = "[" + msgText + "]";
                        } else if (contentType.equals("Voice")) {
                            msgText = "语音";
                            NOTIF_Text = "[" + msgText + "]";
                            chat.setReadflag(readflag);
                        }


                        // && binds tighter than ||, so the isFinishing check applies only to the
                        // "Client" case. A room message is shown whenever chatRoomId equals
                        // receiveid.
                        if ((rectype.equals("ChatRoom") && receiveid.equals(chatRoomId)) || (rectype.equals("Client") && receiveid.equals(sendClientId) && !instance.isFinishing())) {//当前在聊天界面
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // pushTime must be a decimal millisecond string, just like sendTime in
                            // addToPage, and it loses its milliseconds in the same way.
                            Long time = new Long(pushTime);
                            String d = sdf.format(time);
                            Date date = null;
                            try {
                                date = sdf.parse(d);
                                chat.setDate(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (contentType.equals("Text")) {
                                chat.setContent(data.getString("content"));
                                chat.setTag(1);
                            }
                            if (contentType.equals("Image")) {
                                chat.setTag(2);
                                chat.setContent("https://mediation.example/arbitrate/uploads/chat/image/" + data.getString("content"));
                                chat.setImagecontent(null);
                            }
                            if (contentType.equals("Voice")) {
                                chat.setTag(3);
                                JSONObject voice = new JSONObject();
                                try {
                                    voice.put("time", DensityUtil.gettime("https://mediation.example/arbitrate/uploads/chat/voice/" + data.getString("content")));
                                    voice.put("filePath", "https://mediation.example/arbitrate/uploads/chat/voice/" + data.getString("content"));
                                } catch (JSONException e) {
                                }
                                chat.setVoiceContent(voice.toString());
                            }

                            // The shown push gets delivered status 1 and the server's message id
                            // as its key, so a later recall push can find it by keyId.
                            chat.setUserId(sendClientId);
                            chat.setSendSuccess(1);
                            chat.setKeyId(chatMessageId);
                            chat.setSend(false);
                            chat.setChatType(rectype);
                            mData.add(chat);
                            datachange();
                        } else {//不在当前聊天界面
                            // A push with an empty chatRoomId is handled as a one-to-one message.
                            // Nothing is flagged while ChatOneActivity is open and not finishing.
                            if (rectype.equals("ChatRoom") && TextUtils.isEmpty(chatRoomId)) {//单聊，不在前台
                                if (ChatOneActivity.instance != null && !ChatOneActivity.instance.isFinishing()) {//单聊在前台
                                    return;
                                }
                                if (caseId.equals(mCaseid)) {
                                    // display is recomputed on each pass and the loop stops at the
                                    // first match. Display is therefore true only when the sender
                                    // is a member here: with a sender at index 2, displayCus
                                    // becomes 2 and that avatar is flagged.
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (sendClientId.equals(mList.get(i).getClientId())) {
                                            display = true;
                                            displayCus = i;
                                            break;
                                        } else {
                                            display = false;
                                        }
                                    }
                                    if (display) {
                                        mList.get(displayCus).setDisplay(true);
                                        mHeadAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The send button appears only for text that is not blank after trimming. "  " keeps the add
     * button visible, while " a" shows send and sets contenttype to "Text". Every edit also closes
     * both panels.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mFacePanel.setVisibility(View.GONE);
        mLinearOther.setVisibility(View.GONE);
        if (s.toString().length() > 0 && !TextUtils.isEmpty(mChatContent.getText().toString().trim())) {
            mBtnChatAdd.setVisibility(View.GONE);
            mTvChatSend.setVisibility(View.VISIBLE);
            contenttype = "Text";
        } else {
            mBtnChatAdd.setVisibility(View.VISIBLE);
            mTvChatSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Starts at 1 because point 0 belongs to the hidden leading blank page. For index 2 of five
     * points, point 2 gets banner_unselect and points 1, 3 and 4 get page_d1.
     */
    public void drawPoint(int index) {
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.banner_unselect);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.page_d1);
            }
        }
    }

    private List<List<ChatEmoji>> emojis;
    private ArrayList<FaceAdapter> faceAdapters;// 每页表情由一个gridview实现，每个gridview一个adapter
    private ArrayList<ImageView> pointViews;// 表情页数小圆点
    private ArrayList<View> pageViews;// gridview的数组
    private FaceRelativeLayout.OnCorpusSelectedListener mListener;

    /**
     * Creates one dot for each page in pageViews. The dots for the two blank end pages are GONE,
     * and dot 1 starts highlighted to match setCurrentItem(1) in initFaceData. Sizes and margins
     * are in pixels, because LayoutParams takes raw pixel values.
     */
    private void initPoint() {
        pointViews = new ArrayList<ImageView>();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(App.mAppContext);
            imageView.setBackgroundResource(R.drawable.page_d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 20;
            layoutParams.height = 20;
            layout_point.addView(imageView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.banner_unselect);
            }
            pointViews.add(imageView);
        }
    }

    // 初始化显示表情的viewpager
    private void initViewPager() {
        // Wraps the emoji grids in a transparent blank page at each end. With 3 emoji pages,
        // pageViews holds 5 views, and faceAdapters index i belongs to page i + 1, which is why
        // current is the position minus one.
        pageViews = new ArrayList<View>();
        View nullView1 = new View(App.mAppContext);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        faceAdapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(App.mAppContext);
            FaceAdapter adapter = new FaceAdapter(App.mAppContext, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(faceListener);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);// 设置拉伸模式
            view.setCacheColorHint(Color.TRANSPARENT);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

        View nullView2 = new View(App.mAppContext);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    private void initFaceData() {
        // Opens on page 1, the first emoji grid, with current set to 0 to match.
        vp_face.setAdapter(new ViewPagerAdapter(pageViews));

        vp_face.setCurrentItem(1);
        current = 0;
        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Swiping onto a blank end page jumps back by one page. With 5 pages, landing on 0
                // moves to 1 and landing on 4 moves to 3. The nested setCurrentItem calls
                // onPageSelected again, which sets current and the dots for the real page.
                current = arg0 - 1;
                // 描绘分页点
                drawPoint(arg0);
                // 如果是第一屏或者是最后一屏禁止滑动，其实这里实现的是如果滑动的是第一屏则跳转至第二屏，如果是最后一屏则跳转到倒数第二屏.
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        vp_face.setCurrentItem(arg0 + 1);// 第二屏 会再次实现该回调方法实现跳转.
                        pointViews.get(1).setBackgroundResource(R.drawable.banner_unselect);
                    } else {
                        vp_face.setCurrentItem(arg0 - 1);// 倒数第二屏
                        pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.banner_unselect);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initView() {
        mChatContent.addTextChangedListener(this);
        initRecyclerView();
    }

    /**
     * mAdapter receives mData directly and is refreshed through setData and setHistoryData by the
     * update handlers. Long-presses on items go to onItemLongClick.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lv_chat_list.setLayoutManager(layoutManager);
        mAdapter = new ChatAdapter(this, mData, image);
        lv_chat_list.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(this);
    }

    /**
     * A single entry point for every input bar and panel button, bound by ButterKnife and switched
     * on the view id.
     */
    @OnClick({R.id.btn_add, R.id.iv_chat_voice, R.id.iv_chat_expression, R.id.chat_content, R.id.tv_chat_send, R.id.btn_chat_add, R.id.btn_photo, R.id.btn_camera, R.id.btn_video,
            R.id.btn_tiao, R.id.btn_lu, R.id.btn_zheng, R.id.btn_ting})
    public void onViewClicked(View v) {
        switch (v.getId()) {

            case R.id.iv_chat_voice:
                // Recording needs audio permission first and storage second. A tap with one
                // missing only requests that one, and the user has to tap again once it is
                // granted.
                if (PermissionsChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    if (PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        contenttype = "Voice";
                        if (mFacePanel.getVisibility() == View.VISIBLE) {
                            mFacePanel.setVisibility(View.GONE);
                        }
                        if (mLinearOther.getVisibility() == View.VISIBLE) {
                            mLinearOther.setVisibility(View.GONE);
                        }
                        // Switches between the text field and the hold-to-record button, and swaps
                        // the icon to match the mode now active.
                        if (record_flag == 0) {
                            record_flag = 1;
                            mRlEdit.setVisibility(View.GONE);
                            mRecordButton.setVisibility(View.VISIBLE);
                            mIvChatVoice.setImageResource(R.drawable.chat_input);
                        } else if (record_flag == 1) {
                            record_flag = 0;
                            mRlEdit.setVisibility(View.VISIBLE);
                            mRecordButton.setVisibility(View.GONE);
                            mIvChatVoice.setImageResource(R.drawable.icon_chat_voice);
                        }
                    } else {
                        requestStoragePermission(activity);
                    }
                } else {
                    requestAudioPermission(activity);
                }
                break;
            case R.id.iv_chat_expression:
                hideSoftKeyboard();
                // The panel toggle runs 100 ms after the keyboard hide request, not in the same
                // pass. Opening the panel also forces text mode and resets record_flag to 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFacePanel.getVisibility() == View.VISIBLE) {
                            mFacePanel.setVisibility(View.GONE);
                        } else if (mFacePanel.getVisibility() == View.GONE) {
                            mFacePanel.setVisibility(View.VISIBLE);
                            mRecordButton.setVisibility(View.GONE);
                            mRlEdit.setVisibility(View.VISIBLE);
                            mLinearOther.setVisibility(View.GONE);
                            mIvChatVoice.setImageResource(R.drawable.icon_chat_voice);
                            record_flag = 0;
                        }
                    }
                }, 100);
                break;
            case R.id.chat_content:
                mLinearOther.setVisibility(View.GONE);
                mFacePanel.setVisibility(View.GONE);
                mChatContent.requestFocus();
                break;
            case R.id.tv_chat_send:
                contenttype = "Text";
                // The text is read before the field is cleared. Clearing it fires onTextChanged,
                // which switches the buttons back to add.
                final String content = mChatContent.getText().toString();
                mChatContent.setText("");
                Date date = new Date(System.currentTimeMillis());
                // A random UUID keys the pending bubble until the send reply replaces it with the
                // server's id.
                final String uuid = UUID.randomUUID().toString();
                ChatMessage chat = new ChatMessage();
                chat.setContent(content);
                chat.setSend(true);
                chat.setSendSuccess(0);
                chat.setChatType(rectype);
                chat.setTag(1);
                chat.setKeyId(uuid);
                chat.setDate(date);
                chat.setChatType(rectype);
                chat.setName(PreferenceManager.getInstance().getIdentifyName() + "(" + mMediateDesc + ")");
                mData.add(chat);
                mFacePanel.setVisibility(View.GONE);
                // The bubble is appended first so that its index, mData.size() - 1, can be passed
                // to send, which reads the message at that index.
                send(uuid, content, 1, mData.size() - 1);
                datachange();

                break;
            case R.id.btn_chat_add:
                hideSoftKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Like the emoji toggle, this runs 100 ms after the keyboard hide request.
                        // Opening the add panel closes the emoji panel.
                        if (mLinearOther.getVisibility() == View.VISIBLE) {
                            mLinearOther.setVisibility(View.GONE);
                        } else {
                            mLinearOther.setVisibility(View.VISIBLE);
                            mFacePanel.setVisibility(View.GONE);
                        }
                    }
                }, 100);

                break;
            case R.id.btn_photo:
                if (PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // mUploadMode records the pick mode, which onActivityResult and the
                    // upload callback later switch on. It must be set before launching the picker.
                    mUploadMode = 0;
                    contenttype = "Image";
                    restype = "Image";
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, mUploadMode);
                } else {
                    requestStoragePermission(activity);
                }
                break;
            case R.id.btn_camera:
                if (PermissionsChecker.hasPermission(this, Manifest.permission.CAMERA)) {
                    if (PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // ACTION_IMAGE_CAPTURE is started without EXTRA_OUTPUT, so the result
                        // Intent returns only a thumbnail bitmap in its "data" extra, which
                        // onActivityResult case 1 reads.
                        mUploadMode = 1;
                        contenttype = "Image";
                        restype = "Image";
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(openCameraIntent, mUploadMode);
                        } else {
                            BaseUtil.MyToast(this, "没有SD卡");
                        }
                    } else {
                        requestStoragePermission(activity);
                    }
                } else {
                    requestCameraPermission(activity);
                }
                break;
            case R.id.btn_video:
                // "video" is the only room type this class passes; openChat goes on to
                // startVideoChat only for that value.
                openChat("video");
                break;
            case R.id.btn_tiao:
                // Both log buttons open QueryLogActivity for the case in mList index 0, with flag
                // 1 here and flag 2 for btn_lu, and pass nameList along.
                startActivity(new Intent(this, QueryLogActivity.class).putExtra("flag", 1).putExtra("caseId", mList.get(0).getCaseid()).putExtra("nameList", nameList));
                break;
            case R.id.btn_lu:
                startActivity(new Intent(this, QueryLogActivity.class).putExtra("flag", 2).putExtra("caseId", mList.get(0).getCaseid()).putExtra("nameList", nameList));
                break;
            case R.id.btn_zheng:
                startActivity(new Intent(this, AgreementActivity.class).putExtra("caseId", mList.get(0).getCaseid()).putExtra("agreeList", agreeList));
                break;
            case R.id.btn_ting:
                pauseOrstart();
                break;
            case R.id.btn_add:
                // Request code 100 with result code 3 makes onActivityResult refresh the member
                // list and the case details.
                startActivityForResult(new Intent(this, AddRespondentActivity.class).putExtra("gather", true).putExtra("caseid", mList.get(0).getCaseid()), 100);
                break;
        }
    }

    private void requestAudioPermission(Activity activity) {
        // Requests only when the permission is not yet granted; the answer comes back to
        // onRequestPermissionsResult with code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_AUDIO);
        }
    }

    private void requestCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        }
    }

    private void requestStoragePermission(Activity activity) {
        // Requests read and write together when either one is missing, under code 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_EXTERNAL);
        }
    }

    /**
     * Sends the opertype that matches the current mRoomState. Only a reply with resultstate 0
     * flips mRoomState, opertype, the icon and the reminder, while the server message is shown as
     * a toast for any parsed reply.
     */
    private void pauseOrstart() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatRoomController_pauseOrContinueChatRoom");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("roomid", receiveid);
        hashMap.put("opertype", opertype);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();
                Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (resultstate == 0) {
                    if (mRoomState.equals("Stop")) {
                        mTextRemind.setVisibility(View.GONE);
                        opertype = 0;
                        mRoomState = "Open";
                        mBtnTing.setImageResource(R.drawable.icon_ting);
                    } else if (mRoomState.equals("Open")) {
                        opertype = 1;
                        mRoomState = "Stop";
                        mTextRemind.setVisibility(View.VISIBLE);
                        mBtnTing.setImageResource(R.drawable.icon_start);
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {


            }
        });
    }

    /**
     * Asks the server to open a media room of the given type for this case. A success for "video"
     * continues to startVideoChat, and the result message is always shown as a toast.
     */
    private void openChat(final String type) {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatRoomController_operMediaChatRoom");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("caseid", mList.get(0).getCaseid());
        hashMap.put("roomtype", type);
        hashMap.put("oper", true);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();
                Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (resultstate == 0 && type.equals("video")) {
                    startVideoChat();
                }

            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * Gets a video account from the server, stores its accid and token, and starts an AuthService
     * login without waiting for its result. The room is created at once if AVChatManager reports
     * no missing permissions; otherwise they are requested and onRequestPermissionsResult takes
     * over.
     */
    private void startVideoChat() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatRoomController_createNeteaseCloudAccount");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();
                if (resultstate == 0) {
                    NETEASEBean neteaseBean = JSONUtil.getInstance().JsonToBean(result.getOutbo(), NETEASEBean.class);
                    PreferenceManager.getInstance().setWyyxAccid(neteaseBean.getAccid());
                    PreferenceManager.getInstance().setWyyxToken(neteaseBean.getToken());
                    LoginInfo loginInfo = new LoginInfo(neteaseBean.getAccid(), neteaseBean.getToken());
                    NIMClient.getService(AuthService.class).login(loginInfo);
                    if (checkPermission()) {
                        createOrEnterRoom();
                    } else {
                        requestPermissions();
                    }
                } else {
                    Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    private void requestPermissions() {
        // Permissions for which Android wants a rationale are asked through an OK/Cancel dialog
        // first; otherwise all missing permissions are requested directly. Cancel requests
        // nothing.
        final List<String> missed = AVChatManager.checkPermission(this);
        List<String> showRationale = new ArrayList<>();
        for (String permission : missed) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showRationale.add(permission);
            }
        }

        if (showRationale.size() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage("You need to allow some permission")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ChatActivity.this, missed.toArray(new String[missed.size()]), PERMISSION_REQUEST_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, missed.toArray(new String[missed.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_AUDIO:
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(this, "请添加录音权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_REQUEST_CAMERA:
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "请添加相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_REQUEST_EXTERNAL:
                // The toast appears only when both read and write are missing; a single missing
                // storage permission shows nothing here.
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "请添加手机读写权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_REQUEST_CODE:
                // The request is checked again through AVChatManager rather than grantResults. The
                // room is created only when nothing is missing.
                if (AVChatManager.checkPermission(this).size() == 0) {
                    createOrEnterRoom();
                } else {
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void createOrEnterRoom() {
        createChannel();
    }

    private void createChannel() {
        final String caseId = mList.get(0).getCaseid();
        // The channel is named after the case id. On success ChatRoomActivity opens with that id,
        // true and the room name; a failure code is shown as a toast, and exceptions are ignored.
        AVChatManager.getInstance().createRoom(caseId, "房间", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                ChatRoomActivity.start(ChatActivity.this, caseId, true, roomName);
            }

            @Override
            public void onFailed(int i) {
                Toast.makeText(ChatActivity.this, "创建频道失败, code:" + i, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private boolean checkPermission() {
        List<String> missed = AVChatManager.checkPermission(this);
        if (missed.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 maps the returned roomState to its opposite: "Open" sets "Stop" and "Stop"
        // sets "Open". Only mRoomState changes here; opertype, the icon and the reminder keep
        // their values.
        if (resultCode == 1) {
            String roomState = data.getStringExtra("roomState");
            if (roomState.equals("Open")) {
                mRoomState = "Stop";
            } else if (roomState.equals("Stop")) {
                mRoomState = "Open";
            }
        }
        // A return from AddRespondentActivity with code 3 stores isGather and reloads both the
        // member list and the case details.
        if (requestCode == 100 && resultCode == 3) {
            mIsGather = data.getBooleanExtra("isGather", false);
            checkRoom(mCaseid);
            CaseDetail.getCaseDetail(mCaseid);
        }
        // This dispatches on mUploadMode, the field set by the button that launched the
        // picker, not on requestCode. A result from AddRespondentActivity (requestCode 100) also
        // falls through to this switch with whatever mode was set last.
        switch (mUploadMode) {
            case 0:
                // A cancelled pick returns RESULT_CANCELED and does nothing here.
                if (resultCode == RESULT_OK) {
                    // The gallery Uri is resolved to a path, compressed into a scratch file and
                    // uploaded. The dialog shown here is dismissed by the upload or send
                    // callbacks.
                    Uri uri = data.getData();
                    mImagePath = getImagePath(uri);
                    BaseUtil.showDialog(this);
                    File path = new File(mImagePath);
                    String compressPath = compressFormat(path);
                    uploadMedia(compressPath);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String fileName = String.valueOf(System.currentTimeMillis());
                        mBitmap = (Bitmap) data.getExtras().get("data");
                        // The thumbnail is saved under the current millisecond time as its name;
                        // an empty returned path is taken as a storage failure.
                        String path = com.example.administrator.haicangtiaojie.utils.FileUtils.saveBitmap(mBitmap, fileName);
                        if (path.equals("")) {
                            BaseUtil.MyToast(this, "SD卡不可用");
                        } else {
                            uploadMedia(path);
                        }
                    } else {
                        BaseUtil.MyToast(this, "SD卡不可用");
                    }
                }
                break;
            case 2:
                // Mode 2 reacts to resultCode 0, the value of RESULT_CANCELED, and expects the
                // path in a "docPath" extra. A null Intent is skipped.
                if (resultCode == 0) {
                    if (data != null) {
                        String docPath = data.getStringExtra("docPath");
                        File file = new File(docPath);
                        long len = file.length();
                        uploadMedia(docPath);
                    }
                }
                break;
        }
    }

    /**
     * Reloads the room members for a case. The new list replaces mList, the current user's entry
     * is removed and mMediateDesc refreshed, and the avatar strip is redrawn. A nonzero
     * resultstate only shows the server message.
     */
    public void checkRoom(String caseId) {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatRoomController_getChatRoomInfo");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("caseid", caseId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();
                if (resultstate == 0) {
                    String outbo = result.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        ArrayList<ChatMemberBean> list = new Gson().fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<ChatMemberBean>>() {
                        }.getType());
                        mList = list;
                        for (int i = 0; i < list.size(); i++) {
                            if (mList.get(i).getClientId().equals(PreferenceManager.getInstance().getclientid())) {
                                mMediateDesc = mList.get(i).getClientDesc();
                                mList.remove(i);
                            }
                        }
                        mHeadAdapter.setData(mList);
                        mHeadAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * The system back key returns 100 only when a respondent was gathered. Otherwise the default
     * result stays in place, unlike the title bar arrow, which sets 4.
     */
    @Override
    public void onBackPressed() {
        if (mIsGather) {
            setResult(100);
        }
        super.onBackPressed();
    }

    /**
     * Resolves a picked Uri to a filesystem path. file: and scheme-less Uris use the path
     * directly, and content: Uris are looked up through the MediaStore DATA column, or else read
     * into a copy in the cache folder. Returns null when nothing resolves.
     */
    private String getImagePath(Uri uri) {
        String path = null;
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null) path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) path = uri.getPath();
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int i = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (i > -1) path = cursor.getString(i);
                }
                cursor.close();
            }
            // A provider that gives no path (a document or cloud provider) has the picked image
            // copied into the cache folder, and the copy's path is used.
            if (path == null) {
                path = FileUtils.copyToCache(this, uri);
            }
        }
        return path;
    }

    /**
     * Builds a file bubble with tag 4, showing the local file name and size, and sends the server
     * id as its content. Unlike the other send helpers, it sets no chat type and no sender name.
     */
    private void fileToSend(String id, long fileLength, String content) {
        Date date = new Date(System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString();
        ChatMessage chat = new ChatMessage();
        chat.setFileLength(fileLength);
        chat.setContent(content);
        chat.setSend(true);
        chat.setSendSuccess(0);
        chat.setTag(4);
        chat.setKeyId(uuid);
        chat.setDate(date);
        mData.add(chat);
        send(uuid, id, 4, mData.size() - 1);
        datachange();
    }

    /**
     * Scales the image with PictureUtil and writes it as JPEG at quality 100 into a fixed file
     * under the haicang/image folder, creating the folder if needed. Every call writes to the same
     * file, so each compression replaces the last one.
     */
    private String compressFormat(File file) {
        mCompressedFile = null;
        String path = file.getPath();
        bmp = PictureUtil.getSmallBitmap(path);//压缩图片
        File imageDir;
        imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/haicang" + "/image");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        mCompressedFile = new File(imageDir.getAbsolutePath() + "/" + "123" + ".png");
        try {
            FileOutputStream out = new FileOutputStream(mCompressedFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mCompressedFile.getPath();
    }

    /**
     * Uploads the picked or recorded file, then routes the returned server file name by
     * mUploadMode: 0 for a gallery image, 1 for a camera photo, 2 for a document and 3 for
     * voice. For voice, path is the JSON string built in setAudioFinishRecorder, and the file is
     * read from its filePath key.
     */
    private void uploadMedia(final String path) {
        File f;
        // For voice the argument is the recorder's JSON, so the file path comes from its filePath
        // key.
        if (restype.equals("Voice")) {
            String filePath = null;
            try {
                filePath = new JSONObject(path).getString("filePath");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            f = new File(filePath);
        } else {
            f = new File(path);
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        // The inbo restype comes from contenttype, the field set last by the input buttons or by
        // typing, not from the restype field used just below.
        hashMap.put("restype", contenttype);
        // restype chooses the content type of the file part, and a restype outside these three
        // adds no file part at all.
        if (restype.equals("Image")) {
            builder.addFormDataPart("upload", f.getName(), RequestBody.create(MediaType.parse("image/png"), f));
        } else if (restype.equals("Voice")) {
            builder.addFormDataPart("upload", f.getName(), RequestBody.create(MediaType.parse("appropriate/audio"), f));
        } else if (restype.equals("File")) {
            builder.addFormDataPart("upload", f.getName(), RequestBody.create(MediaType.parse("appropriate/msword"), f));
        }
        builder.addFormDataPart("code", "wapApiChatMessageController_uploadMediaResource");
        builder.addFormDataPart("uploadFileName", f.getName());
        builder.addFormDataPart("inbo", new Gson().toJson(hashMap));
        // This posts to the client endpoint, unlike the other calls here, which use the chat
        // endpoint. It is enqueued directly on the shared OkHttp client rather than through
        // asyncPost.
        final Request request = new Request.Builder().url("https://mediation.example/arbitrate/app/client/apic.shtml").post(builder.build()).build();
        final File file = f;
        OkHttpManager.getClient().newCall(request).enqueue(new ParseRequestCallBack() {


            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();

                if (resultstate == 0) {
                    String outbo = result.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        // optString returns an empty string when the key is missing, so a reply
                        // without a file name still goes on to the send helper.
                        mId = jsonObject.optString("resuploadfilename");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mUploadMode == 0) {
                        sendGalleryPhoto(mId);
                    } else if (mUploadMode == 1) {
                        sendCameraPhoto(mId, path);
                    } else if (mUploadMode == 3) {
                        sendVoice(path, mId);
                    } else if (mUploadMode == 2) {
                        fileToSend(mId, file.length(), file.getName());
                    }
                } else {
                    BaseUtil.dismissDialog();
                    Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String msg) {
                BaseUtil.dismissDialog();
                Toast.makeText(ChatActivity.this, "请求失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNetWorkFailure(String msg) {
                super.onNetWorkFailure(msg);
                BaseUtil.dismissDialog();
                Toast.makeText(ChatActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * The bubble keeps the local JSON (time and filePath) for playback, while send posts the
     * server file name as content with type 3.
     */
    public void sendVoice(String path, String id) {
        //发送语音
        Date date = new Date(System.currentTimeMillis());
        final String uuid = UUID.randomUUID().toString();
        ChatMessage chat = new ChatMessage();
        chat.setVoiceContent(path);
        chat.setSend(true);
        chat.setSendSuccess(0);
        chat.setTag(3);
        chat.setKeyId(uuid);
        chat.setChatType(rectype);
        chat.setDate(date);
        mData.add(chat);
        chat.setName(PreferenceManager.getInstance().getIdentifyName() + "(" + mMediateDesc + ")");
        send(uuid, id, 3, mData.size() - 1);

        datachange();
    }

    /**
     * Used after a history page is added. Page 1 scrolls to the end to show the newest messages;
     * later pages scroll to the top, where the older rows were just inserted.
     */
    Handler updateHistoryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mAdapter != null) {
                mAdapter.setHistoryData(mData);
                mAdapter.notifyDataSetChanged();
                if (page == 1) {
                    lv_chat_list.scrollToPosition(mData.size());
                } else {
                    lv_chat_list.scrollToPosition(0);
                }
            }
        }
    };

    /**
     * Shows a progress dialog, which the send callbacks dismiss. The bubble shows the camera
     * thumbnail and the saved local path. phototag 2 keeps send from touching mCompressedFile.
     */
    private void sendCameraPhoto(String id, String path) {
        phototag = 2;
        BaseUtil.showDialog(this);
        //发送图片
        Date date = new Date(System.currentTimeMillis());
        final String uuid = UUID.randomUUID().toString();
        ChatMessage chat = new ChatMessage();
        chat.setImagePath(path);
        chat.setChatType(rectype);
        chat.setImagecontent(mBitmap);
        chat.setSend(true);
        chat.setSendSuccess(0);
        chat.setTag(2);
        chat.setKeyId(uuid);
        chat.setDate(date);
        mData.add(chat);
        chat.setName(PreferenceManager.getInstance().getIdentifyName() + "(" + mMediateDesc + ")");
        send(uuid, id, 2, mData.size() - 1);

        datachange();
    }


    /**
     * The bubble shows the compressed bitmap and the original picked path. phototag 1 makes send
     * check that the compressed file exists and delete it once the request ends.
     */
    public void sendGalleryPhoto(String id) {
        phototag = 1;
        //发送图片
        Date date = new Date(System.currentTimeMillis());
        final String uuid = UUID.randomUUID().toString();
        ChatMessage chat = new ChatMessage();
        chat.setImagePath(mImagePath);
        chat.setImagecontent(bmp);
        chat.setChatType(rectype);
        chat.setSend(true);
        chat.setSendSuccess(0);
        chat.setTag(2);
        chat.setKeyId(uuid);
        chat.setDate(date);
        chat.setName(PreferenceManager.getInstance().getIdentifyName() + "(" + mMediateDesc + ")");
        mData.add(chat);
        send(uuid, id, 2, mData.size() - 1);
        datachange();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Plays a voice bubble, or stops it when the same file is tapped again. The bubble animation
     * uses play2 and adj1 for room messages and received ones, and play and adj for sent ones.
     */
    public void openVoice(final String chatType, final boolean isSend, String filePath, View view) {

        if (filePath == null || "".equals(filePath)) {
            BaseUtil.MyToast(this, "语音文件错误，无法播放");
        } else {
            // soundFileUrl holds the file now playing. It is cleared on a second tap or when
            // playback ends, so that the next tap starts playback again.
            if (filePath.equals(soundFileUrl)) {
                soundFileUrl = "";
                MediaManager.release();
                if (chatType.equals("ChatRoom")) {
                    viewanim.setBackgroundResource(R.drawable.adj1);
                } else if (isSend) {
                    viewanim.setBackgroundResource(R.drawable.adj);
                } else {
                    viewanim.setBackgroundResource(R.drawable.adj1);
                }

            } else {
                soundFileUrl = filePath;

                // Before the new clip starts, the bubble that was animating before is reset to its
                // idle image.
                if (viewanim != null) {

                    if (chatType.equals("ChatRoom")) {
                        viewanim.setBackgroundResource(R.drawable.adj1);
                    } else if (isSend) {
                        viewanim.setBackgroundResource(R.drawable.adj);
                    } else {
                        viewanim.setBackgroundResource(R.drawable.adj1);
                    }
                    viewanim = null;

                }
                viewanim = view.findViewById(R.id.id_recorder_anim);
                if (chatType.equals("ChatRoom")) {
                    viewanim.setBackgroundResource(R.drawable.play2);
                } else if (isSend) {
                    viewanim.setBackgroundResource(R.drawable.play);
                } else {
                    viewanim.setBackgroundResource(R.drawable.play2);
                }
                // The cast relies on play and play2 being animation drawables; the animation runs
                // until the completion listener or a second tap resets the background.
                AnimationDrawable animationDrawable = (AnimationDrawable) viewanim.getBackground();
                animationDrawable.start();
                MediaManager.registerSensorManager(this);
                MediaManager.playSound(this, filePath, new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        soundFileUrl = "";
                        MediaManager.release();
                        if (chatType.equals("ChatRoom")) {
                            viewanim.setBackgroundResource(R.drawable.adj1);
                        } else if (isSend) {
                            viewanim.setBackgroundResource(R.drawable.adj);
                        } else {
                            viewanim.setBackgroundResource(R.drawable.adj1);
                        }
                    }

                });

            }
        }

    }

    /**
     * Posts one message, with content set to the text or the server file name, and updates the
     * bubble for pending uuid. On success it takes the server id and sender and status 1; any
     * failure sets status 2 and shows a toast. The type argument only controls the gallery file
     * check and cleanup here.
     */
    public void send(final String uuid, final String content, final int type, final int i) {
        final ChatMessage message = mData.get(i);

        // The existence check is made only for gallery images, marked by phototag 1 in
        // sendGalleryPhoto. It shows a toast but still sends the request.
        if (type == 2 && phototag == 1) {
            if (mCompressedFile != null) {
                if (!mCompressedFile.exists()) {
                    Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }

        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatMessageController_sendMessage");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sendclientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("receiveid", "" + receiveid);
        hashMap.put("rectype", rectype);
        // The content type is read from the field at call time, not from type, so it reflects
        // whatever input step set contenttype last.
        hashMap.put("contenttype", contenttype);
        hashMap.put("caseid", mCaseid);
        hashMap.put("content", content);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();
                if (resultstate == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getOutbo());
                        String id = jsonObject.optString("id");
                        String sendClientId = jsonObject.optString("sendClientId");
                        String sendClientDesc = jsonObject.optString("sendClientDesc");
                        // The bubble is taken when the send starts, not by index i, since a history
                        // page prepended to mData in addToPage meanwhile moves it.
                        message.setUserId(sendClientId);
                        message.setSendSuccess(1);
                        message.setKeyId(id);
                        datachange();
                        BaseUtil.dismissDialog();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    message.setSendSuccess(2);
                    datachange();
                    BaseUtil.dismissDialog();

                }

                // The compressed gallery file is deleted after success, after a server error and
                // after either failure callback, so the next compression starts from no file.
                if (type == 2) {
                    if (phototag == 1) {
                        if (mCompressedFile != null) {
                            mCompressedFile.delete();
                        }
                    }
                }

            }

            @Override
            public void onParseFailure(String msg) {
                Toast.makeText(ChatActivity.this, "请求异常", Toast.LENGTH_SHORT).show();
                BaseUtil.dismissDialog();
                message.setSendSuccess(2);
                datachange();
                if (type == 2) {
                    if (phototag == 1) {
                        if (mCompressedFile != null) {
                            mCompressedFile.delete();
                        }
                    }
                }

            }

            @Override
            public void onNetWorkFailure(String msg) {
                super.onNetWorkFailure(msg);
                Toast.makeText(ChatActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                BaseUtil.dismissDialog();
                message.setSendSuccess(2);
                datachange();
                if (type == 2) {
                    if (phototag == 1) {
                        if (mCompressedFile != null) {
                            mCompressedFile.delete();
                        }
                    }
                }
            }
        });
    }


    /**
     * Posting through the handler defers the adapter refresh to a later turn of the looper that
     * owns updateHandler, whichever thread calls this.
     */
    private void datachange() {
        updateHandler.sendEmptyMessage(0);
    }

    private void datahistorychange() {
        updateHistoryHandler.sendEmptyMessage(0);
    }


    /**
     * Hands mData to the adapter and scrolls past the last row, so each new or updated message
     * brings the list to its end.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mAdapter != null) {
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();

                lv_chat_list.scrollToPosition(mData.size());
            }
        }
    };

    /**
     * When recording ends, the duration and local file path are packed as JSON and passed to
     * uploadMedia as its path. Mode 3 routes the upload result to sendVoice.
     */
    public void setAudioFinishRecorder() {
        mRecordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath, int wholeSeconds) {
                // Mode 3 and restype "Voice" are set before the upload, since uploadMedia and its
                // callback both read these fields.
                mUploadMode = 3;
                restype = "Voice";
                JSONObject json = new JSONObject();
                try {
                    json.put("time", seconds);
                    json.put("filePath", filePath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                uploadMedia(json.toString());
            }
        });
    }


    /**
     * A pull-down asks for the next page only while the adapter holds fewer than mTotal items. For
     * example, with 20 items and a total of 45, page goes from 1 to 2. Without a connection, or
     * when all items are loaded, the refresh simply ends with a toast.
     */
    @Override
    public void onRefresh() {
        // 刷新操作
        if (NetWorkUtils.isNetworkConnected(this) || NetWorkUtils.isWifiConnected(this) || NetWorkUtils.isMobileConnected(this)) {
            if (mAdapter.getItemCount() < mTotal) {
                page++;
                //加载更多
                initData();
            } else {
                lv_chat_list.refreshComplete();
                Toast.makeText(ChatActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
            }
        }else{
            lv_chat_list.refreshComplete();
            Toast.makeText(ChatActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns false without loading; pull-up loading is turned off in onCreate.
     */
    @Override
    public boolean onLoadMore() {
        // 上拉加载操作
        return false;
    }


    /**
     * Shows the popup above the pressed bubble. The recall option is hidden for received messages.
     * x places the popup's right third over the bubble's right edge: a bubble at x 100, 300 wide,
     * with a popup 150 wide gives 100 + 300 - 100 = 300. y is the bubble's top minus the popup
     * height.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        curPos = position;
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);
        TextView text_cancel = contentView.findViewById(R.id.tv_cancel);
        View lineCancel = contentView.findViewById(R.id.line_cancel);
        if (mData.get(curPos - 1).isSend() == false) {
            text_cancel.setVisibility(View.GONE);
            lineCancel.setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.tv_evidence).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_copy).setOnClickListener(this);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int x;
        if (mData.get(curPos - 1).isSend() == false) {

            x = location[0] + view.getWidth() - popupWidth * 2 / 3;
        } else {
            x = location[0] + view.getWidth() - popupWidth * 2 / 3;
        }
        int y = location[1] - popupHeight;
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                removeMsg();
                break;
            case R.id.tv_evidence:
                saveEvidence();
                break;
            case R.id.tv_copy:
                // Only text bubbles (tag 1) can be copied; other types get a toast and the popup
                // closes.
                if (mData.get(curPos - 1).getTag() == 1) {
                    copy(mData.get(curPos - 1).getContent(), this);
                } else {
                    Toast.makeText(this, "该类型不能复制", Toast.LENGTH_SHORT).show();
                    mPopupWindow.dismiss();

                }

                break;
        }
    }

    /**
     * Asks the server to recall the long-pressed message. On success the same object is marked
     * removed and put back at the same index, so its place in the list is kept.
     */
    private void removeMsg() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatMessageController_revocatMessage");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("chatmessageid", mData.get(curPos - 1).getKeyId());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();
                Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (resultstate == 0) {
                    ChatMessage chat = mData.get(curPos - 1);
                    mData.remove(curPos - 1);
                    chat.setRemove(true);
                    mData.add(curPos - 1, chat);
                    mPopupWindow.dismiss();
                    datachange();
                }
            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * The text is trimmed before it goes to the clipboard, and the popup is closed afterwards.
     */
    public void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        mPopupWindow.dismiss();

    }

    /**
     * Saves the long-pressed message as case evidence. The clientid sent is the message's sender,
     * not the current user, and the popup closes on any parsed reply.
     */
    private void saveEvidence() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationResourceController_saveMediationReource");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", mData.get(curPos - 1).getUserId());
        hashMap.put("caseid", mList.get(0).getCaseid());
        hashMap.put("chatmessageid", mData.get(curPos - 1).getKeyId());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String msg) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse result) {
                int resultstate = result.getResultstate();
                Toast.makeText(ChatActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * Clears the avatar flag at displayCus, the last flagged member, not necessarily the tapped
     * one, then opens the tapped member's profile with tag "1".
     */
    @Override
    public void OnItemClick(View v, int position) {
        mList.get(displayCus).setDisplay(false);
        mHeadAdapter.notifyDataSetChanged();
        startActivity(new Intent(this, UserMessageActivity.class).putExtra("client", mList.get(position)).putExtra("tag", "1"));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each pause marks the room as read on the server, including the pause that comes before
        // finishing.
        initReadMessage();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the EventBus registration in onCreate, so a finished instance no longer
        // receives onHeadEvent.
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }
}
