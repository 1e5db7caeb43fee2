/*
 * Collects the closing details of a mediation case and posts them to the server to close the case.
 * The case id, mediation type and case type come from the starting intent, and the type label is
 * mapped to a category id. Each picker row first sets `tag`, then fills the shared `dataList`:
 * either locally for the category, or through `initData`, which fetches the list and then opens
 * `ShowDialog`. `OnItemClick` reads the same `tag` to decide which field gets the chosen entry.
 * Submitting checks the required fields, then `closeCase` posts the form and, on success,
 * broadcasts a refresh and closes this screen and `WaitClosedActivity`.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.CaseTypeAdapter;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RefreshEvent;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结案页面
 */
public class CloseCaseActivity extends BaseActivity implements View.OnClickListener,OnRecyclerViewOnClickListener,RadioGroup.OnCheckedChangeListener {

    /**
     * The annotated view fields are filled by `ButterKnife.bind` in `onCreate` and are null before
     * that call.
     */
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_source)
    TextView mTvSource;
    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.tv_category)
    TextView mTvCategory;
    @BindView(R.id.tv_case_type)
    TextView mTvCaseType;
    @BindView(R.id.edt_count)
    EditText mEdtCount;
    @BindView(R.id.btn_submit_case)
    Button mBtnSubmitCase;
    @BindView(R.id.re_subject)
    RelativeLayout mReSubject;
    @BindView(R.id.tv_subject)
    TextView mTvSubject;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.ra_yes)
    RadioButton mRaYes;
    @BindView(R.id.ra_no)
    RadioButton mRaNo;
    /**
     * A new adapter is made each time a picker dialog opens, so this always refers to the list of
     * the latest dialog.
     */
    private CaseTypeAdapter mAdapter;
    /**
     * Every picker reads from this one list, and each fetch or category tap clears and refills it,
     * so an index passed to `OnItemClick` refers to the list shown most recently.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Holds the last dialog opened by `ShowDialog`, which `OnItemClick` dismisses.
     */
    private AlertDialog dialog;
    /**
     * Selects the active picker: 1 protocol form, 2 source, 3 category, 4 case type, 5 subject,
     * and 0 before any picker opens. It decides both the request built by `initData` and the field
     * `OnItemClick` fills.
     */
    private int tag = 0;
    /**
     * Set from the mediation type label and sent as `parentid` when the case type list is
     * requested. It stays null if the label matches none of the three known labels.
     */
    private String categoryId;
    /**
     * Starts true and is flipped by the radio group, then sent as `difficult` when the case is
     * closed.
     */
    private boolean difficult = true;
    private String mCaseId;
    /**
     * The position of the chosen subject in `dataList`, not its text, and sent as
     * `differenceSubject`. It is 0 until a subject is picked.
     */
    private int differenceSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_case);
        // Binding must come before `initGetData`, because that method writes to the bound text
        // views.
        ButterKnife.bind(this);

        initGetData();
        initTitleBar();
        mRadioGroup.setOnCheckedChangeListener(this);
        // Places the cursor after any preset count text.
        mEdtCount.setSelection(mEdtCount.getText().toString().length());
    }


    /**
     * Reads the case id and both labels from the intent and shows the labels. It maps the
     * mediation type to `categoryId`: for example, the second label gives the second id, and any
     * other value leaves `categoryId` unchanged.
     */
    private void initGetData() {
        Intent intent = getIntent();
        mCaseId = intent.getStringExtra("caseId");
        String mediateType = intent.getStringExtra("mediateType");
        String caseType = intent.getStringExtra("caseType");
        mTvCaseType.setText(caseType);
        mTvCategory.setText(mediateType);
        if (mediateType.equals("人民调解")) {
            categoryId = "505960c4-3621-447e-836e-5cb1a6fbc2a7";
        } else if (mediateType.equals("行政调解")) {
            categoryId = "b11b979c-3000-4f94-80c2-8be87010fa08";
        } else if (mediateType.equals("司法调解")) {
            categoryId = "c073b58b-d649-4680-a680-fc718d273aef";
        }
    }

    /**
     * The title bar's left area acts as a back button and simply finishes the screen.
     */
    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * One handler serves the stepper buttons, the five picker rows and submit. Picker rows must
     * assign `tag` before calling `initData` or `ShowDialog`, because both the request and the
     * later item routing depend on it.
     */
    @OnClick({R.id.im_down, R.id.im_add, R.id.re_source, R.id.re_category, R.id.re_case_type, R.id.re_protocol_form, R.id.re_subject, R.id.btn_submit_case})
    public void onViewClicked(View view) {
        // The count is read and trimmed once before the switch, and both the steppers and the
        // submit check use this snapshot.
        String mCount = mEdtCount.getText().toString().trim();
        mEdtCount.setSelection(mEdtCount.getText().toString().length());
        switch (view.getId()) {
            case R.id.im_down:
                // An empty count stays empty. The down button stops at 0 so the count never goes
                // negative.
                if (!TextUtils.isEmpty(mCount) && Integer.valueOf(mCount) != 0) {
                    mCount = "" + (Integer.valueOf(mCount) - 1);
                    mEdtCount.setText(mCount);
                    mEdtCount.setSelection(mEdtCount.getText().toString().length());
                }
                break;
            case R.id.im_add:
                // An empty count goes up to 1. No upper bound is enforced here, and a value above
                // Integer.MAX_VALUE throws in Integer.valueOf.
                mCount = "" + ((TextUtils.isEmpty(mCount) ? 0 : Integer.valueOf(mCount)) + 1);
                mEdtCount.setText(mCount);
                mEdtCount.setSelection(mEdtCount.getText().toString().length());
                break;
            case R.id.re_protocol_form:
                tag = 1;
                // Protocol forms and case sources come from the same basic-data request, told
                // apart only by the `datatype` string.
                initData("ProtocolForm");
                break;
            case R.id.re_source:
                tag = 2;
                initData("CaseSource");
                break;
            case R.id.re_subject:
                // The empty argument does not matter here: for tags 4 and 5, `initData` never
                // reads `dataType`.
                tag=5;
                initData("");
                break;
            case R.id.re_category:
                tag = 3;
                // The category list is built locally from the same three labels that `initGetData`
                // and `OnItemClick` map to ids, so no request is made.
                dataList.clear();
                dataList.add("人民调解");
                dataList.add("行政调解");
                dataList.add("司法调解");
                ShowDialog();
                break;
            case R.id.re_case_type:
                tag = 4;
                // The case type list depends on the current category, because `initData` sends
                // `categoryId` as `parentid` for tag 4.
                initData("");
                break;


            case R.id.btn_submit_case:
                // An empty count and the literal strings "0", "00" and "000" are rejected, so
                // "0000" passes this check. Protocol, source and money fields are not required.
                if (TextUtils.isEmpty(mTvCaseType.getText().toString()) || TextUtils.isEmpty(mCount) || mEdtCount.getText().toString().equals("0") || mEdtCount.getText().toString().equals("00") || mEdtCount.getText().toString().equals("000") || TextUtils.isEmpty(mTvSubject.getText().toString())){
                    Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                }else {
                    closeCase();
                }
                break;
        }
    }

    /**
     * Each call builds and shows a new dialog, replacing `dialog`. The dialog is stretched to the
     * screen width, docked at the bottom and filled with a list over `dataList`.
     */
    private void ShowDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(CloseCaseActivity.this,
                R.style.Dialog);
        // `show()` runs before any window setup, because the window whose attributes and content
        // are changed below is ready only once the dialog is shown.
        dialog = builder.show();

        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度设置为屏幕
        window.setAttributes(lp);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_case_type, null);
        initRecyclerView(contentView);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);//设置对话框位置
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //设置弹出键盘
        window.setContentView(contentView); //设置弹出内容区域
        window.setWindowAnimations(R.style.dialog_anim); //添加动画

    }

    /**
     * Connects the dialog's list to a new adapter over `dataList` and registers this activity as
     * the item listener, so a tap reaches `OnItemClick`.
     */
    private void initRecyclerView(View contentView) {
        LinearLayoutManager llm = new LinearLayoutManager(CloseCaseActivity.this);
        llm.setAutoMeasureEnabled(true);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CloseCaseActivity.this));
        mAdapter = new CaseTypeAdapter(CloseCaseActivity.this);
        mAdapter.setData(dataList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
    }

    /**
     * Puts the case fields into a map, turns it into JSON with Gson and posts it as the `inbo`
     * form field, next to a `code` that names the server operation. Protocol, source and money are
     * sent as trimmed text, even when empty.
     */
    private void closeCase() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_completeMediationCase");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("caseid", mCaseId);
        hashMap.put("difficult", difficult);
        hashMap.put("caseMoney", mEdtMoney.getText().toString().trim());
        hashMap.put("protocolForm", mTvProtocol.getText().toString().trim());
        hashMap.put("caseSource", mTvSource.getText().toString().trim());
        hashMap.put("mediatetype", mTvCategory.getText().toString().trim());
        hashMap.put("casetype", mTvCaseType.getText().toString().trim());
        // The count is parsed again from the field. A value like "0000" passes the submit check
        // and is sent as 0, and text that is not an integer makes `Integer.valueOf` throw.
        hashMap.put("people", Integer.valueOf(mEdtCount.getText().toString().trim()));
        hashMap.put("differenceSubject", differenceSubject);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String outbo) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse baseParse) {
                int resultstate = baseParse.getResultstate();
                // A `resultstate` of 0 counts as success. Any other value leaves the screen open
                // and shows the server's message.
                if (resultstate == 0) {
                    // Subscribers get a `RefreshEvent(true)` before both screens close, so the
                    // lists behind them can reload.
                    EventBus.getDefault().post(new RefreshEvent(true));
                    WaitClosedActivity.instance.finish();
                    finish();
                } else {
                    Toast.makeText(CloseCaseActivity.this, baseParse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String failure) {
                Toast.makeText(CloseCaseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkFailure(String failure) {
                super.onNetWorkFailure(failure);
                Toast.makeText(CloseCaseActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 请求数据
     */
    public void initData(String dataType) {
        // Builds the request from `tag`. Tags 1 and 2 ask for basic data by `datatype`, tag 4 asks
        // for it by `parentid`, and tag 5 asks for the subject list with an empty map. Any other
        // tag adds no `code` field. On success the returned values replace `dataList` and the
        // picker opens.
        FormBody.Builder formbody = new FormBody.Builder();
        HashMap<String, String> hashMap = new HashMap<>();
        if (tag == 1 || tag == 2) {
            formbody.add("code", "wapApiMediationCaseController_getBasicDateList");
            hashMap.put("datatype", dataType);
        } else if (tag == 4) {
            formbody.add("code", "wapApiMediationCaseController_getBasicDateList");
            hashMap.put("parentid", categoryId);

        }else if(tag==5) {
            formbody.add("code", "wapApiMediationCaseController_getDifferentSubjects");
        }
        // For tag 5 the map is empty, so `inbo` is sent as "{}".
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String outbo) {
            }

            @Override
            public void onParseSuccess(RequestBaseParse baseParse) {
                // The list is cleared before the result is checked, so a failed response also
                // empties it, although no dialog opens.
                dataList.clear();
                int resultstate = baseParse.getResultstate();
                if (resultstate == 0) {
                    String outbo = baseParse.getOutbo();
                    try {
                        // `outbo` must be a JSON array of objects, and `dataValue` is taken from
                        // each one. For example, [{"dataValue":"A"},{"dataValue":"B"}] gives the
                        // list [A, B], and tapping item 1 picks B. A missing key adds an empty
                        // string, and a parse error only logs and shows no dialog.
                        JSONArray jsonArray = new JSONArray(outbo);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String dataValue = jsonObject.optString("dataValue");
                            dataList.add(dataValue);
                        }
                        ShowDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CloseCaseActivity.this, baseParse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String failure) {
                Toast.makeText(CloseCaseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkFailure(String failure) {
                super.onNetWorkFailure(failure);
                Toast.makeText(CloseCaseActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes the dialog, then uses `tag` to send `dataList.get(i)` to the field of the picker that
     * opened it.
     */
    @Override
    public void OnItemClick(View view, int i) {
        dialog.dismiss();
        if (tag == 1) {
            mTvProtocol.setText(dataList.get(i));
        } else if (tag == 2) {
            mTvSource.setText(dataList.get(i));
        } else if (tag == 3) {
            mTvCategory.setText(dataList.get(i));
            // Runs the same label-to-id mapping as `initGetData`, then clears the case type,
            // because it belonged to the old category. The submit check then rejects the form
            // until a new case type is picked.
            if (mTvCategory.getText().toString().equals("人民调解")) {
                categoryId = "505960c4-3621-447e-836e-5cb1a6fbc2a7";
            } else if (mTvCategory.getText().toString().equals("行政调解")) {
                categoryId = "b11b979c-3000-4f94-80c2-8be87010fa08";
            } else if (mTvCategory.getText().toString().equals("司法调解")) {
                categoryId = "c073b58b-d649-4680-a680-fc718d273aef";
            }
            mTvCaseType.setText("");
        } else if (tag == 4) {
            mTvCaseType.setText(dataList.get(i));
        }else if (tag==5){
            // The server gets the index of the subject, while the screen shows its text.
            differenceSubject = i;
            mTvSubject.setText(dataList.get(i));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        switch (i) {
            case R.id.ra_yes:
                difficult = true;
                break;
            case R.id.ra_no:
                difficult = false;
                break;
        }
    }
}
