/*
 * Runs a one-to-one chat screen: it loads message history from the chat server a page at a time,
 * shows text, image, voice and file messages in an XRecyclerView, and sends new ones. Each
 * outgoing message is first appended to mData as a placeholder with sendSuccess 0; send() then
 * posts it and marks it 1 on success or 2 on failure. Media goes through uploadMedia first, which
 * then calls the matching send helper according to mUploadMode. Pushed messages arrive as Messages
 * on changeHandler, and every list refresh goes through updateHandler or updateHistoryHandler.
 * Which conversation is shown is decided in onResume from the launching Intent.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.provider.MediaStore.Images.ImageColumns;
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
import com.example.administrator.haicangtiaojie.activity.App;
import com.example.administrator.haicangtiaojie.activity.BaseActivity;
import com.example.administrator.haicangtiaojie.activity.ChatRoomActivity;
import com.example.administrator.haicangtiaojie.activity.UserConsultActivity;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerItemLongListener;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.model.ChatDataBean;
import com.example.administrator.haicangtiaojie.model.ChatMemberBean;
import com.example.administrator.haicangtiaojie.model.ConsultBean;
import com.example.administrator.haicangtiaojie.model.NETEASEBean;
import com.example.administrator.haicangtiaojie.model.SendClientBean;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.example.administrator.haicangtiaojie.model.mediatorClient;
import com.example.administrator.haicangtiaojie.tools.ConsultMsgEvent;
import com.example.administrator.haicangtiaojie.tools.HeadEvent;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.PermissionsChecker;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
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
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 协商聊天---某人聊天
 */
public class ChatOneActivity extends BaseActivity implements TextWatcher, XRecyclerView.LoadingListener, OnRecyclerItemLongListener, View.OnClickListener, OnRecyclerViewOnClickListener {

    /**
     * Assigned in onCreate and public, so code outside this class can reach the running screen and
     * its public changeHandler.
     */
    public static ChatOneActivity instance = null;  //创建本地对象
    /**
     * Voice input mode shared by every instance because it is static: 0 shows the text box, 1
     * shows the hold-to-record button. The voice icon click toggles it, and opening the emoji
     * panel resets it to 0.
     */
    private static int record_flag = 0;       //录音标志
    /**
     * NOTIF_TITLE and NOTIF_Text are overwritten by changeHandler for each pushed message that is
     * not a revocation, whichever conversation it belongs to; showNotification uses NOTIF_TITLE as
     * its title.
     */
    public static String NOTIF_TITLE = "";
    public static String NOTIF_Text = "";
    /**
     * Used both as the PendingIntent request code and as the notification id, then incremented, so
     * each notification gets its own id starting at 110 and does not replace an earlier one.
     */
    private static int notif_Id = 110;
    /**
     * The first three request codes come back in onRequestPermissionsResult only to show a denial
     * toast; PERMISSION_REQUEST_CODE is the video-call permission request, whose result continues
     * into createOrEnterRoom.
     */
    private static final int PERMISSION_REQUEST_AUDIO = 1;
    private static final int PERMISSION_REQUEST_EXTERNAL = 2;
    private static final int PERMISSION_REQUEST_CODE = 10;
    private static final int PERMISSION_REQUEST_CAMERA = 3;
    /**
     * The what value that the static handler built in onCreate treats as a request to hide the
     * emoji panel.
     */
    public static final int CLOSE_MORE_OPERATE = 2;
    private Activity activity;
    /**
     * Index into faceAdapters for the emoji page now shown. It is the pager position minus 1
     * because page 0 of the pager is a blank padding view.
     */
    private int current = 0;                  //表情显示位置
    /**
     * receiveid and rectype identify the peer and are set in initGetData or in onResume's isInit
     * branch; every server call in this class sends them.
     */
    private String receiveid;                 //接收的id
    private String rectype;                   //接收的类型
    private String restype;
    /**
     * Sent as contenttype by send() and as the restype field of the upload inbo; click handlers
     * and onTextChanged set it before a send starts, so it holds whatever kind was last chosen.
     */
    private String contenttype = "";          //消息类型
    private String mImagePath;                //图片路径
    public ArrayList<ChatMessage> mData = new ArrayList<>();//聊天列表数据
    private ChatAdapter mAdapter;             //聊天列表适配器
    /**
     * Also used as the request code for startActivityForResult, and onActivityResult switches on
     * it.
     */
    private int mUploadMode = 0;      //图片标志
    /**
     * One-based history page; onRefresh increments it for older messages, and onResume's isInit
     * branch resets it to 1.
     */
    private int page = 1;                     //聊天页码
    /**
     * Server file name returned by the last successful upload, passed on as the message content.
     */
    private String mId;                       //服务器储存的文件名
    private String mCaseid;                       //案件ID
    private String soundFileUrl = "";         //录音路径
    private NotificationManager mNotifMan;    //通知管理器
    private mediatorClient mMediatorClient;
    /**
     * Total message count reported by the last history reply; onRefresh and initData compare it
     * with the adapter's item count to decide whether more pages exist.
     */
    private int mTotal;
    private File mCompressedFile;
    private Bitmap mBitmap;
    /**
     * isUse is set true by onNewIntent and false once onResume has reset for that intent;
     * isActivity stays true until the first onResume has run initGetData.
     */
    private boolean isUse = true;             //是否可用
    private String image;                     //发送者的头像
    private boolean isActivity = true;
    private String mRoomState;
    /**
     * The last pushed-message Bundle handled by changeHandler; updateConsult copies its fields.
     */
    private Bundle mPushData;
    private HeadAdapter mHeadAdapter;
    public ArrayList<ChatMemberBean> mList;
    private String mTag;
    /**
     * Read from the "isInit" extra in onResume; when true, onPause reports the conversation as
     * read through initReadMessage.
     */
    private boolean mIsInit;                  //是否初始化
    private Intent mIntent;                   //获取意图
    private String goaltype;                  //目标类型
    /**
     * Set to 1 by sendGalleryPhoto and 2 by sendCameraPhoto; send() reads it to decide whether to
     * check and delete the compressed gallery file.
     */
    private int phototag = 0;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(1000, TimeUnit.MINUTES)
            .readTimeout(1000, TimeUnit.MINUTES) // read timeout
            .writeTimeout(1000, TimeUnit.MINUTES)
            .build();
    /**
     * ButterKnife fills these view fields in onCreate's bind call, so none of them may be used
     * before that call.
     */
    @BindView(R.id.tv_chat_send)
    TextView mTvChatSend;
    @BindView(R.id.lv_chat_list)
    XRecyclerView lv_chat_list;
    @BindView(R.id.ll_facechoose)
    RelativeLayout mFacePanel;
    @BindView(R.id.iv_chat_expression)
    ImageView mIvChatExpression;
    @BindView(R.id.iv_chat_voice)
    ImageView mIvChatVoice;
    @BindView(R.id.chat_content)
    EditText mChatContent;
    @BindView(R.id.btn_chat_add)
    Button mBtnChatAdd;
    /**
     * Shown in place of mRlEdit while record_flag is 1.
     */
    @BindView(R.id.recordButton)
    AudioRecordButton mRecordButton;
    @BindView(R.id.rl_edit)
    RelativeLayout mRlEdit;
    @BindView(R.id.btn_photo)
    TextView mBtnPhoto;
    @BindView(R.id.btn_camera)
    TextView mBtnCamera;
    @BindView(R.id.btn_video)
    TextView mBtnVideo;
    @BindView(R.id.linear_other)
    LinearLayout mLinearOther;
    @BindView(R.id.rl_input)
    RelativeLayout mRlInput;
    @BindView(R.id.relative_one)
    RelativeLayout mRelativeOne;
    @BindView(R.id.btn_lu)
    ImageView mBtnLu;
    @BindView(R.id.btn_zheng)
    ImageView mBtnZheng;
    @BindView(R.id.btn_tiao)
    ImageView mBtnTiao;
    @BindView(R.id.other)
    LinearLayout mOther;
    @BindView(R.id.btn_ting)
    ImageView mBtnTing;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;

