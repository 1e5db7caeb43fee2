package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.guide.GuideComponent1;
import com.example.administrator.haicangtiaojie.guide.GuideComponentDelete;
import com.example.administrator.haicangtiaojie.guide.GuideComponentNext;
import com.example.administrator.haicangtiaojie.model.CaseDetailBean;
import com.example.administrator.haicangtiaojie.model.ChatMemberBean;
import com.example.administrator.haicangtiaojie.model.ReListBean;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.example.administrator.haicangtiaojie.tools.GatherEvent;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.utils.StringFormatUtil;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnlineMediationActivity 在线调解 (a case in mediation: parties, room, records, agreement, termination)
 */
public class OnlineMediationActivity extends BaseActivity {

    public static OnlineMediationActivity instance;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.tv_case_type)
    TextView mTvCaseType;
    @BindView(R.id.tv_appeal_point)
    TextView mTvAppealPoint;
    @BindView(R.id.tv_apply_name)
    TextView mTvApplyName;
    @BindView(R.id.tv_respondent)
    TextView mTvRespondent;
    @BindView(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.re_mediation_record)
    RelativeLayout mReMediationRecord;
    @BindView(R.id.re_survey_record)
    RelativeLayout mReSurveyRecord;
    @BindView(R.id.re_closed)
    RelativeLayout mReClosed;
    @BindView(R.id.re_agreement)
    RelativeLayout mReAgreement;
    @BindView(R.id.re_chat_room)
    RelativeLayout mReChatRoom;
    @BindView(R.id.re_mediation)
    RelativeLayout mReMediation;
    @BindView(R.id.msg_remind)
    TextView mMsgRemind;
    @BindView(R.id.guide1)
    TextView mGuide1;
    @BindView(R.id.room)
    TextView mGuide2;
    @BindView(R.id.guide3)
    TextView mGuide3;
    @BindView(R.id.guide4)
    TextView mGuide4;
    @BindView(R.id.guide5)
    TextView mGuide5;
    @BindView(R.id.guide6)
    TextView mGuide6;

    /**
     * Request codes of the screens whose result reloads this one.
     */
    private static final int REQUEST_APPLICATION = 1;
    private static final int REQUEST_CHAT = 4;

    private String mId;
    private List<ReListBean> mRespondentBeen;
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<TempClientInBo> agreeList = new ArrayList<>();
    private ArrayList<TempClientInBo> userList = new ArrayList<>();
    private CaseDetailBean mCaseDetailBean;
    private Intent mIntent;
    private boolean isActivity = true;
    private boolean isUse = true;
    private Guide guide;
    private boolean isGuideEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_mediation);
        ButterKnife.bind(this);
        instance = this;
        initTitleBar();
        if (PreferenceManager.getInstance().getFirstEnterOnlineStatus()) {
            mGuide1.post(new Runnable() {
                @Override
                public void run() {
                    initGuide(1);
                }
            });
        }
    }

    /**
     * The same two entry paths as WaitClosedActivity: a push redelivers the intent with
     * isInit=true through onNewIntent and the screen is rebuilt once per intent; otherwise the
     * first resume after onCreate builds it once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIntent = getIntent();
        boolean isInit = mIntent.getBooleanExtra("isInit", false);
        if (isInit) {
            if (isUse) {
                isActivity = false;
                isUse = false;
                mId = mIntent.getStringExtra("id");
                reload();
            }
        } else {
            if (isActivity) {
                isActivity = false;
                mId = mIntent.getStringExtra("id");
                reload();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIntent.putExtra("isInit", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isUse = true;
    }

    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The first-run guide: six steps, one per row label. A tap that closes a step opens the next
     * one; the delete button ends the guide at any step. Either way it does not show again.
     */
    private void initGuide(final int guideTag) {
        TextView[] targets = {mGuide1, mGuide2, mGuide3, mGuide4, mGuide5, mGuide6};
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targets[guideTag - 1]);
        builder.setHighTargetGraphStyle(2);
        builder.setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)//外层是否覆盖目标控件
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                if (!isGuideEnd && guideTag < 6) {
                    initGuide(guideTag + 1);
                } else {
                    isGuideEnd = true;
                    PreferenceManager.getInstance().setFirstEnterOnlineStatus(false);
                }
            }
        });
        GuideComponent1 component1 = new GuideComponent1();
        component1.setGuideTag(guideTag);
        builder.addComponent(component1);
        GuideComponentNext componentNext = new GuideComponentNext();
        componentNext.setGuideTag(guideTag);
        componentNext.setSimlistener(new GuideComponentNext.Simlistener() {
            @Override
            public void next() {
                guide.dismiss();
            }
        });
        builder.addComponent(componentNext);
        GuideComponentDelete componentDelete = new GuideComponentDelete();
        componentDelete.setGuideTag(guideTag);
        componentDelete.setSimlistener(new GuideComponentDelete.Simlistener() {
            @Override
            public void dismiss() {
                isGuideEnd = true;
                guide.dismiss();
            }
        });
        builder.addComponent(componentDelete);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);//在窗口检查目标的位置
        guide.show(this);
    }

    /**
     * Clears the party lists and loads the case again, then refreshes the unread badge.
     */
    private void reload() {
        showWaitDialog();
        nameList.clear();
        userList.clear();
        agreeList.clear();
        initData();
        checkRoom(mId, 3);
    }

    /**
     * Loads the case detail and fills the party lists. nameList gets the applicant first, then
     * every respondent. agreeList gets the applicant (signed flag true) plus the respondents whose
     * isPartB is true. userList gets all respondents.
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_getMediationCaseDetail");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("caseid", mId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
                closeDialog();
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                closeDialog();
                if (resultstate == 0) {
                    try {
                        String outbo = parse.getOutbo();
                        JSONObject jsonOutBO = new JSONObject(outbo);
                        mCaseDetailBean = JSONUtil.getInstance().JsonToBean(jsonOutBO.optString("entity"), CaseDetailBean.class);
                        mRespondentBeen = JSONUtil.getInstance().JsonToBeanS(jsonOutBO.optString("list"), ReListBean.class);
                        if (mRespondentBeen == null) {
                            mRespondentBeen = new ArrayList<>();
                        }
                        JSONObject jsonApplyClient = new JSONObject(mCaseDetailBean.getApplyClient());
                        String identifyName = jsonApplyClient.optString("identifyName");
                        nameList.add(identifyName);
                        String id = jsonApplyClient.optString("id");
                        String identify = jsonApplyClient.optString("identify");
                        TempClientInBo temp = new TempClientInBo(id, identifyName, "", "", identify, true);
                        agreeList.add(temp);
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < mRespondentBeen.size(); i++) {
                            ReListBean bean = mRespondentBeen.get(i);
                            nameList.add(bean.getIdentifyName());
                            userList.add(new TempClientInBo(bean.getId(), bean.getIdentifyName(), bean.getTel(),
                                    bean.getAddress(), bean.getIdentify(), bean.isGather(), bean.isPartB()));
                            if (bean.isPartB()) {
                                agreeList.add(new TempClientInBo(bean.getId(), bean.getIdentifyName(), bean.getTel(),
                                        bean.getAddress(), bean.getIdentify(), bean.isGather()));
                            }
                            buffer.append(bean.getIdentifyName());
                            if (i != mRespondentBeen.size() - 1) {
                                buffer.append("、");
                            }
                        }
                        setDetailMessage(mCaseDetailBean, identifyName, buffer.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(OnlineMediationActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                closeDialog();
                Toast.makeText(OnlineMediationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                closeDialog();
                Toast.makeText(OnlineMediationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private int color;
    private String highlightStr;
    private String applyClientLabel;

    /**
     * Fills the detail views. The date shows only the text before the first space. The applicant
     * label gets a coloured suffix saying whether the agreement is signed.
     */
    private void setDetailMessage(CaseDetailBean caseDetailBean, String applyClientName, String respondent) {
        mTvCaseType.setText(caseDetailBean.getCaseType());
        mTvAppealPoint.setText(caseDetailBean.getCaseExplain());
        mTvRespondent.setText(respondent);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_waiting);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvResult.setText("进行中");
        mTvResult.setCompoundDrawables(drawable, null, null, null);
        if (caseDetailBean.getApplyTime() != null) {
            String[] applyTimeParts = caseDetailBean.getApplyTime().split(" ");
            mTvApplyTime.setText("" + applyTimeParts[0]);
        }
        if (caseDetailBean.isAcceptProtocol()) {
            color = R.color.state_ok;
            highlightStr = "(已签署)";
            applyClientLabel = applyClientName + "(已签署)";
        } else {
            color = R.color.state_not;
            highlightStr = "(未签署)";
            applyClientLabel = applyClientName + "(未签署)";
        }
        StringFormatUtil stringFormatUtil =
                new StringFormatUtil(this, applyClientLabel, highlightStr, color).fillColor();
        mTvApplyName.setText(stringFormatUtil.getResult());
    }

    @OnClick({R.id.re_mediation_record, R.id.re_survey_record, R.id.re_closed, R.id.re_agreement,
            R.id.re_chat_room, R.id.re_mediation})
    public void onViewClicked(View view) {
        if (!NetWorkUtils.isNetworkConnected(OnlineMediationActivity.this) &&
                !NetWorkUtils.isWifiConnected(OnlineMediationActivity.this) &&
                !NetWorkUtils.isMobileConnected(OnlineMediationActivity.this)) {

            Toast.makeText(OnlineMediationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            switch (view.getId()) {
                case R.id.re_mediation_record:
                    startActivity(new Intent(this, QueryLogActivity.class).putExtra("flag", 1)
                            .putExtra("caseId", mId).putExtra("nameList", nameList));
                    break;
                case R.id.re_survey_record:
                    startActivity(new Intent(this, QueryLogActivity.class).putExtra("flag", 2)
                            .putExtra("caseId", mId).putExtra("nameList", nameList));
                    break;
                case R.id.re_closed:
                    startActivity(new Intent(this, PauseActivity.class).putExtra("caseId", mId));
                    break;
                case R.id.re_agreement:
                    startActivity(new Intent(this, AgreementActivity.class).putExtra("caseId", mId)
                            .putExtra("agreeList", agreeList));
                    break;
                case R.id.re_chat_room:
                    checkRoom(mId, 1);
                    break;
                case R.id.re_mediation:
                    // The parties and the meeting room; it needs the loaded detail.
                    if (mCaseDetailBean != null) {
                        startActivityForResult(new Intent(this, ApplicationActivity.class)
                                .putExtra("mCaseDetailBean", mCaseDetailBean)
                                .putExtra("userList", userList), REQUEST_APPLICATION);
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * ApplicationActivity returns 1 or 3 after the parties changed and 2 after the meeting room
     * was opened; ChatActivity returns 100 after members were gathered. Each of these reloads the
     * case; any other return from the chat refreshes the unread badge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APPLICATION) {
            if (resultCode == 1 || resultCode == 2 || resultCode == 3) {
                reload();
            }
        } else if (requestCode == REQUEST_CHAT) {
            if (resultCode == 100) {
                EventBus.getDefault().post(new GatherEvent(true));
                reload();
            } else {
                checkRoom(mId, 3);
            }
        }
    }

    /**
     * Looks up the case chat room. With tag 3 it only refreshes the unread badge. With tag 1 it
     * opens ChatActivity; when the room is not open yet it asks for it to be opened first.
     */
    public void checkRoom(String caseId, final int tag) {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiChatRoomController_getChatRoomInfo");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("caseid", caseId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        String entity = jsonObject.optString("entity");
                        JSONObject entityObject = new JSONObject(entity);
                        String roomName = entityObject.optString("roomName");
                        String roomId = entityObject.optString("id");
                        String roomState = entityObject.optString("roomState");
                        String list = jsonObject.optString("list");
                        ArrayList<ChatMemberBean> members = new Gson().fromJson(list, new TypeToken<ArrayList<ChatMemberBean>>() {}.getType());
                        if (tag == 3) {
                            getMsgNum(roomId);
                        } else if (tag == 1) {
                            mMsgRemind.setVisibility(View.GONE);
                            startActivityForResult(
                                    new Intent(OnlineMediationActivity.this, ChatActivity.class)
                                            .putExtra("tag", "2")
                                            .putExtra("list", members)
                                            .putExtra("agreeList", agreeList)
                                            .putExtra("roomState", roomState)
                                            .putExtra("nameList", nameList)
                                            .putExtra("roomName", roomName),
                                    REQUEST_CHAT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (tag == 1) {
                        Toast.makeText(OnlineMediationActivity.this, "请先开启聊天室", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {
            }
        });
    }

    /**
     * Message 256 (a party acted on the agreement) reloads the case so the signed label is fresh;
     * message 257 (a room message) refreshes the unread badge. Both only for the case on screen.
     */
    public Handler changeHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String caseId = msg.getData().getString("caseId");
            switch (msg.what) {
                case 256:
                    if (caseId != null && caseId.equals(mId)) {
                        reload();
                    }
                    break;
                case 257:
                    if (caseId != null && caseId.equals(mId)) {
                        checkRoom(caseId, 3);
                    }
                    break;
                default:break;
            }
        }
    };

    /**
     * Shows the unread count for the room, capped at "99+"; 0 hides the badge.
     */
    private void getMsgNum(String roomId) {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMessagePushController_getNotReadMessageCountByRecType");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("requestclientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("goalid", roomId);
        hashMap.put("goaltype", "ChatRoom");
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    if (Integer.valueOf(outbo) > 0) {
                        mMsgRemind.setVisibility(View.VISIBLE);
                        if (Integer.valueOf(outbo) > 99) {
                            mMsgRemind.setText("99+");
                        } else {
                            mMsgRemind.setText(outbo);
                        }
                    } else {
                        mMsgRemind.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
