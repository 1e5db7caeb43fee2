/*
 * Shows one mediation case and lets the user act on it according to its stage. onResume reads the
 * launching intent and sets mTag and the matching buttons. initData then fetches the case and
 * fills nameList, agreeList, userList and the respondent list, which setDetailMessage and the
 * click handlers later pass to other screens. checkRoom looks up the case's chat room and either
 * refreshes the unread badge through getMsgNum (tag 3) or opens the chat screen (tag 2). Other
 * actions zip the case files and share the returned link to QQ or WeChat, notify parties to sign
 * offline, or close the case; phone calls go through the permission check in clickPhone before
 * callPhone dials.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.adapter.RespondentAdapter;
import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.model.CaseDetailBean;
import com.example.administrator.haicangtiaojie.model.ChatMemberBean;
import com.example.administrator.haicangtiaojie.model.ReListBean;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RefreshEvent;
import com.example.administrator.haicangtiaojie.tools.RefreshWaitCaseEvent;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.utils.ShareUtil;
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
 * WaitClosedActivity 待结案
 */
public class WaitClosedActivity extends BaseActivity implements OnRecyclerViewOnClickListener, View.OnClickListener {

    /**
     * Static handle to the most recently created instance, assigned in onCreate; because it is
     * public, code outside the class can reach this screen and its changeHandler through it.
     */
    public static WaitClosedActivity instance;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.tv_case_type)
    TextView mTvCaseType;
    @BindView(R.id.tv_appeal_point)
    TextView mTvAppealPoint;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @BindView(R.id.tv_apply)
    TextView mTvApplyName;
    @BindView(R.id.re_agreement)
    RelativeLayout reAgreement;
    @BindView(R.id.tv_mediation_time)
    TextView mTvMediationTime;
    @BindView(R.id.re_mediation_record)
    RelativeLayout reMediationRecord;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_mediator)
    TextView mTvMediator;
    @BindView(R.id.re_proof)
    RelativeLayout reProof;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.re_chat)
    RelativeLayout mReChat;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.re_record)
    RelativeLayout reRecord;
    @BindView(R.id.btn_zip)
    Button mBtnZip;
    @BindView(R.id.btn_notice)
    Button mBtnNotice;
    @BindView(R.id.btn_closed)
    Button mBtnClosed;
    @BindView(R.id.re_mediator)
    RelativeLayout mReMediator;
    @BindView(R.id.view)
    TextView mView;
    @BindView(R.id.msg_remind)
    TextView mMsgRemind;
    @BindView(R.id.linear_closed)
    LinearLayout mLinearClosed;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.btn_closed_notice)
    Button mBtnClosedNotice;

    private List<ReListBean> mRespondentBeen;
    private RespondentAdapter mAdapter;
    /**
     * Case stage taken from the intent. 1 shows "待结案" (awaiting closure) with the notice button; 2
     * shows "待签署" (awaiting signing) with the closing buttons; 3 shows "已结案" (closed) with the zip
     * button and mediator row. 0 or any other value shows none of these buttons and no status
     * text.
     */
    private int mTag;
    /**
     * Applicant's phone from the case's applyClient JSON. setDetailMessage puts it into mTvPhone,
     * and callPhone reads it back from there when flag is 1.
     */
    private String mTel;
    private String mId;
    /**
     * Share sheet built by ShowDialog; onClick dismisses it, so it is only touched after
     * ShowDialog has run.
     */
    private AlertDialog dialog;
    /**
     * Full link to the zipped case files, built in fileToZip and used by both share methods as
     * text and link.
     */
    private String Url;
    private String mCaseexplain;
    private String clientname;
    private StringBuffer buffer;
    private String mMediatorid;
    /**
     * Set once noticeSomeOne succeeds; it tells checkRoom to finish this screen right after
     * starting the chat screen.
     */
    private boolean isNotice;
    private String mIdentifyName;
    /**
     * Respondents shown in the list: a copy of the server list with every respondent whose isPartB
     * is false removed.
     */
    private List<ReListBean> mRespondentMsg=new ArrayList<>();
    /**
     * Names in server order, applicant first, then every respondent; sent to the record screens
     * and the chat screen.
     */
    private ArrayList<String> nameList=new ArrayList<>();
    /**
     * Agreement parties: the applicant, then each respondent whose isPartB is true.
     */
    private ArrayList<TempClientInBo> agreeList = new ArrayList<>();
    /**
     * Every respondent, passed to ApplicationActivity by the proof entry.
     */
    private ArrayList<TempClientInBo> userList = new ArrayList<>();
    private CaseDetailBean mCaseDetailBean;
    private Intent mIntent;
    /**
     * True until the first plain load in onResume. Both onResume branches clear it, so later
     * resumes without an isInit request do not reload.
     */
    private boolean isActivity = true;
    /**
     * Armed by onNewIntent and cleared by the isInit branch of onResume, so each new intent
     * carrying isInit reloads the case at most once.
     */
    private boolean isUse = true;
    private String FileZip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only binds views and sets up the title bar here; the case itself is loaded from
        // onResume, so a reused instance can reload when a new intent arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_closed);
        ButterKnife.bind(this);
        instance = this;
        buffer = new StringBuffer();
        initTitleBar();

    }

    /**
     * Builds a fresh adapter on every call, so a reload in onResume starts from a new, empty list.
     * Phone taps on rows come back through OnItemClick, registered here.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RespondentAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setPhoneClick(this);
    }

    /**
     * Reads the case id and stage tag from the first launching intent and reveals the controls for
     * that stage. Each of the three known tags also calls checkRoom with tag 3, so the unread
     * badge is fetched. A missing "tag" extra yields 0, which matches no branch and reveals
     * nothing.
     */
    private void initGetIntent() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mTag = intent.getIntExtra("tag", 0);
        if (mTag == 1) {
            mBtnNotice.setVisibility(View.VISIBLE);
            checkRoom(mId,3);
        } else if (mTag == 2) {
            mLinearClosed.setVisibility(View.VISIBLE);
            mBtnClosedNotice.setVisibility(View.GONE);
            checkRoom(mId,3);
        } else if (mTag == 3) {
            mBtnZip.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mReMediator.setVisibility(View.VISIBLE);
            checkRoom(mId,3);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Two paths. An intent with isInit true, delivered through onNewIntent, reloads everything
        // once, resetting the lists and adapter before fetching. Otherwise the first resume does
        // the initial load, and later plain resumes do nothing.
        mIntent = getIntent();
        boolean isInit = mIntent.getBooleanExtra("isInit", false);
        if (isInit) {
            if (isUse) {
                isActivity = false;
                isUse = false;
                showWaitDialog();
                mId = mIntent.getStringExtra("id");
                String caseStatus = mIntent.getStringExtra("caseStatus");
                // Only WaitSign and WaitComplete change mTag here. For any other caseStatus the
                // tag from the previous intent is kept, and so are the buttons made visible for
                // it; each of the two hides the other's buttons.
                if ("WaitSign".equals(caseStatus)) {
                    mTag = 2;
                    mBtnNotice.setVisibility(View.GONE);
                    mLinearClosed.setVisibility(View.VISIBLE);
                    mBtnClosedNotice.setVisibility(View.GONE);
                }else if ("WaitComplete".equals(caseStatus)){
                    mTag = 1;
                    mLinearClosed.setVisibility(View.GONE);
                    mBtnNotice.setVisibility(View.VISIBLE);
                }
                initRecyclerView();
                // These lists must be cleared because initData only appends. Without this, a
                // reload would repeat the parties; for example, [applicant, A] would become
                // [applicant, A, applicant, A].
                nameList.clear();
                userList.clear();
                agreeList.clear();
                mAdapter.clear();
                initData();
                // initGetIntent is not run on this path, so the badge lookup is requested here for
                // every caseStatus.
                checkRoom(mId,3);
            }

        }else {
            if (isActivity) {
                showWaitDialog();
                isActivity = false;
                initGetIntent();
                initRecyclerView();
                initData();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the held intent as no longer an init request. A later resume of the same intent
        // then takes the plain path and, with isActivity already false, does not reload.
        mIntent.putExtra("isInit",false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in onResume return this new intent, and isUse re-arms the one
        // reload allowed for it.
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
     * Fetches the case detail for mId. On success it fills mCaseDetailBean, builds the party
     * lists, then calls setDetailMessage, which adds respondents to the adapter. closeDialog runs
     * on success, server error, parse failure and network failure, but not in onFailureNoData.
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        // The server picks the operation from "code", and the arguments travel as one JSON string
        // in "inbo". Every request in this class uses this form.
        formbody.add("code", "wapApiMediationCaseController_getMediationCaseDetail");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("caseid", mId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // The wait dialog closes before resultstate is checked, so it closes for server
                // errors as well as success.
                closeDialog();
                if (resultstate == 0) {
                    try {
                        String outbo = parse.getOutbo();
                        JSONObject jsonOutBO = new JSONObject(outbo);

                        mCaseDetailBean = JSONUtil.getInstance().JsonToBean(jsonOutBO.optString("entity"), CaseDetailBean.class);
                        mRespondentBeen = JSONUtil.getInstance().JsonToBeanS(jsonOutBO.optString("list"), ReListBean.class);
                        // Copy of the respondents; entries that are not party B are removed from
                        // this copy below, while mRespondentBeen keeps all of them.
                        mRespondentMsg=new ArrayList<>(mRespondentBeen);
                        // The applicant comes as a JSON string inside the entity and is parsed a
                        // second time here. optString gives "" for any missing key.
                        JSONObject jsonApplyClient = new JSONObject(mCaseDetailBean.getApplyClient());
                        String address = jsonApplyClient.optString("address");
                        String identifyName = jsonApplyClient.optString("identifyName");
                        mTel = jsonApplyClient.optString("tel");
                        nameList.add(identifyName);
                        String id = jsonApplyClient.optString("id");
                        String identify = jsonApplyClient.optString("identify");
                        // The applicant always goes first in agreeList, built with its last
                        // argument true.
                        TempClientInBo temp = new TempClientInBo(id, identifyName, "", "", identify, true);
                        agreeList.add(temp);
                        // Without a mediator client, mIdentifyName and mMediatorid keep their
                        // previous values, null on a first load, so mTvMediator then shows no
                        // name.
                        if (mCaseDetailBean.getMediatorClient() != null) {
                            JSONObject jsonMediatorClient = new JSONObject(mCaseDetailBean.getMediatorClient());
                            mIdentifyName = jsonMediatorClient.optString("identifyName");
                            mMediatorid = jsonMediatorClient.optString("id");
                        }
                        // Worked example: respondents A (isPartB true) and B (false) give nameList
                        // [applicant, A, B], userList [A, B], agreeList [applicant, A] and a
                        // displayed list of only A.
                        for (int i = 0; i < mRespondentBeen.size(); i++) {
                            nameList.add(mRespondentBeen.get(i).getIdentifyName());
                            TempClientInBo tempClientInBo = new TempClientInBo(mRespondentBeen.get(i).getId(),
                                    mRespondentBeen.get(i).getIdentifyName(), mRespondentBeen.get(i).getTel(),
                                    mRespondentBeen.get(i).getAddress(), mRespondentBeen.get(i).getIdentify(),
                                    mRespondentBeen.get(i).isGather(), mRespondentBeen.get(i).isPartB());
                            userList.add(tempClientInBo);
                            if (mRespondentBeen.get(i).isPartB()) {
                                TempClientInBo temp2 = new TempClientInBo(mRespondentBeen.get(i).getId(), mRespondentBeen.get(i).getIdentifyName(),
                                        mRespondentBeen.get(i).getTel(),
                                        mRespondentBeen.get(i).getAddress(),
                                        mRespondentBeen.get(i).getIdentify(), mRespondentBeen.get(i).isGather());
                                agreeList.add(temp2);
                            }else{
                                // List.remove(Object) drops the first element of the copy equal to
                                // this respondent.
                                mRespondentMsg.remove(mRespondentBeen.get(i));
                            }

                        }
                        setDetailMessage(mCaseDetailBean, identifyName, buffer.toString(), address);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a nonzero resultstate only the server message is shown; no view or list
                    // is filled.
                    Toast.makeText(WaitClosedActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                closeDialog();
                Toast.makeText(WaitClosedActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                closeDialog();
                Toast.makeText(WaitClosedActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Colour resource, highlighted suffix and full applicant label, chosen in setDetailMessage
     * from the applicant's signing state.
     */
    private int color;
    private String highlightStr;
    private String applyClientLabel;
    /**
     * Writes the case fields and the status for mTag to the views, then hands mRespondentMsg to
     * the adapter. It reads mIdentifyName and mTel from fields, so initData must set them first,
     * as it does.
     */
    private void setDetailMessage(CaseDetailBean caseDetailBean, String applyClientName, String buffer, String address) {
        mTvCaseType.setText(caseDetailBean.getCaseType());
        mTvAppealPoint.setText(caseDetailBean.getCaseExplain());
        mTvAddress.setText(address);
        mTvMediator.setText(mIdentifyName);
        mTvPhone.setText(mTel);
        if (mTag == 3) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_closing);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvResult.setText("已结案");
            mTvResult.setCompoundDrawables(drawable, null, null, null);
        } else if (mTag == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_waiting);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvResult.setText("待结案");
            mTvResult.setCompoundDrawables(drawable, null, null, null);
        } else if (mTag == 2) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_wait_sign);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvResult.setText("待签署");
            mTvResult.setCompoundDrawables(drawable, null, null, null);
        }
        // Shows only the part before the first space; for example, "day time" shows "day". A value
        // with no space is shown whole.
        String[] applyTimeParts = caseDetailBean.getApplyTime().split(" ");
        mTvApplyTime.setText("" + applyTimeParts[0]);

        // For an applicant named N with isAcceptProtocol true, the label becomes "N(已签署)", with
        // "(已签署)" and state_ok handed to StringFormatUtil. Otherwise it becomes "N(未签署)" with
        // state_not.
        if(caseDetailBean.isAcceptProtocol()){
            color = R.color.state_ok;
            highlightStr = "(已签署)";
            applyClientLabel = applyClientName + "(已签署)";
        }else{
            color = R.color.state_not;
            highlightStr = "(未签署)";
            applyClientLabel = applyClientName + "(未签署)";
        }
        StringFormatUtil stringFormatUtil =
                new StringFormatUtil(this, applyClientLabel, highlightStr, color).fillColor();
        mTvApplyName.setText(stringFormatUtil.getResult());
        String[] mediateTimeParts = caseDetailBean.getMediateTime().split(" ");
        mTvMediationTime.setText("" + mediateTimeParts[0]);

        // Adds only the party-B respondents; the adapter is empty beforehand because it was just
        // created or cleared.
        mAdapter.addAll(mRespondentMsg);
    }

    /**
     * Selects the number callPhone dials: 1 for the applicant's phone text, 2 for the tapped
     * respondent in mItem. It is set before every clickPhone call.
     */
    private int flag = -1;
    private ReListBean mItem;
    @Override
    public void OnItemClick(View v, int position) {
        flag = 2;
        mItem = (ReListBean) mAdapter.getItem(position);
        clickPhone();
    }

    /**
     * With CALL_PHONE granted, dials at once. If Android reports that a rationale should be shown,
     * it toasts and opens this app's system settings page instead of asking again. Otherwise it
     * requests the permission with code 1, which onRequestPermissionsResult answers.
     */
    private void clickPhone() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else { //真正拨打电话的代码
            callPhone();
        }
    }

    /**
     * ACTION_CALL places the call directly, without the dialer's confirmation, which is why
     * clickPhone must confirm CALL_PHONE first.
     */
    private void callPhone() {
        Intent intent = new Intent();
        if (flag == 2) {
            intent.setData(Uri.parse("tel:" + mItem.getTel()));
        } else if (flag == 1) {
            // Reads the number back from mTvPhone, trimmed; after setDetailMessage that view holds
            // mTel.
            intent.setData(Uri.parse("tel:" + mTvPhone.getText().toString().trim()));
        }
        intent.setAction(Intent.ACTION_CALL);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: //拨打电话
                // An empty grantResults means the request was interrupted, so it is treated like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(WaitClosedActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:break;
        }

    }

    /**
     * Every listed click is blocked with a toast only when all three network checks report no
     * connection. Any one of them reporting a connection lets the click through.
     */
    @OnClick({R.id.re_mediation_record, R.id.re_agreement, R.id.tv_phone, R.id.re_record, R.id.re_proof,
            R.id.re_chat, R.id.btn_zip, R.id.btn_notice, R.id.btn_closed_notice, R.id.btn_closed})
    public void onViewClicked(View view) {
        if (!NetWorkUtils.isNetworkConnected(WaitClosedActivity.this) &&
                !NetWorkUtils.isWifiConnected(WaitClosedActivity.this) &&
                !NetWorkUtils.isMobileConnected(WaitClosedActivity.this)) {

            Toast.makeText(WaitClosedActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            switch (view.getId()) {
                case R.id.re_mediation_record:
                    // Both record entries open QueryLogActivity read-only with "type" set to
                    // "see". Only flag differs: 1 here and 2 for re_record.
                    startActivity(new Intent(this,QueryLogActivity.class).putExtra("flag",1)
                    .putExtra("caseId",mId).putExtra("nameList",nameList)
                            .putExtra("type","see"));
                    break;
                case R.id.re_agreement:
                    startActivity(new Intent(this, AgreementActivity.class).putExtra("caseId", mId)
                            .putExtra("agreeList",agreeList));
                    break;
                case R.id.tv_phone:
                    flag = 1;
                    clickPhone();
                    break;
                case R.id.re_record:
                    startActivity(new Intent(this,QueryLogActivity.class).putExtra("flag",2)
                            .putExtra("caseId",mId).putExtra("nameList",nameList)
                            .putExtra("type","see"));
                    break;
                case R.id.re_proof:
                    startActivity(new Intent(this,ApplicationActivity.class)
                            .putExtra("mCaseDetailBean",mCaseDetailBean)
                            .putExtra("userList",userList)
                            .putExtra("wait","wait"));
                    break;
                case R.id.re_chat:
                    // Tag 2 looks up the room and opens the chat screen if the server returns it.
                    checkRoom(mId,2);
                    break;
                case R.id.btn_zip:
                    fileToZip();
                    break;
                case R.id.btn_notice:
                    // Both notice buttons send the same request.
                    noticeSomeOne();
                    break;
                case R.id.btn_closed_notice:
                    noticeSomeOne();
                    break;
                case R.id.btn_closed:
                    // Reads mCaseDetailBean, so it relies on initData having succeeded first.
                    startActivity(new Intent(this, CloseCaseActivity.class).putExtra("caseId", mId)
                            .putExtra("mediateType", mCaseDetailBean.getMediateType())
                            .putExtra("caseType", mCaseDetailBean.getCaseType()));
                    break;
                default:break;
            }
        }
    }

    /**
     * Looks up the chat room for the case and the current client. Tag 3 only refreshes the unread
     * badge through getMsgNum. Tag 2 hides the badge and opens ChatActivity with the members and
     * party lists under request code 4. On a nonzero resultstate, tags 1 and 2 toast and tag 3
     * stays silent; callers in this class pass 2 or 3.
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
                        // TypeToken keeps the list's element type for Gson, so members holds
                        // ChatMemberBean objects that can be put into the intent.
                        ArrayList<ChatMemberBean> members = new Gson().fromJson(list, new TypeToken<ArrayList<ChatMemberBean>>() {}.getType());
                        if (tag == 3) {
                            getMsgNum(roomId);
                        } else if (tag == 2) {
                            mMsgRemind.setVisibility(View.GONE);
                            if (mTag == 3) {
                                // A closed case (mTag 3) also gets the "isSuccess" extra; the
                                // other extras are the same in both branches.
                                startActivityForResult(
                                        new Intent(WaitClosedActivity.this, ChatActivity.class)
                                                .putExtra("tag", "2")
                                                .putExtra("list", members)
                                                .putExtra("agreeList", agreeList)
                                                .putExtra("roomState", roomState)
                                                .putExtra("nameList", nameList)
                                                .putExtra("see","see")
                                                .putExtra("roomName", roomName).putExtra("isSuccess", "success"),
                                        4);
                            } else {
                                startActivityForResult(
                                        new Intent(WaitClosedActivity.this, ChatActivity.class)
                                                .putExtra("tag", "2")
                                                .putExtra("list", members)
                                                .putExtra("agreeList", agreeList)
                                                .putExtra("roomState", roomState)
                                                .putExtra("nameList", nameList)
                                                .putExtra("see", "see")
                                                .putExtra("roomName", roomName),
                                        4);
                            }
                            // After a successful notice, this screen finishes once the chat screen
                            // is started, so going back does not return to it.
                            if (isNotice) {
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (tag == 1) {
                        Toast.makeText(WaitClosedActivity.this, "请先开启聊天室", Toast.LENGTH_SHORT).show();
                    } else if (tag == 2) {
                        Toast.makeText(WaitClosedActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {
            }
        });
    }

    /**
     * Built while the activity is constructed on the main thread, so the handler's messages run
     * there. Message 257 carries a caseId in its data bundle, and only a match with mId triggers a
     * badge refresh through checkRoom tag 3.
     */
    public Handler changeHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 257:
                    String caseId = msg.getData().getString("caseId");
                    if(caseId.equals(mId)){
                        checkRoom(caseId, 3);
                    }
                    break;
                default:break;
            }
        }
    };

    /**
     * Asks for the room's unread count and reads outbo as a whole number. Counts above 99 show
     * "99+" (150 gives "99+", 7 gives "7"), and zero or less hides the badge. A nonzero
     * resultstate leaves the badge as it was.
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

    /**
     * Asks the server to zip the case files using the id held in mCaseDetailBean, so it needs
     * initData to have finished. On success it stores the returned fields, builds Url and opens
     * the share sheet; otherwise it toasts the server message.
     */
    private void fileToZip() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_fileToZipByCaseId");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("caseid", mCaseDetailBean.getId());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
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
                        String url = jsonObject.optString("url");
                        mCaseexplain = jsonObject.optString("caseexplain");
                        clientname = jsonObject.optString("clientname");

                        // The returned path is appended to the server base address; a returned
                        // path p becomes that base followed by p.
                        Url =  "https://api.mediation.example/arbitrate/"+url;
                        ShowDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(WaitClosedActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * show() runs first so the dialog's window exists before its width, gravity and content are
     * changed. The sheet spans the display width at the bottom of the screen. The save entry is
     * INVISIBLE, so it keeps its space but cannot be seen or tapped, and taps on QQ, WeChat and
     * cancel go to this activity's onClick.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.Dialog);
        dialog = builder1.show();
        Window window = dialog.getWindow();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        View view = getLayoutInflater().inflate(R.layout.dialog_layout1, null);
        TextView textView = view.findViewById(R.id.tv_save);
        textView.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        // With this flag cleared, the focusable dialog window can interact with the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(view);
        window.setWindowAnimations(R.style.dialog_anim);
        dialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
    }

    /**
     * Completes the case on the server. On success it posts RefreshEvent(true) on the default
     * EventBus for its subscribers and finishes; any other result or failure does nothing.
     */
    private void closeCase() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_completeMediationCase");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("caseid", mId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    EventBus.getDefault().post(new RefreshEvent(true));
                    finish();
                }

            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    /**
     * Asks the server to notify the clients to sign offline and toasts its message whatever the
     * result. On success it sets isNotice, posts RefreshWaitCaseEvent(true), then calls
     * checkRoom(mId, 2), which opens the chat and finishes this screen.
     */
    private void noticeSomeOne() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_notifyClientToSignProtocolOffLine");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("caseid", mId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                Toast.makeText(WaitClosedActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    isNotice = true;
                    EventBus.getDefault().post(new RefreshWaitCaseEvent(true));
                    checkRoom(mId,2);
                }

            }

            @Override
            public void onParseFailure(String result) {
            }
        });
    }

    /**
     * Handles the share sheet: each share is started before the dialog is dismissed, and tv_cancel
     * only dismisses it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_share_qq:
                shareQQ();
                dialog.dismiss();
                break;
            case R.id.tv_share_wechat:
                shareWeiXin();
                dialog.dismiss();
                break;
            default:break;
        }
    }

    /**
     * Shares Url to WeChat as a web page, using Url as the title as well. The listener toasts on
     * error, completion or cancel, using the application context.
     */
    private void shareWeiXin() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(Url);
        sp.setUrl(Url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> data) {
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        weixin.share(sp);
    }

    private void shareQQ() {
        QQ.ShareParams sp = new QQ.ShareParams();
        // QQ gets Url as both text and title link, and ShareUtil.shareQQ performs the share.
        sp.setText(Url);
        sp.setTitleUrl(Url);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        ShareUtil.shareQQ(this, Url, qq, sp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
