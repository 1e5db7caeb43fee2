/*
 * Screen for creating, editing or viewing a mediation or survey record of a case. Intent extras
 * pick the mode: flag sets the record type and title, tag 1 means edit and fetches the record to
 * fill the fields, and type "see" disables the inputs and hides the action buttons. The
 * involved-persons field is filled from a bottom dialog listing the intent's nameList; taps toggle
 * names and OK joins the chosen ones. Saving reads every field and posts either an update carrying
 * the log id or a new record carrying the case id, finishing on result state 0.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.ClientAdapter;
import com.example.administrator.haicangtiaojie.model.LogBean;
import com.example.administrator.haicangtiaojie.model.LogNameBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.FormBody;

public class AddLogActivity extends BaseActivity implements View.OnClickListener,BaseRecycAdapter.AdapterItemClick{

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.radio1)
    RadioButton mRadio1;
    @BindView(R.id.radio2)
    RadioButton mRadio2;
    @BindView(R.id.radio3)
    RadioButton mRadio3;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.edt_join)
    EditText mEdtJoin;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.edt_address)
    EditText mEdtAddress;
    @BindView(R.id.tv_insert)
    TextView mTvInsert;
    @BindView(R.id.edt_ask_record)
    EditText mEdtAskRecord;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.edt_ask)
    TextView mEdtAsk;
    private boolean isRefresh;
    /**
     * 1 selects edit mode (fetch on open, update on save); any other value, 0 by default, creates
     * a new record.
     */
    private int mTag;
    private String mCaseId;
    private LogBean mLogBean;
    private boolean isRepeat;
    private boolean isClick;
    private String recordstate;
    /**
     * "AskRecord" for flag 1 and "SurveyRecord" for flag 2; any other flag leaves it null.
     */
    private String recordtype;
    private String mLogId;
    private String mTime;
    private String address;
    private String joinPerson;
    private String mAttendPerson;
    private String recordContent;
    private String mName;
    private AlertDialog dialog;
    /**
     * One entry per name from the intent, each with a selection state. The dialog's adapter is
     * given this same list, so toggles made there are read back in onClick(View).
     */
    private ArrayList<LogNameBean> mListName=new ArrayList<>();
    private String mNameText;
    private ClientAdapter mAdapter;
    /**
     * Read from the nameList extra, which initGetData requires to be present because its loop
     * dereferences the list.
     */
    private ArrayList<String> mList;
    private TimePickerView pvTime;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_log);
        ButterKnife.bind(this);
        initTitleBar();
        initGetData();
        initTimeSelect();
    }

    private void initTimeSelect() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker opens at the current moment; a chosen date is written to the time field
        // through getTime.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mTvTime.setText(getTime(date));
            }
        });
    }
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Minute precision with no seconds, in the default time zone; a saved record sends back
        // this same text as its time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    private void initGetData() {
        Intent intent = getIntent();
        int flag = intent.getIntExtra("flag",0);
        mTag = intent.getIntExtra("tag",0);
        mLogId = intent.getStringExtra("logId");
        // This local shadows the field of the same name, so only this method sees the type extra.
        String type = intent.getStringExtra("type");
        mList = intent.getStringArrayListExtra("nameList");
        for (int i=0;i<mList.size();i++){
            // Every name starts unselected; because onCreate runs this once, the list holds no
            // duplicates from repeated loads.
            LogNameBean nameBean = new LogNameBean(mList.get(i),false);
            mListName.add(nameBean);
        }
        mCaseId = intent.getStringExtra("caseId");
        // Edit mode clears hints and radio checks first, so the fields stay blank until the
        // fetched record arrives.
        if (mTag==1){
            mTvTime.setHint("");
            mEdtAddress.setHint("");
            mEdtAsk.setHint("");
            mEdtAskRecord.setHint("");
            mRadio1.setChecked(false);
            mRadio2.setChecked(false);
            mRadio3.setChecked(false);
            mEdtJoin.setHint("");
            initLogData();
        }
        if (flag==1){
            recordtype = "AskRecord";
            mEaseTitleBar.setTitle("调解记录");
            mTvState.setText("调解记录");
        }else if (flag==2){
            recordtype = "SurveyRecord";
            mEaseTitleBar.setTitle("调查记录");
            mTvState.setText("调查记录");
        }
        // Disabled views receive no clicks, so in this mode the time picker cannot open and
        // nothing can be saved.
        if ("see".equals(type)){
            mTvTime.setEnabled(false);
            mEdtAddress.setEnabled(false);
            mEdtAsk.setEnabled(false);
            mEdtAskRecord.setEnabled(false);
            mRadio1.setEnabled(false);
            mRadio2.setEnabled(false);
            mRadio3.setEnabled(false);
            mEdtJoin.setEnabled(false);
            mTvInsert.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.GONE);
            mBtnSave.setVisibility(View.GONE);
            mImage.setVisibility(View.GONE);
        }
    }

    //请求记录信息
    private void initLogData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code","wapApiMediationRecordController_getMediationRecord");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mediationRecordId",mLogId);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        formbody.add("inbo",json);
        OkHttpManager.getManager().asyncPost("https://mediation-center.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate==0){
                    // mLogBean is set only here; edit-mode saving sends the logId this request
                    // asked for, so it does not wait for it.
                    mLogBean = JSONUtil.getInstance().JsonToBean(parse.getOutbo(), LogBean.class);
                    setLogData();
                }else{
                    Toast.makeText(AddLogActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String result) {
                Toast.makeText(AddLogActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(AddLogActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            // A response with no data does nothing here, leaving the fields blank.
            @Override
            public void onFailureNoData(String result) {

            }
        });
    }

    private void setLogData() {
        // The view named mEdtAsk holds involvedPerson and mEdtJoin holds joinPerson; saveLog reads
        // them back under those same meanings.
        mEdtAsk.setText(mLogBean.getInvolvedPerson());
        mTvTime.setText(mLogBean.getRecordTime());
        mEdtAddress.setText(mLogBean.getAddress());
        // Puts the cursor at the end of the loaded address.
        mEdtAddress.setSelection(mEdtAddress.getText().toString().length());
        mEdtAskRecord.setText(mLogBean.getRecordContent());
        mEdtJoin.setText(mLogBean.getJoinPerson());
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
    @OnClick({R.id.tv_time, R.id.btn_add, R.id.tv_insert, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                pvTime.show();
                break;
            case R.id.btn_add:
                ShowDialog();
                break;
            case R.id.tv_insert:
                // Appends a question/answer template to the record. With empty content the result
                // is "问:\n\n答:"; otherwise it is the trimmed text, a blank line, then the
                // template. The length check uses the untrimmed text, so whitespace-only content
                // still gets the blank-line prefix.
                StringBuffer buffer = new StringBuffer();
                String trim = mEdtAskRecord.getText().toString().trim();
                buffer.append(trim);
                if (mEdtAskRecord.getText().toString().length()>0) {
                    buffer.append("\n\n");
                }
                buffer.append("问:");
                String str = buffer.toString();
                buffer.append("\n\n");
                buffer.append("答:");
                mEdtAskRecord.setText(buffer.toString());
                // str ends just after the question marker, so the cursor lands where the question
                // is typed. For "abc" the text becomes "abc\n\n问:\n\n答:" and the cursor sits at 7.
                mEdtAskRecord.setSelection(str.length());
                break;
            case R.id.btn_save:
                mTime = mTvTime.getText().toString().trim();
                address = mEdtAddress.getText().toString().trim();
                joinPerson = mEdtAsk.getText().toString().trim();
                mAttendPerson = mEdtJoin.getText().toString().trim();
                recordContent = mEdtAskRecord.getText().toString().trim();
                // Saving needs only one of time, address, involved persons or content to be
                // non-empty; for example, an address alone is enough. The participants field alone
                // does not qualify.
                if (!(TextUtils.isEmpty(mTime))||!(TextUtils.isEmpty(address))||!(TextUtils.isEmpty(joinPerson))||
                        !(TextUtils.isEmpty(recordContent))){
                    saveLog();
                }else{
                    Toast.makeText(this, "请填写信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void saveLog() {
        FormBody.Builder formbody = new FormBody.Builder();
        HashMap<String, String> hashMap = new HashMap<>();
        // An edit sends the id of the record it opened, a new record sends the case id; both go
        // to the same URL but use different operation codes.
        if (mTag == 1){
            formbody.add("code","wapApiMediationRecordController_updateMediationRecord");
            hashMap.put("mediationrecordid",mLogId);
        }else{
            formbody.add("code","wapApiMediationRecordController_saveMediationRecord");
            hashMap.put("caseid",mCaseId);
        }
        // Every other field is sent as its trimmed text, so blank fields go as empty strings.
        hashMap.put("recordtype",recordtype);
        hashMap.put("recordcontent",recordContent);
        hashMap.put("involvedperson",joinPerson);
        hashMap.put("address",address);
        hashMap.put("time",mTime);
        hashMap.put("joinPerson",mAttendPerson);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        formbody.add("inbo",json);
        OkHttpManager.getManager().asyncPost("https://mediation-center.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0){
                    // Success finishes without setting a result code.
                    finish();
                }else{
                    Toast.makeText(AddLogActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String result) {
                Toast.makeText(AddLogActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(AddLogActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {

            }
        });
    }

    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Dialog);
        // show() displays the dialog before its window is resized and its content replaced below.
        dialog = builder.show();
        Window window = dialog.getWindow();
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp=dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        //设置宽度
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        // OK is handled by this activity's onClick(View), which closes the dialog and writes the
        // chosen names.
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        initRecyclerView(view);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        // Clearing this flag lets the input method interact with the dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(view);
        //设置动画
        window.setWindowAnimations(R.style.dialog_anim);
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is made on every opening, but it shares mListName, so earlier selections
        // stay checked.
        mAdapter = new ClientAdapter(this, mListName);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        StringBuffer mBuffer = new StringBuffer();
        for (int i=0;i<mListName.size();i++){
            boolean select = mListName.get(i).isSelect();
            if (select){
                mBuffer.append(mListName.get(i).getName());
                mBuffer.append("、");
            }
        }
        if (mBuffer.length()>0) {
            mBuffer.deleteCharAt(mBuffer.length()-1);
        }
        mEdtAsk.setText(mBuffer.toString());
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        // Toggles the tapped name and redraws the whole list.
        boolean select = mListName.get(position).isSelect();
        mListName.get(position).setSelect(!select);
        mAdapter.notifyDataSetChanged();
    }
}
