/*
 * Lets the user narrow an organization search by picking a category and then a subtype from
 * bottom-anchored list dialogs, plus an optional keyword, and then opens SearchResultActivity with
 * those choices. Categories are fetched once when the screen is created. Choosing a category
 * fetches its subtypes, sending that category's id as the parent. Each level's fetched rows live
 * in parallel lists indexed by row position. The shared type field decides both which list a
 * dialog shows and how OnItemClick reads the tapped position, so a dialog must open with type
 * already set.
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
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

public class OrganizationSearchActivity extends BaseActivity implements OnRecyclerViewOnClickListener {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.re_case_type)
    RelativeLayout mReCaseType;
    @BindView(R.id.re_case_style)
    RelativeLayout mReCaseStyle;
    @BindView(R.id.tv_case_type)
    TextView mTvCaseType;
    @BindView(R.id.tv_case_style)
    TextView mTvCaseStyle;
    @BindView(R.id.im_type)
    ImageView mImType;
    @BindView(R.id.im_case_type)
    ImageView mImCaseType;
    @BindView(R.id.edt_keyword)
    EditText mEdtKeyword;
    @BindView(R.id.line)
    View mLine;
    /**
     * 1 while the category dialog is open and 2 while the subtype dialog is open; onViewClicked
     * sets it just before ShowDialog, and initRecyclerView and OnItemClick read it.
     */
    private int type;
    /**
     * caseList, caseIdList and dataTypeList are filled in one loop per category row, so the same
     * index in each holds one row's display text, id and dataType.
     */
    private ArrayList<String> caseList = new ArrayList<>();
    private ArrayList<String> caseIdList = new ArrayList<>();
    /**
     * caseStyleList and caseTypeList are the subtype counterparts, also index-aligned: the display
     * text and dataType of each subtype of the chosen category.
     */
    private ArrayList<String> caseStyleList = new ArrayList<>();
    private ArrayList<String> dataTypeList = new ArrayList<>();
    private ArrayList<String> caseTypeList = new ArrayList<>();

    /**
     * The most recently shown picker dialog; OnItemClick dismisses it after a row is tapped.
     */
    private AlertDialog dialog;
    /**
     * The dataType of the chosen category, sent as the agencytype extra; it stays null until a
     * category is picked.
     */
    private String mDataType;
    /**
     * The dataType of the chosen subtype, sent as the casetype extra; it stays null until a
     * subtype is picked.
     */
    private String mCaseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_search);
        ButterKnife.bind(this);
        initTitleBar();
        // This is the only place categories are loaded, and the loop below appends without
        // clearing the lists.
        initCaseType();
    }

    //获取机构类型
    private void initCaseType() {
        // The request is a form with two fields: code names the server operation and inbo carries
        // the JSON-encoded parameters, here {"datatype":"LitigationType"}.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_getBasicDateList");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("datatype", "LitigationType");
        Gson mGson = new Gson();
        String inbo = mGson.toJson(hashMap);
        formbody.add("inbo", inbo);
        OkHttpManager.getManager().asyncPost
                ("https://mediation-service.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
                    @Override
                    public void onParseSuccess(RequestBaseParse parse) {
                        int resultstate = parse.getResultstate();
                        // Only resultstate 0 fills the lists; any other state leaves them empty,
                        // so the category dialog then has no rows.
                        if (resultstate == 0) {
                            String outbo = parse.getOutbo();
                            try {
                                JSONArray jsonArray = new JSONArray(outbo);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // optString gives an empty string for a missing key, and
                                    // getJSONObject throws before any add for its row, so the
                                    // three lists always stay the same length.
                                    String dataValue = jsonArray.getJSONObject(i).optString("dataValue");
                                    String dataType = jsonArray.getJSONObject(i).optString("dataType");
                                    String id = jsonArray.getJSONObject(i).optString("id");
                                    caseIdList.add(id);
                                    caseList.add(dataValue);
                                    dataTypeList.add(dataType);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onParseFailure(String result) {

                    }

                    @Override
                    public void onNetWorkFailure(String result) {
                        super.onNetWorkFailure(result);
                        Toast.makeText(OrganizationSearchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailureNoData(String result) {

                    }
                });
    }


    //初始化RecyclerView
    private void initRecyclerView(View view) {
        // The adapter is given the list for the level in type as it stands when the dialog opens;
        // a type other than 1 or 2 leaves it without data.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CaseTypeAdapter mAdapter = new CaseTypeAdapter(this);
        if (type == 1) {
            mAdapter.setData(caseList);
        } else if (type == 2) {
            mAdapter.setData(caseStyleList);
        }
        recyclerView.setAdapter(mAdapter);
        // Taps come back to OnItemClick with the row position, which indexes the same list given
        // to setData.
        mAdapter.setItemClickListener(this);
    }

    //初始化titleBar
    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.re_case_type, R.id.re_case_style, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                String keyword = mEdtKeyword.getText().toString().trim();
                String casetype = mTvCaseType.getText().toString().trim();
                String agencytype = mTvCaseStyle.getText().toString().trim();
                // Only a category chosen without a subtype is rejected. With category "A" shown
                // and an empty subtype label, a toast appears and nothing opens. With neither
                // chosen, the search opens with just the keyword and null extras.
                if (!TextUtils.isEmpty(casetype) && TextUtils.isEmpty(agencytype)) {
                    Toast.makeText(this, "请选择调解类型", Toast.LENGTH_SHORT).show();
                } else {
                    // The extras come from the stored dataType fields, not from the labels on
                    // screen: the subtype's dataType goes out as casetype and the category's as
                    // agencytype.
                    startActivity(new Intent(this, SearchResultActivity.class)
                            .putExtra("keyword", keyword)
                            .putExtra("casetype", mCaseType)
                            .putExtra("agencytype", mDataType));
                }
                break;
            case R.id.re_case_type:
                // type must be set before ShowDialog, because initRecyclerView reads it to choose
                // the list.
                type = 1;
                ShowDialog();
                break;
            case R.id.re_case_style:
                type = 2;
                ShowDialog();
                break;
        }
    }


    private void ShowDialog() {
        //实例化对话框
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.Dialog);
        // show() creates and displays the dialog first, so the width, content, gravity and
        // animation below are applied to an already visible window.
        dialog = builder1.show();
        //获取对话框的window,设置宽度为屏幕宽度
        Window window1 = dialog.getWindow();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set to the full display width in pixels, as reported by Display.getWidth.
        lp.width = display.getWidth();
        window1.setAttributes(lp);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_case_type, null);
        initRecyclerView(contentView);

        // BOTTOM combined with FILL_HORIZONTAL anchors the full-width list at the bottom of the
        // screen.
        window1.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        window1.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window1.setContentView(contentView);

        //设置动画
        window1.setWindowAnimations(R.style.dialog_anim);

    }

    //调解类型
    private void iniCaseStyleData(int position) {
        // Asks for the children of the tapped category: inbo carries parentid, taken from
        // caseIdList at the same position as the tapped label.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_getBasicDateList");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("parentid", caseIdList.get(position));
        Gson mGson = new Gson();
        String inbo = mGson.toJson(hashMap);
        formbody.add("inbo", inbo);
        OkHttpManager.getManager().asyncPost
                ("https://mediation-service.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
                    @Override
                    public void onParseSuccess(RequestBaseParse parse) {
                        int resultstate = parse.getResultstate();
                        // Both subtype lists are cleared on every parsed reply, before resultstate
                        // is checked, so a non-zero state leaves the subtype level empty rather
                        // than showing another category's rows.
                        caseStyleList.clear();
                        caseTypeList.clear();
                        if (resultstate == 0) {
                            String outbo = parse.getOutbo();
                            try {
                                JSONArray jsonArray = new JSONArray(outbo);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String dataValue = jsonArray.getJSONObject(i).optString("dataValue");
                                    String dataType = jsonArray.getJSONObject(i).optString("dataType");
                                    // Both lists get an entry in the same step, so position i in
                                    // the subtype dialog maps to caseTypeList.get(i) in
                                    // OnItemClick.
                                    caseTypeList.add(dataType);
                                    caseStyleList.add(dataValue);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onParseFailure(String result) {

                    }

                    @Override
                    public void onNetWorkFailure(String result) {
                        super.onNetWorkFailure(result);
                        Toast.makeText(OrganizationSearchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailureNoData(String result) {

                    }
                });
    }

    @Override
    public void OnItemClick(View v, int position) {
        if (type == 1) {
            // Subtypes are reset and fetched again only when the tapped category differs from the
            // label shown. With "A" shown, tapping "A" again keeps the current subtype; tapping
            // "B" clears the subtype label and lists and requests B's children.
            if (!mTvCaseType.getText().toString().equals(caseList.get(position))) {
                mTvCaseStyle.setText("");
                caseStyleList.clear();
                caseTypeList.clear();
                iniCaseStyleData(position);
            }
            // The category's dataType and label are stored whether or not it changed. The subtype
            // row and its divider line are then revealed so the second choice becomes available.
            mDataType = dataTypeList.get(position);
            mTvCaseType.setText(caseList.get(position));
            mReCaseStyle.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            dialog.dismiss();
        } else if (type == 2) {
            // position indexes the subtype lists in the state they had when this dialog was built.
            mTvCaseStyle.setText(caseStyleList.get(position));
            mCaseType = caseTypeList.get(position);
            dialog.dismiss();
        }

    }
}