    /**
     * Static and replaced in onCreate; a CLOSE_MORE_OPERATE message hides the emoji panel only if
     * it is visible.
     */
    public static Handler handler;
    private FaceRelativeLayout.OnCorpusSelectedListener mListener;
    private ArrayList<View> pageViews;
    /**
     * Container for the page dots that initPoint creates, one per pager page.
     */
    @BindView(R.id.iv_image)
    LinearLayout layout_point;
    private ArrayList<ImageView> pointViews;
    @BindView(R.id.vp_contains)
    ViewPager vp_face;
    /**
     * Emoji pages, one list per GridView page; onCreate points this at FaceConversionUtil's own
     * emojiLists after reloading it.
     */
    private List<List<ChatEmoji>> emojis;
    private ArrayList<FaceAdapter> faceAdapters;
    private View viewanim;
    private int curPos;
    private PopupWindow mPopupWindow;
    private boolean display;
    private ArrayList<TempClientInBo> agreeList;
    private ArrayList<String> nameList;
    private int displayCus;
    private ArrayList<ChatDataBean> mListChatData;
    /**
     * Created while the activity is constructed, so it runs on the main thread. what 0 appends a
     * copy of the ChatMessage in the "chatMsg" extra as a received message. what 258 carries a
     * push: a revocation removes the matching message, and any other push is turned into a
     * received message when it comes from the current peer.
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
                    // Only key id, name, tag, content and date are copied; isSend is forced to
                    // false so the row is drawn as received.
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
                case 258:
                    mPushData = msg.getData();
                    final ChatMessage chat = new ChatMessage();
                    final String chatMessageId = mPushData.getString("chatMessageId");
                    // A revocation scans mData for the first message whose keyId equals
                    // chatMessageId, removes it and returns from handleMessage at once, refreshing
                    // through notifyDataSetChanged directly so the list is not scrolled. If
                    // nothing matches, it just breaks.
                    if (mPushData.getString("pushtype").equals("RevocateMessage")) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (chatMessageId.equals(mData.get(i).getKeyId())) {
                                mData.remove(i);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        break;
                    }
                    chat.setImage(mPushData.getString("sendClientImage"));
                    chat.setName(mPushData.getString("sendClientName"));
                    final String contentType = mPushData.getString("contentType");
                    final String pushTime = mPushData.getString("pushTime");
                    final String chatType = mPushData.getString("chatType");
                    final String chatRoomId = mPushData.getString("chatRoomId");
                    final String caseId = mPushData.getString("caseId");
                    final String receiveClientId = mPushData.getString("receiveClientId");
                    final String sendClientId = mPushData.getString("sendClientId");
                    final boolean readflag = mPushData.getBoolean("readflag", false);
                    // Notification text by kind: the content itself for Text, a fixed label for
                    // Image or Voice; any other content type leaves NOTIF_Text as the previous
                    // push set it.
                    NOTIF_TITLE = mPushData.getString("sendClientName");
                    if (contentType.equals("Text")) {
                        NOTIF_Text = mPushData.getString("content");
                    } else if (contentType.equals("Image")) {
                        NOTIF_Text = "[图片]";
                    } else if (contentType.equals("Voice")) {
                        NOTIF_Text = "[语音]";
                        // The read flag is applied only to voice messages.
                        chat.setReadflag(readflag);
                    }
                    // The message is added only when this screen talks to a Client and the push's
                    // sender is that peer; pushes from anyone else only update the notification
                    // fields above.
                    if ((rectype.equals("Client") && receiveid.equals(sendClientId))
                            || (rectype.equals("Client") && receiveid.equals(sendClientId) && mCaseid.equals(mPushData.getString("caseId")))) {
                        // pushTime is epoch milliseconds as text. It is formatted to whole seconds
                        // and parsed back, so the Date loses its milliseconds: a time ending in
                        // .789 s comes back ending in .000 s. Both steps use the device time zone.
                        // A non-numeric pushTime makes new Long throw NumberFormatException, which
                        // is not caught here.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Long time = new Long(pushTime);
                        String d = sdf.format(time);
                        Date date = null;
                        try {
                            date = sdf.parse(d);
                            chat.setDate(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Tags used across this class: 1 text, 2 image, 3 voice, 4 file. An
                        // image's content is the server file name appended to the image upload
                        // base URL.
                        if (contentType.equals("Text")) {
                            chat.setContent(mPushData.getString("content"));
                            chat.setTag(1);
                        }
                        if (contentType.equals("Image")) {
                            chat.setTag(2);
                            String content = "https://app-server.example/arbitrate/uploads/chat/image/"
                                    + mPushData.getString("content");
                            chat.setContent(content);
                            chat.setImagecontent(null);
                        }
                        // Voice rows keep their data in voiceContent as JSON with "time", the
                        // duration DensityUtil.gettime reports for the URL, and "filePath", the
                        // remote URL. A JSONException is ignored and leaves whatever keys were
                        // already put.
                        if (contentType.equals("Voice")) {
                            chat.setTag(3);
                            JSONObject obj = new JSONObject();
                            try {
                                String seconds = DensityUtil.gettime("https://app-server.example/arbitrate/uploads/chat/voice/"
                                        + mPushData.getString("content"));
                                obj.put("time", seconds);
                                String content = "https://app-server.example/arbitrate/uploads/chat/voice/"
                                        + mPushData.getString("content");
                                obj.put("filePath", content);
                            } catch (JSONException e) {
                            }
                            chat.setVoiceContent(obj.toString());
                        }
                        // Marked as delivered and keyed by the server's message id, so a later
                        // revocation push or long-press action can find it by keyId.
                        chat.setSendSuccess(1);
                        chat.setKeyId(chatMessageId);
                        chat.setSend(false);
                        chat.setChatType(rectype);
                        mData.add(chat);
                        datachange();
                    }
                    break;
            }
        }
    };

    /**
     * 表情点击监听
     */
    AdapterView.OnItemClickListener faceListener = new AdapterView.OnItemClickListener() {
        // Handles taps on an emoji grid cell of the page given by current.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
            // For the delete key: when the text before the cursor ends the string with "]", the
            // span back to the last "[" is removed, so "ab[smile]" with the cursor at 9 loses
            // characters 2 to 9 and becomes "ab". Because substring(selection - 1) runs to the
            // end, a cursor in mid-text deletes just one character.
            if (emoji.getId() == R.drawable.icon_del) {        //删除键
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
            // Only an emoji with a non-empty character is inserted. FaceConversionUtil turns it
            // into an image span, and it is appended at the end of the text, not at the cursor.
            if (!TextUtils.isEmpty(emoji.getCharacter())) {
                if (mListener != null) {
                    mListener.onCorpusSelected(emoji);
                }
                SpannableString spannableString = FaceConversionUtil.getInstance()
                        .addFace(App.mAppContext, emoji.getId(), emoji.getCharacter());
                mChatContent.append(spannableString);
                Log.e("TAG_FACE", mChatContent.getText().toString().trim());
            }
        }
    };

