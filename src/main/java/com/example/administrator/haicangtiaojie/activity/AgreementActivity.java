/*
 * Screen for filling in, saving and sending a mediation protocol for one case. onCreate sets up
 * the list, reads the case id, parties and mode from the Intent, shows those parties as editable
 * rows, then asks the server for any existing protocol. setAgreeMsg fills the form and the party
 * rows from the reply, and locks them when a saved protocol already has an id. The save button
 * switches between two states that isEdit tracks: while editing it reads the rows into userList
 * and posts them, and otherwise it unlocks the form. Sending is refused until agreeId is set and
 * the form is locked.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.AgreementAdapter;
import com.example.administrator.haicangtiaojie.model.AgreeBean;
import com.example.administrator.haicangtiaojie.model.MediationProtocolInBo;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.CustomLinearLayoutManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成调解协议
 */
public class AgreementActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    /**
     * Rebuilt by checkData from the rows on screen, in display order. Entry 0 is the applicant,
     * sent inside entityjson, and the later entries go to jsonlist in save.
     */
    private ArrayList<MediationProtocolInBo> userList = new ArrayList();
    /**
     * Refilled from each server response by setAgreeMsg: the entity's own party first, then each
     * entry of the returned list.
     */
    private ArrayList<MediationProtocolInBo> dataList = new ArrayList();
    /**
     * Case id from the "caseId" extra, sent both when the protocol is fetched and when it is
     * created.
     */
    private String mCaseId;
    /**
     * Parties passed in through the Intent. Entry 0 supplies applyClientId, and later entries
     * supply the ids that save pairs with userList by position.
     */
    private ArrayList<TempClientInBo> agreeList;
    /**
     * Scratch value written while checkData or setEmptyData reads each row's sex label.
     */
    private Boolean gender;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.edt_title_num)
    EditText mEdtTitleNum;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_matter)
    EditText mEdtMatter;
    @BindView(R.id.edt_agreement)
    EditText mEdtAgreement;
    @BindView(R.id.edt_perform_time)
    EditText mEdtPerformTime;
    @BindView(R.id.edt_tip2)
    EditText mEdtTip2;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_oral)
    RadioButton mRadioOral;
    @BindView(R.id.radio_write)
    RadioButton mRadioWrite;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(1000, TimeUnit.MINUTES)
            .readTimeout(1000, TimeUnit.MINUTES)
            .writeTimeout(1000, TimeUnit.MINUTES)
            .build();
    /**
     * The "type" extra. The value "see" hides both buttons and locks the form once the protocol
     * has loaded.
     */
    private String mType;
    private AgreementAdapter mAdapter;
    private CustomLinearLayoutManager mLayoutManager;
    private String mId;
    /**
     * Stays empty until the server returns an entity with an id. Empty means a new protocol, so
     * save creates one and send is refused. Otherwise it is sent as "id" to update that protocol.
     */
    private String agreeId = "";
    /**
     * True while the fields can be edited. Send is refused while it is true, and the save button
     * saves when it is true and unlocks the form when it is false.
     */
    private boolean isEdit = true;
    private AlertDialog mShareDialog;
    @BindView(R.id.tip1)
    TextView mTip1;
    @BindView(R.id.tip3)
    TextView mTip3;
    /**
     * Date part of the entity's birth value, taken as the text before the first space, for example
     * "1990-01-01 00:00:00" becomes "1990-01-01".
     */
    private String birthtime;
    private String birth1time;
    private boolean isCheck;
    /**
     * Sent as oralAgree: "1" for an oral agreement, "2" for a written one, set by
     * onCheckedChanged.
     */
    private String agreeType= "1";
    private AlertDialog dialog;
    private EditText mEdtMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // initRecyclerView must run before initGetData, because initGetData hands the Intent's
        // parties to mAdapter.
        ButterKnife.bind(this);
        //调解协议
        initRecyclerView();
        initGetData();
        initTitleBar();
        // When setAgreeMsg later checks a radio button, the RadioGroup reports it here, so
        // agreeType follows the loaded value.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 从服务器获取数据
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        // The code field picks the server action, and inbo carries its parameters as JSON, here
        // {"caseid": mCaseId}.
        formbody.add("code", "wapApiMediationProtocolController_getMediationProtocol");
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("caseid", mCaseId);
        formbody.add("inbo", new Gson().toJson(hashMap));

        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // Only resultstate 0 with a non-empty outbo changes the screen. Any other reply
                // leaves the Intent's rows as they are.
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    if (!TextUtils.isEmpty(outbo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(outbo);
                            // The outbo object holds "list" with the other parties and "entity"
                            // with the protocol fields plus the applicant.
                            List<MediationProtocolInBo> list = new Gson().fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<MediationProtocolInBo>>() {
                            }.getType());
                            AgreeBean entity = JSONUtil.getInstance().JsonToBean(jsonObject.optString("entity"), AgreeBean.class);
                            // agreeId must be set before setAgreeMsg runs, because setAgreeMsg
                            // decides between the new and the saved state from it.
                            agreeId = entity.getId();
                            setAgreeMsg(list, entity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }
        });
    }

    /**
     * Copies the protocol text fields into the form and rebuilds dataList with the entity's party
     * first, then the list's parties. It then chooses the state: with no id the form stays
     * editable on the Intent's rows, and with an id it shows dataList locked.
     */
    private void setAgreeMsg(List<MediationProtocolInBo> list, AgreeBean entity) {
        mEdtTitle.setText(entity.getTitle());
        mEdtTitleNum.setText(entity.getSerialNumber());
        mEdtAgreement.setText(entity.getContent());
        mEdtMatter.setText(entity.getControversy());
        mEdtPerformTime.setText(entity.getExecute());
        mEdtPhone.setText(entity.getMediatorTel());
        mEdtTip2.setText(entity.getExternalDesc());
        // "口头协议" checks the oral button, and any other non-empty value checks the written one. An
        // empty value leaves the radios unchanged.
        if (!TextUtils.isEmpty(entity.getOralAgree())) {
            if (entity.getOralAgree().equals("口头协议")) {
                mRadioOral.setChecked(true);
            } else {
                mRadioWrite.setChecked(true);
            }
        }
        String name = entity.getIdentifyName();
        Boolean gender = entity.isGender();
        String nation = entity.getNation();
        String birth = entity.getBirth();
        String profession = entity.getProfession();
        String tel = entity.getTel();
        String address = entity.getAddress();
        String identify = entity.getIdentify();
        if (!TextUtils.isEmpty(birth)) {
            birthtime = birth.split(" ")[0];
        }
        // Every row carries the entity's isFinalVersion flag as its last argument.
        MediationProtocolInBo mediationProtocolInBo = new MediationProtocolInBo(name, gender, identify, tel, address, birthtime, nation, profession,entity.isFinalVersion());
        dataList.clear();
        dataList.add(mediationProtocolInBo);

        for (int i = 0; i < list.size(); i++) {
            String identifyName = list.get(i).getIdentifyName();
            Boolean gender1 = list.get(i).isGender();
            String nation1 = list.get(i).getNation();
            String birth1 = list.get(i).getBirth();
            String profession1 = list.get(i).getProfession();
            String tel1 = list.get(i).getTel();
            String address1 = list.get(i).getAddress();
            String identify1 = list.get(i).getIdentify();
            // birth1time is a field shared across iterations, so it starts from each entry's own
            // birth: an entry with an empty birth shows none, not the previous entry's date.
            birth1time = birth1;
            if (!TextUtils.isEmpty(birth1)) {
                birth1time = birth1.split(" ")[0];
            }
            MediationProtocolInBo mediationProtocolInBo1 = new MediationProtocolInBo(identifyName, gender1, identify1, tel1, address1, birth1time, nation1, profession1,entity.isFinalVersion());
            dataList.add(mediationProtocolInBo1);
        }

        // A new protocol keeps the "save" label and the editable state. The adapter goes on
        // showing the Intent's rows from initGetData.
        if (TextUtils.isEmpty(agreeId)) {
            mBtnSave.setText("保存");
            isEdit = true;
        } else {
            // A final version can no longer be saved or sent, so both buttons are hidden. Blank
            // title fields get a single space.
            if (entity.isFinalVersion()){
                mBtnSave.setVisibility(View.GONE);
                mBtnSend.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mEdtTitle.getText().toString())){
                    mEdtTitle.setText(" ");
                }
                if (TextUtils.isEmpty(mEdtTitleNum.getText().toString())){
                    mEdtTitleNum.setText(" ");
                }
            }
            mEdtTitle.setEnabled(false);
            mEdtTitleNum.setEnabled(false);
            isEdit = false;
            mBtnSave.setText("编辑");
            // Replaces the Intent's rows with the server's parties, in "save" mode.
            mAdapter.setSaveData(dataList, "save");
            mAdapter.notifyDataSetChanged();
            // Locks the saved rows once laid out: the reply may come before the list's first layout.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    editState(false);
                }
            });
        }
        // View-only mode overrides both branches: the form is locked and neither button is shown,
        // whatever the server returned.
        if ("see".equals(mType)) {
            editState(false);
            mBtnSave.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.GONE);
        }
    }

    /**
     * 判断填写的数据如果为空，默认为空格，不再为真空
     */
    private void setEmptyData() {
        // Puts a single-space hint in each empty field, in the form and in every party row.
        if (TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
            mEdtTitle.setHint(" ");
        }
        if (TextUtils.isEmpty(mEdtTitleNum.getText().toString().trim())) {
            mEdtTitleNum.setHint(" ");
        }
        if (TextUtils.isEmpty(mEdtMatter.getText().toString().trim())) {
            mEdtMatter.setHint(" ");
        }
        if (TextUtils.isEmpty(mEdtAgreement.getText().toString().trim())) {
            mEdtAgreement.setHint(" ");
        }
        if (TextUtils.isEmpty(mEdtPerformTime.getText().toString().trim())) {
            mEdtPerformTime.setHint(" ");
        }
        for (int i = 0; i < mLayoutManager.getItemCount(); i++) {
            LinearLayout layout = (LinearLayout) mRecyclerView.getChildAt(i);
            TextView mName = layout.findViewById(R.id.tv_name);
            TextView mSex = layout.findViewById(R.id.edt_sex);
            EditText mNation = layout.findViewById(R.id.edt_nation);
            TextView mBirth = layout.findViewById(R.id.tv_birth);
            EditText mJob = layout.findViewById(R.id.edt_job);
            EditText mTel = layout.findViewById(R.id.edt_tel);
            EditText mAddress = layout.findViewById(R.id.edt_address);
            TextView mNum = layout.findViewById(R.id.tv_num);
            String name = mName.getText().toString().trim();
            String sex = mSex.getText().toString().trim();
            if (sex.equals("男")) {
                gender = true;
            } else if (sex.equals("女")) {
                gender = false;
            }
            String nation = mNation.getText().toString().trim();
            String birth = mBirth.getText().toString().trim();
            String job = mJob.getText().toString().trim();
            String tel = mTel.getText().toString().trim();
            String address = mAddress.getText().toString().trim();
            String num = mNum.getText().toString().trim();
            if (TextUtils.isEmpty(nation)) {
                mNation.setHint(" ");
            }
            if (TextUtils.isEmpty(birth)) {
                mBirth.setHint(" ");
            }
            if (TextUtils.isEmpty(job)) {
                mJob.setHint(" ");
            }
            if (TextUtils.isEmpty(tel)) {
                mTel.setHint(" ");
            }
            if (TextUtils.isEmpty(address)) {
                mAddress.setHint(" ");
            }
            // A tv_num showing the literal text "null" is treated as empty, like blank text.
            if (TextUtils.isEmpty(num) || "null".equals(num)) {
                mNum.setHint(" ");
            }
            if (TextUtils.isEmpty(name)) {
                mName.setHint(" ");
            }
            if (TextUtils.isEmpty(sex)) {
                mSex.setHint(" ");
            }
        }
    }

    private void initGetData() {
        Intent intent = getIntent();
        // Reads three extras: "caseId", the parcelable list "agreeList" and the mode "type".
        mCaseId = intent.getStringExtra("caseId");
        agreeList = intent.getParcelableArrayListExtra("agreeList");
        mType = intent.getStringExtra("type");
        // The Intent's parties are shown in "edit" mode straight away, before the server replies.
        mAdapter.setData(agreeList, "edit");
        mAdapter.notifyDataSetChanged();
        initData();
    }

    private void initRecyclerView() {
        mLayoutManager = new CustomLinearLayoutManager(this);
        mLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AgreementAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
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
     * btn_save works as a toggle: while editing it validates and saves, and otherwise it switches
     * the form back to editing.
     */
    @OnClick({R.id.btn_send, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Sending needs a saved protocol id and a locked form. Unsaved edits block it.
                if (TextUtils.isEmpty(agreeId)||isEdit) {
                    Toast.makeText(this, "请先保存", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendToPeople();
                break;
            case R.id.btn_save:
                if (isEdit) {
                    // The mediator phone is the only field checked before saving.
                    if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())){
                        Toast.makeText(this, "请填写调解员的电话号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The label changes to "编辑" before the request, and save's callback sets it
                    // back to "保存" if resultstate is not 0.
                    mBtnSave.setText("编辑");
                    // checkData must run first, because save builds the request from userList.
                    checkData();
                    save();
                } else {
                    mBtnSave.setText("保存");
                    isEdit = true;
                    editState(true);
                }
                break;
        }
    }

    /**
     * Posts the whole protocol. entityjson holds the form fields plus the applicant, taken from
     * userList entry 0 with the id from agreeList entry 0, and jsonlist holds the other parties.
     */
    private void save() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationProtocolController_createMediationProtocol");
        HashMap<String, Object> hashMap = new HashMap();
        HashMap<String, Object> protocoHashMap = new HashMap();
        ArrayList<HashMap> arrayList = new ArrayList<>();
        // Entry i+1 of userList pairs with entry i+1 of agreeList for its id, so both lists must
        // hold the same parties in the same order; a row past the end of agreeList has no id and
        // is not sent.
        for (int i = 0; i < userList.size() - 1 && i + 1 < agreeList.size(); i++) {
            // With 3 rows and 3 parties, i runs 0 and 1, which sends rows 1 and 2. If agreeList
            // holds only 2, just row 1 is sent.
            HashMap<String, Object> tempclientHashMap = new HashMap();
            tempclientHashMap.put("id", agreeList.get(i+1).getId());
            tempclientHashMap.put("name", userList.get(i+1).getIdentifyName());
            tempclientHashMap.put("tel", userList.get(i+1).getTel());
            tempclientHashMap.put("address", userList.get(i+1).getAddress());
            tempclientHashMap.put("gender", userList.get(i+1).isGender());
            tempclientHashMap.put("birth", userList.get(i+1).getBirth());
            tempclientHashMap.put("nation", userList.get(i+1).getNation());
            tempclientHashMap.put("profession", userList.get(i+1).getProfession());
            tempclientHashMap.put("identify", userList.get(i+1).getIdentify());
            arrayList.add(tempclientHashMap);
        }

        protocoHashMap.put("title", mEdtTitle.getText().toString().trim());
        protocoHashMap.put("serialNumber", mEdtTitleNum.getText().toString().trim());
        protocoHashMap.put("mediatorTel", mEdtPhone.getText().toString().trim());
        protocoHashMap.put("caseId", mCaseId);
        protocoHashMap.put("applyClientId", agreeList.get(0).getId());
        protocoHashMap.put("identifyName", userList.get(0).getIdentifyName());
        protocoHashMap.put("gender", userList.get(0).isGender());
        protocoHashMap.put("identify", userList.get(0).getIdentify());
        protocoHashMap.put("tel", userList.get(0).getTel());
        protocoHashMap.put("address", userList.get(0).getAddress());
        protocoHashMap.put("birth", userList.get(0).getBirth());
        protocoHashMap.put("nation", userList.get(0).getNation());
        protocoHashMap.put("profession", userList.get(0).getProfession());
        protocoHashMap.put("content", mEdtAgreement.getText().toString().trim());
        protocoHashMap.put("controversy", mEdtMatter.getText().toString().trim());
        protocoHashMap.put("execute", mEdtPerformTime.getText().toString().trim());
        protocoHashMap.put("externalDesc", mEdtTip2.getText().toString().trim());
        // Empty for a new protocol, so the server creates one. Otherwise it names the protocol to
        // update.
        protocoHashMap.put("id", agreeId);
        protocoHashMap.put("oralAgree", agreeType);
        hashMap.put("entityjson", protocoHashMap);
        // jsonlist is serialized to a JSON string on its own, so it ends up as a string inside
        // inbo, while entityjson stays a nested object.
        hashMap.put("jsonlist", new Gson().toJson(arrayList));
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                Toast.makeText(AgreementActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                if (resultstate == 0) {
                    // After the first create, the protocol is fetched again to learn its new id.
                    // setAgreeMsg then locks the form, and until then isEdit stays true.
                    if (TextUtils.isEmpty(agreeId)) {
                        initData();
                    } else {
                        isEdit = false;
                        mBtnSave.setText("编辑");
                        editState(false);
                    }
                } else {
                    // On a rejected save isEdit is still true, so the label goes back to "保存" and
                    // the user can retry.
                    mBtnSave.setText("保存");
                }
            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(AgreementActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Turns editing on or off for every party row laid out and every form field.
     */
    private void editState(boolean state) {
        // Only rows currently attached as children are changed. That is why setAgreeMsg posts a
        // second call until after layout.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) mRecyclerView.getChildAt(i);
            TextView mName = layout.findViewById(R.id.tv_name);
            TextView mSex = layout.findViewById(R.id.edt_sex);
            EditText mNation = layout.findViewById(R.id.edt_nation);
            TextView mBirth = layout.findViewById(R.id.tv_birth);
            EditText mJob = layout.findViewById(R.id.edt_job);
            EditText mTel = layout.findViewById(R.id.edt_tel);
            EditText mAddress = layout.findViewById(R.id.edt_address);
            TextView mNum = layout.findViewById(R.id.tv_num);
            ImageView down1 = layout.findViewById(R.id.im_down1);
            ImageView down2 = layout.findViewById(R.id.im_down2);

            // Sex and birth are TextViews, so they are toggled through clickability. The other row
            // fields are toggled through enabled.
            mSex.setClickable(state);
            mNation.setEnabled(state);
            mBirth.setClickable(state);
            mJob.setEnabled(state);
            mTel.setEnabled(state);
            mAddress.setEnabled(state);
            mNum.setEnabled(state);
            mName.setEnabled(state);
            // The two drop-down arrows show only while the rows can be edited.
            if (state) {
                down1.setVisibility(View.VISIBLE);
                down2.setVisibility(View.VISIBLE);
            } else {
                down1.setVisibility(View.GONE);
                down2.setVisibility(View.GONE);
            }
        }
        mEdtMatter.setEnabled(state);
        mEdtAgreement.setEnabled(state);
        mEdtPerformTime.setEnabled(state);
        mEdtTitle.setEnabled(state);
        mEdtTitleNum.setEnabled(state);
        mEdtPhone.setEnabled(state);
        mEdtTip2.setEnabled(state);

        mRadioOral.setEnabled(state);
        mRadioWrite.setEnabled(state);
    }

    /**
     * 获取用户数据
     */
    private void checkData() {
        userList.clear();
        // Reads only attached rows, in display order, so row i becomes userList entry i, the order
        // save relies on when pairing with agreeList.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) mRecyclerView.getChildAt(i);
            TextView mName = layout.findViewById(R.id.tv_name);
            TextView mSex = layout.findViewById(R.id.edt_sex);
            EditText mNation = layout.findViewById(R.id.edt_nation);
            TextView mBirth = layout.findViewById(R.id.tv_birth);
            EditText mJob = layout.findViewById(R.id.edt_job);
            EditText mTel = layout.findViewById(R.id.edt_tel);
            EditText mAddress = layout.findViewById(R.id.edt_address);
            TextView mNum = layout.findViewById(R.id.tv_num);
            String name = mName.getText().toString().trim();
            String sex = mSex.getText().toString().trim();
            // A sex label other than the two known values sends no gender, not the previous row's.
            gender = null;
            if (sex.equals("男")) {
                gender = true;
            } else if (sex.equals("女")) {
                gender = false;
            }
            String nation = mNation.getText().toString().trim();
            String birth = mBirth.getText().toString().trim();
            String job = mJob.getText().toString().trim();
            String tel = mTel.getText().toString().trim();
            String address = mAddress.getText().toString().trim();
            String num = mNum.getText().toString().trim();
            // The tv_num text goes in the third slot, the same slot setAgreeMsg fills with
            // identify. finalVersion is always false here.
            MediationProtocolInBo mediationProtocolInBo = new MediationProtocolInBo(name, gender, num, tel, address, birth, nation, job,false);
            userList.add(mediationProtocolInBo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将协议发送给当事人
     */
    private void sendToPeople() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationProtocolController_notifyProtocolToClient");
        HashMap<String, String> hashMap = new HashMap();
        // agreeId is never empty here, because onViewClicked refuses to send before a save.
        hashMap.put("protocolid", agreeId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                Toast.makeText(AgreementActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                if (resultstate == 0) {
                    // A successful send closes the screen, and the server's message has already
                    // been shown as a toast.
                    finish();
                }
            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(AgreementActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps the checked button to agreeType: oral gives "1", written gives "2". Any other id
        // leaves it unchanged.
        switch (checkedId) {
            case R.id.radio_oral:
                mRadioOral.setChecked(true);
                agreeType = "1";
                break;
            case R.id.radio_write:
                mRadioWrite.setChecked(true);
                agreeType="2";
                break;
        }
    }

}