    /**
     * The views are bound first, and the emoji caches are cleared and reloaded before emojis is
     * read, because initViewPager builds pages from emojis, initPoint needs pageViews, and
     * initFaceData needs both. The conversation itself is loaded later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        instance = this;
        initTitleBar();
        markChatActivity();
        // Pull-to-refresh loads older pages through onRefresh, and load-more at the bottom is
        // switched off.
        lv_chat_list.setLoadingListener(this);
        lv_chat_list.setLoadingMoreEnabled(false);
        lv_chat_list.setNoMore(false);
        lv_chat_list.ViewGone();
        mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        FaceConversionUtil.getInstance().emojiMap.clear();
        FaceConversionUtil.getInstance().emojis.clear();
        FaceConversionUtil.getInstance().emojiLists.clear();
        FaceConversionUtil.getInstance().getFileText(App.mAppContext);
        setAudioFinishRecorder();        //监听录音
        // Shares FaceConversionUtil's list object rather than copying it.
        if (emojis == null) {
            emojis = FaceConversionUtil.getInstance().emojiLists;
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == CLOSE_MORE_OPERATE && mFacePanel.getVisibility() == View.VISIBLE) {
                    mFacePanel.setVisibility(View.GONE);
                }
            }
        };
        /**
         * 初始化控件和表情
         */
        initView();
        initViewPager();
        initPoint();
        initFaceData();
        activity = ChatOneActivity.this;
        // Focusing the text box closes both the emoji panel and the extra-actions panel.
        mChatContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {             //获取焦点
                    mFacePanel.setVisibility(View.GONE);
                    mLinearOther.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 是否读取消息详情
     */
    private void initReadMessage() {
        // Tells the server that messages from receiveid, of kind goaltype, have been read by the
        // logged-in client. Every reply is ignored except for a log line. It is called from
        // onPause only when the screen was opened with isInit.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMessagePushController_readMessage");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("goalid", receiveid);
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("goaltype", goaltype);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://app-server.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                Log.e("HaiCangTiaoJie", "onParseSuccess= " + "读取消息");
            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * 功能描述:加载数据
     */
    private void initData() {
        // Requests history page `page` for the logged-in client and the current peer and case.
        // mTotal is taken from "total" whatever the result state; on success the rows are
        // prepended through addToPage, and on a server error the message is shown as a toast.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatMessageController_getMessageListByClientAndPage");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sendclientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("recid", receiveid);
        hashMap.put("rectype", rectype);
        hashMap.put("caseid", mCaseid);
        hashMap.put("page", page);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://app-server.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                String outbo = parse.getOutbo();
                try {
                    JSONObject jsonObject = new JSONObject(outbo);
                    mTotal = jsonObject.optInt("total");
                    if (resultstate == 0) {
                        mListChatData = new Gson().fromJson(jsonObject.optString("rows"), new TypeToken<ArrayList<ChatDataBean>>() {
                        }.getType());
                        // 添加到页面
                        addToPage(mListChatData);
                        lv_chat_list.reset();
                        // Finishes the refresh state once the adapter holds at least mTotal items;
                        // e.g. with mTotal 25 and 20 items it stays open for another pull.
                        if (mAdapter.getItemCount() >= mTotal) {
                            lv_chat_list.refreshComplete();
                        }
                    } else {
                        lv_chat_list.reset();
                        Toast.makeText(ChatOneActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure only ends the refresh spinner and shows a toast; page has already
            // been incremented by onRefresh, so the next pull asks for the page after it.
            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                lv_chat_list.refreshComplete();
                Toast.makeText(ChatOneActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                lv_chat_list.refreshComplete();
            }
        });
    }

    /**
     * 功能描述: 添加到页面
     *
     * @param list
     */
    private void addToPage(ArrayList<ChatDataBean> list) {
        // Turns each history row into a ChatMessage and inserts it at index 0, so the rows end up
        // in reverse of the server's order above everything already shown: rows A, B, C become C,
        // B, A, then the old messages.
        for (int i = 0; i < list.size(); i++) {
            SendClientBean sendClient = list.get(i).getSendClient();
            String identifyName = sendClient.getIdentifyName();
            String headImgFile = sendClient.getHeadImgFile();
            String sendTime = list.get(i).getSendTime();
            ChatMessage chat = new ChatMessage();
            chat.setKeyId(list.get(i).getId());
            String recType = list.get(i).getRecType();
            chat.setChatType(recType);
            chat.setUserId(list.get(i).getSendClientId());
            //添加普通消息，输入框文字消息
            if (list.get(i).getContentType().equals("Text")) {
                chat.setTag(1);
                chat.setContent(list.get(i).getContent());
            }
            //添加图片消息
            if (list.get(i).getContentType().equals("Image")) {
                chat.setTag(2);
                chat.setContent("https://app-server.example/arbitrate/uploads/chat/image/" + list.get(i).getContent());
            }
            //添加语音消息
            if (list.get(i).getContentType().equals("Voice")) {
                // A voice row whose content has no ".mp3" is skipped entirely and never reaches
                // mData.
                if (!list.get(i).getContent().contains(".mp3")) {
                    continue;
                }
                chat.setTag(3);
                JSONObject obj = new JSONObject();
                try {
                    String seconds = DensityUtil.gettime("https://app-server.example/arbitrate/uploads/chat/voice/" + list.get(i).getContent());
                    obj.put("time", seconds);
                    obj.put("filePath", "https://app-server.example/arbitrate/uploads/chat/voice/" + list.get(i).getContent());
                } catch (JSONException e) {
                }
                chat.setVoiceContent(obj.toString());
            }
            chat.setUserId(list.get(i).getSendClientId());
            chat.setName(identifyName);
            // This head image is replaced a few lines below by the sender's own head image, which
            // is the one that remains.
            chat.setImage(image);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Same millisecond-dropping round trip as for pushes; a non-numeric sendTime throws
            // NumberFormatException, which is not caught here.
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
            // A row counts as sent by this user when its sender id equals the logged-in client id;
            // only those rows later offer the delete action in the long-press popup.
            if (list.get(i).getSendClientId().equals(PreferenceManager.getInstance().getclientid())) {
                chat.setSend(true);
            } else {
                chat.setSend(false);
            }
            // History rows come from the server and are marked as delivered; their keyId is the
            // server id taken above.
            chat.setSendSuccess(1);
            mData.add(0, chat);
        }
        datahistorychange();
        // Also closes any progress dialog BaseUtil was showing.
        BaseUtil.dismissDialog();
    }

    /**
     * 获得跳转
     */
    private void initGetData() {
        // Chooses the conversation from the "tag" extra: "1" is a case member passed as a
        // ChatMemberBean, "2" is a consultation passed as a ConsultBean with an empty case id, and
        // "3" is a push carrying only the receiver id. Each branch sets rectype to "Client" and
        // sets receiveid and the title, and then the first history page is loaded.
        mRelativeOne.setVisibility(View.GONE);
        mOther.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        Intent intent = getIntent();
        mTag = intent.getStringExtra("tag");

        if (mTag.equals("1")) {
            ChatMemberBean client = intent.getParcelableExtra("client");
            client.setDisplay(false);
            rectype = "Client";
            receiveid = client.getClientId();
            image = client.getClientImage();
            mCaseid = client.getCaseid();
            mEaseTitleBar.setTitle(client.getClientName() + "(" + client.getClientDesc() + ")" + "悄悄话");
        } else if (mTag.equals("2")) {
            goaltype = "Client";
            ConsultBean consultData = intent.getParcelableExtra("consultData");
            rectype = "Client";
            mCaseid = "";
            receiveid = consultData.getClientId();
            image = consultData.getClientImage();
            mEaseTitleBar.setTitle("用户咨询");
        } else if (mTag.equals("3")) {
            rectype = "Client";
            receiveid = intent.getStringExtra("receiveid");
            String pushtype = intent.getStringExtra("pushtype");
            // "AdminChat" pushes are titled as a user consultation; any other push type is titled
            // as a private chat.
            if ("AdminChat".equals(pushtype)) {
                mEaseTitleBar.setTitle("用户咨询");
            } else {
                mEaseTitleBar.setTitle("悄悄话");
            }
            mOther.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
        /**
         * 获取数据
         */
        initData();
    }

    /**
     * 标题栏初始化
     */
    private void initTitleBar() {
        // The back arrow returns result code 4 with receiveid, the same result onBackPressed
        // returns, so the caller can tell which conversation was closed.
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        //监听左侧View的点击事件
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {           //标题栏返回数据
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("receiveid", receiveid);
                ChatOneActivity.this.setResult(4, intent);
                ChatOneActivity.this.finish();
            }
        });
    }

    /**
     * Runs on every return to the screen. An intent with isInit true, one delivered through
     * onNewIntent, switches to the pushed conversation and reloads it. Otherwise the tag-based
     * setup in initGetData runs only on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        goaltype = "Client";
        mFacePanel.setVisibility(View.GONE);
        mLinearOther.setVisibility(View.GONE);
        mRelativeOne.setVisibility(View.GONE);
        mOther.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mIntent = getIntent();
        mIsInit = mIntent.getBooleanExtra("isInit", false);
        if (mIsInit == true) {
            // isUse lets the reset run once per new intent. Because onPause writes isInit false
            // back into the same Intent object, the next resume takes the else branch, where
            // isActivity is already false, so nothing is reloaded.
            if (isUse) {
                isActivity = false;
                isUse = false;
                rectype = "Client";
                // The page is reset and mData cleared so the new conversation's history replaces
                // the old one rather than being appended to it.
                page = 1;
                mData.clear();
                receiveid = mIntent.getStringExtra("receiveid");
                String pushtype = mIntent.getStringExtra("pushtype");
                // A consultation push notifies listeners with a ConsultMsgEvent for the sender and
                // clears the case id; any other push posts a HeadEvent and reads the case id and
                // sender details from the extras.
                if ("AdminChat".equals(pushtype)) {
                    EventBus.getDefault().post(new ConsultMsgEvent(receiveid));
                    mCaseid = "";
                    mEaseTitleBar.setTitle("用户咨询");
                } else {
                    EventBus.getDefault().post(new HeadEvent(true));
                    mCaseid = mIntent.getStringExtra("caseId");
                    String sendClientDesc = mIntent.getStringExtra("sendClientDesc");
                    String sendClientName = mIntent.getStringExtra("sendClientName");
                    mEaseTitleBar.setTitle(sendClientName + "(" + sendClientDesc + ")" + "悄悄话");
                }
                mOther.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
            //获取数据
            initData();
        } else {
            //判断是否是第一次进入页面
            if (isActivity) {
                isActivity = false;
                initGetData();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //判断是否是第一次进入页面
        if (mIsInit == true) {
            //是否读取消息详情
            initReadMessage();
        }
        // Clears the flag on the current Intent so the next onResume does not reload the
        // conversation again.
        mIntent.putExtra("isInit", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isUse = true;
    }

    /**
     * 物理返回按键
     */
    @Override
    public void onBackPressed() {
        // Same result code and extra as the title bar's back arrow.
        Intent intent = new Intent();
        intent.putExtra("receiveid", receiveid);
        setResult(4, intent);
        super.onBackPressed();
    }

    /**
     * 显示通知管理器
     *
     * @param text
     * @param intent 意图
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(String text, Intent intent) {

        // Builds an auto-cancelling notification that opens the given Intent. The vibrate pattern
        // waits 0 ms, then vibrates 100 ms, pauses 200 ms and vibrates 300 ms.
        // FLAG_ACTIVITY_NEW_TASK is added because the notification may launch the Intent from
        // outside a task.
        Notification.Builder builder = new Notification.Builder(App.mAppContext);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setVibrate(new long[]{0, 100, 200, 300});
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, notif_Id, intent, 0);
        builder.setContentText(text);
        builder.setContentTitle(NOTIF_TITLE);

        builder.setContentIntent(pi);
        Notification n = builder.build();
        mNotifMan.notify(notif_Id, n);                   //启动通知
        notif_Id++;
    }

    /**
     * 加载表情
     */
    private void initFaceData() {
        // The pager holds a blank page at each end; it starts on page 1, the first real emoji
        // page. Swiping onto a blank page bounces back to its neighbour, and setCurrentItem fires
        // onPageSelected again, which leaves current back in range.
        vp_face.setAdapter(new ViewPagerAdapter(pageViews));
        vp_face.setCurrentItem(1);
        current = 0;
        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int arg0) {
                current = arg0 - 1;
                drawPoint(arg0);

                // With 3 emoji pages there are 5 pager pages and 5 dots: selecting page 4 jumps
                // back to 3 and marks dot 3, and selecting page 0 jumps to 1 and marks dot 1.
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        vp_face.setCurrentItem(arg0 + 1);
                        pointViews.get(1).setBackgroundResource(R.drawable.banner_unselect);
                    } else {
                        vp_face.setCurrentItem(arg0 - 1);
                        pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.banner_unselect);
                    }
                }
            }
        });
    }

    /**
     * 表情工具
     *
     * @param index
     */
    public void drawPoint(int index) {
        // Starts at 1 because dot 0 belongs to the blank first page and is hidden. The dot at
        // index gets banner_unselect, the same drawable initPoint gives the starting dot, and
        // every other dot gets page_d1.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.banner_unselect);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.page_d1);
            }
        }
    }

    /**
     * 初始化小点
     */
    private void initPoint() {
        // Creates one dot per pager page, blank pages included, so dot indexes match pager
        // positions; the two end dots are hidden and dot 1 starts marked. Sizes and margins are
        // raw pixels. This has to run after initViewPager, which fills pageViews.
        pointViews = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(App.mAppContext);
            imageView.setBackgroundResource(R.drawable.page_d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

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

    /**
     * 初始化表情页
     */
    private void initViewPager() {
        // Builds the pager pages: a blank view, one 7-column GridView per emoji list sharing
        // faceListener, then another blank view. faceAdapters index i matches pager page i + 1,
        // which is why current is the position minus 1.
        pageViews = new ArrayList<>();
        View nullView1 = new View(App.mAppContext);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        faceAdapters = new ArrayList<>();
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
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(Color.TRANSPARENT);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        View nullView2 = new View(App.mAppContext);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Typing in the box drives the send/add button swap through this activity's TextWatcher
        // methods.
        mChatContent.addTextChangedListener(this);          //监听文字改变事件
        initRecyclerView();
    }

    /**
     * 初始化聊天室列表
     */
    private void initRecyclerView() {
        // The adapter is handed mData itself, so items added to or removed from mData show after a
        // notify call; the long-press and click callbacks come back to this activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lv_chat_list.setLayoutManager(layoutManager);
        mAdapter = new ChatAdapter(this, mData, image);
        lv_chat_list.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setItemClickListener(this);
    }

    /**
     * 文字改变前
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 文字改变
     *
     * @param s      改变文字
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit closes both panels. The send button appears only when the text is non-blank
        // after trimming: "  " keeps the add button, while " a" shows send and sets contenttype to
        // "Text".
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

    /**
     * 文字改变后
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 点击控件响应事件
     *
     * @param v 创建的控件
     */
    @OnClick({R.id.iv_chat_voice, R.id.iv_chat_expression, R.id.tv_chat_send, R.id.btn_chat_add, R.id.btn_camera,
            R.id.btn_photo, R.id.btn_video, R.id.btn_lu, R.id.btn_zheng, R.id.btn_tiao, R.id.btn_ting, R.id.chat_content})
    public void onViewClicked(View v) {
        // Permission checks here only request the missing permission and return, so the user has
        // to tap again after granting; onRequestPermissionsResult does not resume the action.
        switch (v.getId()) {
            case R.id.iv_chat_voice:            //语音
                // Voice mode needs RECORD_AUDIO first and then both storage permissions; when they
                // are granted, the tap toggles between the text box and the record button using
                // record_flag.
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    requestAudioPermission(activity);
                    return;
                } else {
                    if (!PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || !PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestStoragePermission(activity);
                        return;
                    } else {
                        /**
                         * 录音下标0，说话 1，键盘
                         */
                        contenttype = "Voice";
                        if (mFacePanel.getVisibility() == View.VISIBLE) {
                            mFacePanel.setVisibility(View.GONE);
                        }
                        if (mLinearOther.getVisibility() == View.VISIBLE) {
                            mLinearOther.setVisibility(View.GONE);
                        }
                        if (record_flag == 0) {
                            record_flag = 1;
                            mRlEdit.setVisibility(View.GONE);
                            mRecordButton.setVisibility(View.VISIBLE);
                            mIvChatVoice.setImageResource(R.drawable.chat_input);   //按住说话
                        } else if (record_flag == 1) {
                            record_flag = 0;
                            mRlEdit.setVisibility(View.VISIBLE);
                            mRecordButton.setVisibility(View.GONE);
                            mIvChatVoice.setImageResource(R.drawable.icon_chat_voice);
                        }
                    }
                }
                break;
            // The keyboard is hidden first, and the panel is toggled 100 ms later on a new
            // Handler. Opening the emoji panel also returns the input row to text mode and closes
            // the extra-actions panel.
            case R.id.iv_chat_expression:          //点击表情
                // 隐藏软件盘
                hideSoftKeyboard();
                //延时执行
                new Handler().postDelayed(new Runnable() {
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
                }, 100L);
                break;
            case R.id.chat_content:
                if (mFacePanel.getVisibility() == View.VISIBLE) {
                    mFacePanel.setVisibility(View.GONE);
                }
                if (mLinearOther.getVisibility() == View.VISIBLE) {
                    mLinearOther.setVisibility(View.GONE);
                }
                break;
            // The text is read before the box is cleared. Clearing fires onTextChanged, which
            // swaps back to the add button. The button is only visible after non-blank text, so
            // content is not blank here.
            case R.id.tv_chat_send:         //发送信息
                contenttype = "Text";
                String content = mChatContent.getText().toString();
                mChatContent.setText("");
                Date date = new Date(System.currentTimeMillis());
                String uuid = UUID.randomUUID().toString();
                /*
                put Message to MessageList
                 */
                ChatMessage chat = new ChatMessage();
                // The placeholder is keyed by a random UUID until send() replaces it with the
                // server id; its index is the last slot of mData, since it was just appended.
                chat.setContent(content);
                chat.setSend(true);
                chat.setSendSuccess(0);
                chat.setChatType(rectype);
                chat.setTag(1);
                chat.setKeyId(uuid);
                chat.setDate(date);
                chat.setChatType(rectype);
                chat.setName(PreferenceManager.getInstance().getIdentifyName());
                mData.add(chat);
                mFacePanel.setVisibility(View.GONE);
                send(uuid, content, 1, mData.size() - 1);
                datachange();
                break;
            // Hides the video button and toggles the extra-actions panel after the same 100 ms
            // delay used for the emoji panel; opening it closes the emoji panel.
            case R.id.btn_chat_add:           //检测扩展模块是否开启，如果开启就关闭，或者叫开启
                // 隐藏软件盘
                hideSoftKeyboard();
                mBtnVideo.setVisibility(View.INVISIBLE);
                // 延时执行
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mLinearOther.getVisibility() == View.VISIBLE) {
                            mLinearOther.setVisibility(View.GONE);
                        } else {
                            mLinearOther.setVisibility(View.VISIBLE);
                            mFacePanel.setVisibility(View.GONE);
                        }
                    }
                }, 100L);
                break;
            // mUploadMode 0 is both the request code and the branch that onActivityResult and
            // uploadMedia later take for a gallery image.
            case R.id.btn_photo:            //发送照片媒体
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || !PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestStoragePermission(activity);
                    return;
                } else {
                    mUploadMode = 0;
                    contenttype = "Image";
                    restype = "Image";
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");

                    startActivityForResult(intent, mUploadMode);
                }
                break;
            // The camera needs CAMERA and both storage permissions. With no output Uri given, the
            // capture Intent returns a small Bitmap in the "data" extra, which onActivityResult
            // saves and uploads.
            case R.id.btn_camera:          //照相机
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.CAMERA)) {
                    requestCameraPermission(activity);
                    return;
                } else {
                    if (!PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || !PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestStoragePermission(activity);
                        return;
                    } else {
                        mUploadMode = 1;
                        contenttype = "Image";
                        restype = "Image";
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(openCameraIntent, mUploadMode);
                        } else {
                            BaseUtil.MyToast(this, "没有SD卡");
                        }
                    }
                }
                break;

        }
    }

    /**
     * 是否开启录音
     *
     * @param activity
     */
    private void requestAudioPermission(Activity activity) {
        // Asks only when the permission is not yet granted; the answer comes back under
        // PERMISSION_REQUEST_AUDIO.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    PERMISSION_REQUEST_AUDIO);
        }
    }

    /**
     * 是否开启照相机
     *
     * @param activity
     */
    private void requestCameraPermission(Activity activity) {
        // Asks only when CAMERA is not granted; the answer comes back under
        // PERMISSION_REQUEST_CAMERA.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CAMERA);
        }
    }

    /**
     * 是否打开外部存储
     *
     * @param activity
     */
    private void requestStoragePermission(Activity activity) {
        // Asks for both storage permissions together when either one is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_EXTERNAL);
        }
    }

    /**
     * 通过网络开启聊天
     *
     * @param type 聊天类型
     */
    private void openChat(final String type) {
        // Asks the server to open a media room of the given type for the case of the first entry
        // in mList. The server message is always shown; only a successful "video" request
        // continues to startVideoChat.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatRoomController_operMediaChatRoom");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("caseid", mList.get(0).getCaseid());
        hashMap.put("roomtype", type);
        hashMap.put("oper", true);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://app-server.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                Toast.makeText(ChatOneActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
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
     * 功能描述: 创建网易云信账号并进入音视频房间
     */
    private void startVideoChat() {
        // Gets a NIM account for the logged-in client, stores its accid and token in preferences
        // and starts a NIM login without waiting for its result. Then it creates the room directly
        // if AVChatManager reports no missing permissions, or asks for them, and
        // onRequestPermissionsResult continues from there.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatRoomController_createNeteaseCloudAccount");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://app-server.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    NETEASEBean neteaseBean = JSONUtil.getInstance().JsonToBean(parse.getOutbo(),NETEASEBean.class);
                    /**
                     *保存网易云信token
                     */
                    PreferenceManager.getInstance().setWyyxAccid(neteaseBean.getAccid());
                    PreferenceManager.getInstance().setWyyxToken(neteaseBean.getToken());
                    NIMClient.getService(AuthService.class).login(new LoginInfo(neteaseBean.getAccid(), neteaseBean.getToken()));
                    if (checkPermission()) {
                        createOrEnterRoom();
                    } else {
                        requestPermissions();
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * Android M 系统动态权限
     */
    private void requestPermissions() {
        // Asks for every permission AVChatManager reports missing. If any of them needs a
        // rationale, a dialog is shown first; OK requests them all and Cancel drops the request.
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
                            ActivityCompat.requestPermissions(ChatOneActivity.this, missed.toArray(new String[missed.size()]),
                                    PERMISSION_REQUEST_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", null).create().show();
        } else {
            ActivityCompat.requestPermissions(this, missed.toArray(new String[missed.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Android M 系统动态权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // For the audio, storage and camera codes, a denial only shows a toast. The storage toast
        // needs both storage permissions missing because of the &&. The video code re-checks
        // AVChatManager's list and enters the room only when nothing is missing.
        switch (requestCode) {
            case PERMISSION_REQUEST_AUDIO:       //录音权限
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(this, "请添加录音权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case PERMISSION_REQUEST_EXTERNAL:   //读写手机权限
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && !PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "请添加手机读写权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case PERMISSION_REQUEST_CAMERA:     //照相机权限
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "请添加相机权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case PERMISSION_REQUEST_CODE:
                List<String> deniedPermissions = AVChatManager.checkPermission(this);
                if (deniedPermissions.size() == 0) {
                    createOrEnterRoom();
                } else {
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Entering the room is done entirely by createChannel.
     */
    private void createOrEnterRoom() {
        createChannel();
    }

    /**
     * 创建房间
     */
    private void createChannel() {
        // The room is named by the case id of the first entry in mList; on success
        // ChatRoomActivity is started for that case, a failure shows the error code, and
        // exceptions are ignored.
        final String caseId = mList.get(0).getCaseid();
        AVChatManager.getInstance().createRoom(caseId, "房间", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                ChatRoomActivity.start(ChatOneActivity.this, caseId, true, "");
            }

            @Override
            public void onFailed(int i) {
                Toast.makeText(ChatOneActivity.this, "创建频道失败, code:" + i, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * 检测权限
     *
     * @return
     */
    private boolean checkPermission() {
        // True only when AVChatManager reports no missing permissions.
        List<String> missed = AVChatManager.checkPermission(this);
        return missed.size() == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 carries a room state, which is flipped and stored: "Open" becomes
        // "Stop" and "Stop" becomes "Open".
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            String roomState = data.getStringExtra("roomState");
            if (roomState.equals("Open")) {
                mRoomState = "Stop";
            } else if (roomState.equals("Stop")) {
                mRoomState = "Open";
            }
        }
        // The branch is chosen by mUploadMode, the code saved when the picker or camera
        // was launched, not by the requestCode passed in. A result from any other activity is
        // therefore handled as whichever media request was last started.
        switch (mUploadMode) {
            case 0:   //相册获取照片
                // Gallery path: the image path is resolved, a progress dialog is shown, the image
                // is compressed into one fixed file, and that file is uploaded. The dialog is
                // closed later by send() or by uploadMedia's failure callbacks.
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    mImagePath = getImagePath(uri);
                    BaseUtil.showDialog(this);
                    File path = new File(mImagePath);
                    String compressPath = compressFormat(path);
                    uploadMedia(compressPath);
                }
                break;
            case 1:   //相机获取照片
                if (resultCode == RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // The camera thumbnail is saved under the current time in milliseconds as
                        // its name; an empty returned path means saving failed, and the user is
                        // told the storage is unavailable.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        mBitmap = (Bitmap) data.getExtras().get("data");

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
            case 2:     //文件
                // A file result is handled only when the result code is 0 and an Intent came back;
                // its path is taken from the "docPath" extra and uploaded.
                if (resultCode == 0) {
                    if (data != null) {
                        String docPath = data.getStringExtra("docPath");
                        File file = new File(docPath);
                        long fileLength = file.length();
                        uploadMedia(docPath);
                    }
                }
                break;
        }
    }

    /**
     * 从Uri中读取图片路径
     *
     * @param uri 图片统一资源标识
     * @return
     */
    @SuppressWarnings("deprecation")
    private String getImagePath(Uri uri) {
        // Returns null for a null Uri or for a scheme that is neither file nor content; a Uri with
        // no scheme is treated as a plain path.
        String imagePath = null;
        if (null != uri) {
            String scheme = uri.getScheme();
            if (scheme == null)
                imagePath = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                imagePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // For content URIs, the file path is read from the MediaStore DATA column. If the
                // cursor is null, empty, or lacks that column, the content is copied instead.
                Cursor cursor = getContentResolver().query(uri,
                        new String[]{ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor
                                .getColumnIndex(ImageColumns.DATA);
                        if (index > -1) {
                            imagePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
                // A provider that gives no path (a document or cloud provider) has the picked
                // image copied into the cache folder, and the copy's path is used.
                if (imagePath == null) {
                    imagePath = FileUtils.copyToCache(this, uri);
                }
            }

        }
        return imagePath;
    }

    /**
     * 文件发送
     *
     * @param fileId     文件唯一标识
     * @param length     文件长度
     * @param fileName   文件名称
     */
    private void fileToSend(String fileId, long length, String fileName) {
        // Adds a file row with tag 4 that shows the file name and length, then sends the uploaded
        // file id as its content.
        Date date = new Date(System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString();
        ChatMessage chat = new ChatMessage();
        chat.setFileLength(length);
        chat.setContent(fileName);
        chat.setSend(true);
        chat.setSendSuccess(0);
        chat.setTag(4);
        chat.setKeyId(uuid);
        chat.setDate(date);
        mData.add(chat);
        send(uuid, fileId, 4, mData.size() - 1);
        datachange();
    }

    /**
     * 压缩图片
     *
     * @param file 文件路径
     */
    private String compressFormat(File file) {
        // Scales the image with PictureUtil, creating the image folder under external storage when
        // needed, and writes it as JPEG at quality 100 to a file always named 123.png. Each call
        // overwrites that same file. Write errors are only logged, and the path is returned either
        // way.
        mCompressedFile = null;
        String path = file.getPath();
        bmp = PictureUtil.getSmallBitmap(path);
        File imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/haicang/image");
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
     * The last scaled gallery bitmap; sendGalleryPhoto shows it as the new row's local image.
     */
    private Bitmap bmp;

    /**
     * 添加和编辑页面文件上传到服务器
     *
     * @param path 文件路径
     */
    private void uploadMedia(final String path) {
        // For voice, path is the JSON string built in setAudioFinishRecorder and the file comes
        // from its "filePath"; for other kinds path is the file itself. The upload part's media
        // type follows restype, while the inbo's restype field takes contenttype. The request goes
        // to the client endpoint through OkHttpManager's client.
        final File mediaFile;
        if (restype.equals("Voice")) {
            String filePath = null;
            try {
                filePath = new JSONObject(path).getString("filePath");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            mediaFile = new File(filePath);
        } else {
            mediaFile = new File(path);
        }
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("restype", contenttype);
        if (restype.equals("Image")) {
            builder.addFormDataPart("upload", mediaFile.getName(), RequestBody.create(MediaType.parse("image/png"), mediaFile));
        } else if (restype.equals("Voice")) {
            builder.addFormDataPart("upload", mediaFile.getName(), RequestBody.create(MediaType.parse("appropriate/audio"), mediaFile));
        } else if (restype.equals("File")) {
            builder.addFormDataPart("upload", mediaFile.getName(), RequestBody.create(MediaType.parse("appropriate/msword"), mediaFile));
        }
        builder.addFormDataPart("code", "wapApiChatMessageController_uploadMediaResource");
        builder.addFormDataPart("uploadFileName", mediaFile.getName());
        builder.addFormDataPart("inbo", new Gson().toJson(hashMap));

        Request request = new Request.Builder()
                .url("https://app-server.example/arbitrate/app/client/apic.shtml")
                .post(builder.build())
                .build();
        OkHttpManager.getClient().newCall(request).enqueue(new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            // On success the server file name becomes mId and is handed to the send helper chosen
            // below; a server error, network failure or parse failure shows a toast and closes the
            // progress dialog, and no message row is added.
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        mId = jsonObject.optString("resuploadfilename");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // mUploadMode is shared state that decides what to do after an upload:
                    // 0 is a gallery image, 1 is a camera image, 2 is a file, and 3 is a voice
                    // message. If a second media action starts before this reply arrives, the
                    // later value is the one used.
                    if (mUploadMode == 0) {
                        sendGalleryPhoto(mId);
                    } else if (mUploadMode == 1) {
                        sendCameraPhoto(mId, path);
                    } else if (mUploadMode == 3) {
                        // For voice, the JSON string is passed on whole and becomes the row's
                        // voiceContent.
                        sendVoice(path, mId);
                    } else if (mUploadMode == 2) {
                        fileToSend(mId, mediaFile.length(), mediaFile.getName());
                    }
                } else {
                    Toast.makeText(ChatOneActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                    BaseUtil.dismissDialog();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(ChatOneActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                BaseUtil.dismissDialog();
            }

            @Override
            public void onParseFailure(String result) {
                Toast.makeText(ChatOneActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                BaseUtil.dismissDialog();

            }
        });
    }

    /**
     * 功能描述: 发送语音
     *
     * @param voiceContent 语音内容
     * @param fileId       文件标识
     */
    public void sendVoice(String voiceContent, String fileId) {
        // voiceContent is the JSON with the recording's duration and local path, for local
        // playback; only fileId, the server file name, is sent as content.
        Date date = new Date(System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString();
        ChatMessage chat = new ChatMessage();
        chat.setVoiceContent(voiceContent);
        chat.setSend(true);
        chat.setSendSuccess(0);
        chat.setTag(3);
        chat.setKeyId(uuid);
        chat.setChatType(rectype);
        chat.setDate(date);
        mData.add(chat);
        send(uuid, fileId, 3, mData.size() - 1);
        datachange();
    }

    /**
     * 功能描述: 发送拍照图片
     *
     * @param fileId 文件唯一标识
     * @param path   路径
     */
    private void sendCameraPhoto(String fileId, String path) {
        // Shows a progress dialog again; the row displays the saved file path and the camera
        // bitmap until the server answers.
        phototag = 2;
        BaseUtil.showDialog(this);
        Date date = new Date(System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString();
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
        send(uuid, fileId, 2, mData.size() - 1);
        datachange();
    }

    /**
     * 功能描述: 发送图片
     *
     * @param fileId 文件唯一标识
     */
    public void sendGalleryPhoto(String fileId) {
        // Besides queuing datachange, the adapter is also notified at once.
        phototag = 1;
        Date date = new Date(System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString();
        ChatMessage chat = new ChatMessage();
        chat.setImagePath(mImagePath);
        chat.setImagecontent(bmp);
        // sendGalleryPhoto sets phototag to 1 and sendCameraPhoto sets it to 2; send() tests
        // phototag == 1 to decide whether mCompressedFile, the compressed gallery copy, is
        // checked and deleted after the request. A camera photo therefore never deletes
        // mCompressedFile.
        chat.setChatType(rectype);
        chat.setSend(true);
        chat.setSendSuccess(0);
        chat.setTag(2);
        chat.setKeyId(uuid);
        chat.setDate(date);
        mData.add(chat);

        send(uuid, fileId, 2, mData.size() - 1);
        datachange();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 开启语音
     *
     * @param isSend 语音消息是否为自己发送
     * @param url 播放路径
     */
    public void openVoice(final String chatType, boolean isSend, String url, View view) {
        // Tapping the clip that is playing stops it and resets its icon; tapping another clip
        // resets the previous row's icon, animates this row's icon and starts playback.
        // soundFileUrl holds the playing URL or "" when nothing plays. In ChatRoom chats every row
        // uses the received-style icons; otherwise sent rows use adj and play, and received rows
        // use adj1 and play2.
        if (url == null || "".equals(url)) {
            BaseUtil.MyToast(ChatOneActivity.this, "语音文件错误，无法播放");
            return;
        }
        // soundFileUrl only matches url after an earlier call has set viewanim, so viewanim is set
        // on this branch.
        if (url.equals(soundFileUrl)) {
            soundFileUrl = "";
            MediaManager.release();
            if (chatType.equals("ChatRoom")) {
                viewanim.setBackgroundResource(R.drawable.adj1);
            } else {
                if (isSend) {

                    viewanim.setBackgroundResource(R.drawable.adj);
                } else {
                    viewanim.setBackgroundResource(R.drawable.adj1);
                }
            }
        } else {
            soundFileUrl = url;
            if (viewanim != null) {
                if (chatType.equals("ChatRoom")) {
                    viewanim.setBackgroundResource(R.drawable.adj1);
                } else {
                    if (isSend) {
                        viewanim.setBackgroundResource(R.drawable.adj);
                    } else {
                        viewanim.setBackgroundResource(R.drawable.adj1);
                    }
                }
                viewanim = null;
            }
            viewanim = view.findViewById(R.id.id_recorder_anim);
            if (chatType.equals("ChatRoom")) {
                viewanim.setBackgroundResource(R.drawable.play2);
            } else {
                if (isSend) {
                    viewanim.setBackgroundResource(R.drawable.play);
                } else {
                    viewanim.setBackgroundResource(R.drawable.play2);
                }
            }
            AnimationDrawable drawable = (AnimationDrawable) viewanim.getBackground();
            drawable.start();
            MediaManager.registerSensorManager(this);
            // When playback completes, the player is released and soundFileUrl cleared, so the
            // next tap on the same row starts playback again.
            MediaManager.playSound(this, url,
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            soundFileUrl = "";
                            MediaManager.release();
                            if (chatType.equals("ChatRoom")) {
                                viewanim.setBackgroundResource(R.drawable.adj1);
                            } else {
                                if (isSend) {
                                    viewanim.setBackgroundResource(R.drawable.adj);
                                } else {
                                    viewanim.setBackgroundResource(R.drawable.adj1);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 发送消息
     *
     * @param uuid    消息唯一标识
     * @param content 发送值
     * @param type    消息类型
     * @param index
     */
    public void send(final String uuid, String content, final int type, final int index) {
        // type is used only locally, to tell gallery images apart; the server learns the kind of
        // message from contenttype, which is whatever the last action set.
        final ChatMessage message = mData.get(index);
        // For a gallery image, this warns when the compressed copy is gone, but the request is
        // still sent. The server only needs the uploaded file id in content, not the local file.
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
        hashMap.put("receiveid", receiveid + "");
        hashMap.put("rectype", rectype);
        hashMap.put("contenttype", contenttype);
        hashMap.put("content", content);
        hashMap.put("caseid", mCaseid);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://app-server.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // On success the placeholder takes the server's message id and sender id, so later
                // revocation and evidence requests use the server id; a server error marks it with
                // 2.
                if (resultstate == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(parse.getOutbo());
                        String id = jsonObject.optString("id");
                        String sendClientId = jsonObject.optString("sendClientId");
                        // The placeholder is taken when the send starts, not by its index,
                        // since a history page inserted at index 0 meanwhile moves it.
                        message.setUserId(sendClientId);
                        message.setSendSuccess(1);
                        message.setKeyId(id);
                        datachange();
                        BaseUtil.dismissDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    message.setSendSuccess(2);
                    datachange();
                    BaseUtil.dismissDialog();
                }
                // After every outcome, a gallery image send deletes the compressed file, which
                // compressFormat will write again for the next image.
                if (type == 2 && phototag == 1) {
                    if (mCompressedFile != null) {
                        mCompressedFile.delete();
                    }
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(ChatOneActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                BaseUtil.dismissDialog();
                message.setSendSuccess(2);
                datachange();
                if (type == 2 && phototag == 1) {
                    if (mCompressedFile != null) {
                        mCompressedFile.delete();
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {
                BaseUtil.dismissDialog();
                message.setSendSuccess(2);
                datachange();
                if (type == 2 && phototag == 1) {
                    if (mCompressedFile != null) {
                        mCompressedFile.delete();
                    }
                }

            }
        });
    }

    private void save(String key, String value, int type, Date date) {
        ChatMessage chat = new ChatMessage();
        chat.setChatType(rectype);
        chat.setKeyId(key);
        chat.setUserId(receiveid);
        chat.setImage(image);
        chat.setDate(date);
        chat.setContent(value);
        chat.setSendSuccess(0);
        chat.setSend(true);
        chat.setTag(type);
    }

    /**
     * 更新历史数据
     */
    Handler updateHistoryHandler = new Handler() {
        // Runs on the main thread because it is created during construction. After the first page
        // it scrolls to the end; after older pages it scrolls to the top, where addToPage inserted
        // them.
        @Override
        public void handleMessage(Message msg) {
            if (mAdapter != null) {
                mAdapter.setHistoryData(mData);
                mAdapter.notifyDataSetChanged();
                if (page == 1) {    // 滑动到底部
                    lv_chat_list.scrollToPosition(mData.size());
                } else {
                    lv_chat_list.scrollToPosition(0);//初始定位为首部
                }
            }
        }
    };

    /**
     * 更新数据
     */
    Handler updateHandler = new Handler() {
        // Refreshes the adapter from mData and scrolls to the end, so a new or updated message is
        // brought into view.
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
     * 调用handler更新数据
     */
    private void datachange() {
        // Every refresh after a send, push or removal is queued through updateHandler, so it runs
        // on the main thread after the current code has finished.
        updateHandler.sendEmptyMessage(0);
    }

    /**
     * 调用handler更新历史数据
     */
    private void datahistorychange() {
        // Queues the history refresh, whose scroll target depends on page.
        updateHistoryHandler.sendEmptyMessage(0);
    }

    /**
     * 更新用户咨询页面
     *
     * @param readflag
     */
    private void updateConsult(boolean readflag) {
        // Forwards the current push to a UserConsultActivity that is open and not finishing, as a
        // what-258 Message with chatType forced to "Client" and the given read flag; with no such
        // screen nothing is sent.
        if (UserConsultActivity.instance != null && !UserConsultActivity.instance.isFinishing()) {
            Message msg = new Message();
            msg.what = 258;
            Bundle bundle = new Bundle();
            bundle.putString("content", mPushData.getString("content"));
            bundle.putString("sendClientImage", mPushData.getString("sendClientImage"));
            bundle.putString("sendClientName", mPushData.getString("sendClientName"));
            bundle.putString("contentType", mPushData.getString("contentType"));
            bundle.putString("pushTime", mPushData.getString("pushTime"));
            bundle.putString("chatType", "Client");
            bundle.putString("sendClientId", mPushData.getString("sendClientId"));
            bundle.putBoolean("readflag", readflag);
            msg.setData(bundle);
            UserConsultActivity.instance.changeHandler.sendMessage(msg);
        }
    }

    /**
     * 监听录音
     */
    public void setAudioFinishRecorder() {
        // When a recording ends, its duration and path are packed into JSON, the upload is
        // switched to voice mode and the recording is uploaded; the whole-second count is not
        // used.
        mRecordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {

            public void onFinished(float seconds, String path,
                                   int wholeSeconds) {
                mUploadMode = 3;
                restype = "Voice";
                JSONObject json = new JSONObject();
                try {
                    json.put("time", seconds);
                    json.put("filePath", path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                uploadMedia(json.toString());
            }
        });
    }

    /**
     * XRecyclerView刷新监听
     */
    @Override
    public void onRefresh() {
        // Without any connection the refresh ends at once with a toast. Otherwise the next page is
        // loaded while the adapter holds fewer items than mTotal: with mTotal 45 and 20 items,
        // page goes from 1 to 2.
        if (!NetWorkUtils.isNetworkConnected(this) && !NetWorkUtils.isWifiConnected(this) && !NetWorkUtils.isMobileConnected(this)) {
            lv_chat_list.refreshComplete();
            Toast.makeText(ChatOneActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mAdapter.getItemCount() < mTotal) {    //加载更多
            page++;
            initData();
        } else {
            lv_chat_list.refreshComplete();
            Toast.makeText(ChatOneActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onLoadMore() {
        // Returning false leaves bottom load-more inactive; older history comes only from
        // pull-to-refresh.
        return false;
    }

    /**
     * 功能描述: 进入取证和删除
     *
     * @param view
     */
    @Override
    public void onItemLongClick(View view, int position) {
        // Positions reported by the list are one ahead of mData indexes here, so every lookup uses
        // curPos - 1: position 1 is mData.get(0). curPos is kept for the popup actions handled in
        // onClick.
        curPos = position;
        /**
         * 获取布局
         */
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);

        TextView tvDelete = contentView.findViewById(R.id.tv_cancel);
        View lineCancel = contentView.findViewById(R.id.line_cancel);
        // Delete is a revocation, so it is hidden for messages that this user did not send.
        if (!mData.get(curPos - 1).isSend()) {              //如果不是自己
            tvDelete.setVisibility(View.GONE);
            lineCancel.setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.tv_evidence).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_copy).setOnClickListener(this);
        // 设置好popup布局，获取view的宽、高

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();

        // 获取当前条目的布局， 左上角的坐标
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        mPopupWindow = new PopupWindow(contentView, //PopupWindow布局
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // 计算 popup 位置
        // x：居中
        int rightX;
        // x puts the popup's right part past the row's right edge: a row at x 40 and width 600
        // with a popup 300 wide gives 490 for a received row and 540 for a sent one. y places the
        // popup's bottom on the row's top: a row at 800 with a popup 120 high gives 680.
        if (!mData.get(curPos - 1).isSend()) {
            rightX = location[0] + view.getWidth() - popWidth / 2;
        } else {
            rightX = location[0] + view.getWidth() - popWidth / 3;
        }
        // y：条目正上方
        int upY = location[1] - popHeight;

        // 弹出
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                rightX, upY);

    }

    /**
     * 功能描述: 启动删除或取消
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Handles the three popup buttons; delete and evidence close the popup only after the
        // server replies.
        switch (v.getId()) {
            case R.id.tv_cancel:        //删除
                removeMsg();
                break;
            case R.id.tv_evidence:      //取证
                saveEvidence();
                break;
            case R.id.tv_copy:          //复制
                // Only text messages, tag 1, can be copied.
                if (mData.get(curPos - 1).getTag() == 1) {
                    copy(mData.get(curPos - 1).getContent(), ChatOneActivity.this);
                } else {
                    Toast.makeText(ChatOneActivity.this, "该类型不能复制", Toast.LENGTH_SHORT).show();
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 功能描述: 撤销消息
     */
    private void removeMsg() {
        // Revokes the chosen message by its keyId, which is the server id once the send has
        // succeeded. Only a successful reply removes the row and closes the popup; on failure the
        // popup stays open.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatMessageController_revocatMessage");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("chatmessageid", mData.get(curPos - 1).getKeyId());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://app-server.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                Toast.makeText(ChatOneActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                if (resultstate == 0) {
                    mData.remove(curPos - 1);
                    datachange();
                    mPopupWindow.dismiss();
                }
            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * 功能描述: 复制当前消息
     *
     * @param content 复制内容
     * @param context
     */
    public void copy(String content, Context context) {
        // Copies the trimmed text and closes the popup.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        mPopupWindow.dismiss();
    }

    /**
     * 功能描述: 添加取证
     */
    private void saveEvidence() {
        // Saves the chosen message as case evidence, sending the message's sender id as clientid
        // rather than the logged-in user's id. The popup closes whatever the result state.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationResourceController_saveMediationReource");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", mData.get(curPos - 1).getUserId());
        hashMap.put("caseid", mCaseid);
        hashMap.put("chatmessageid", mData.get(curPos - 1).getKeyId());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://app-server.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                Toast.makeText(ChatOneActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * 活动销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 功能描述: 进入成员聊天
     *
     * @param v
     * @param position
     */
    @Override
    public void OnItemClick(View v, int position) {
        // Opens ChatActivity for the tapped member of mList with tag "1", the case-member branch
        // that initGetData uses.
        startActivityForResult(new Intent(ChatOneActivity.this, ChatActivity.class).putExtra("tag", "1")
                .putExtra("client", mList.get(position)), 0);
    }
}
