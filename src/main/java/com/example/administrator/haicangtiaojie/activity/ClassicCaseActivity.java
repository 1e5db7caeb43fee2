/*
 * Shows a paged, searchable list of classic legal cases of one kind, chosen by the "type" intent
 * extra, and opens a detail screen for the tapped row. Every load goes through initData, which
 * posts the current page, keyword and case kind to the server and appends the returned rows.
 * Refresh, typing, the search key and load-more only set page and keyword before calling it. Rows
 * are kept twice, as ClassicCaseBean in mList for the detail screen and as FileBean in the adapter
 * for display. Both are filled from the same JSON, so their positions match.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.ClassicAdapter;
import com.example.administrator.haicangtiaojie.model.ClassicCaseBean;
import com.example.administrator.haicangtiaojie.model.FileBean;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassicCaseActivity extends BaseActivity implements XRecyclerView.LoadingListener, TextWatcher, TextView.OnEditorActionListener, BaseRecycAdapter.AdapterItemClick {
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.query)
    EditText mQuery;
    @BindView(R.id.include)
    RelativeLayout mInclude;
    /**
     * Raw "type" extra. Only "mediate" and "sentence" pick a title and a case filter.
     */
    private String mType;
    /**
     * Page number starting at 1. A response while it is 1 replaces the list instead of appending.
     */
    private int page = 1;
    /**
     * Sent as docname. An empty value asks for the unfiltered list.
     */
    private String keyword = "";
    private ClassicAdapter classicAdapter;
    /**
     * Must stay index-aligned with the adapter's items, since a click position from the adapter is
     * used to index it.
     */
    private ArrayList<ClassicCaseBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classic_case);
        ButterKnife.bind(this);
        mRecyclerView.setLoadingListener(this);
        // Loading layout stays visible until a response arrives. onFailureNoData leaves it
        // showing.
        mInclude.setVisibility(View.VISIBLE);
        // Must run before initTitleBar and initData, which both read mType.
        initGetData();
        initTitleBar();
        // initData only starts an asynchronous request. Its callback uses classicAdapter, which
        // initRecyclerView assigns on the next line.
        initData();
        initRecyclerView();
        mQuery.addTextChangedListener(this);
        mQuery.setOnEditorActionListener(this);
    }

    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiLegalDocController_getLegalDocList");
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("doctype", "ClassicCase");
        hashmap.put("page", page);
        hashmap.put("docname", keyword);
        // Any other type, including null, sends no classiccasetype, so the list is not narrowed by
        // kind.
        if ("mediate".equals(mType)) {
            hashmap.put("classiccasetype", "CivilMediationCase");
        } else if ("sentence".equals(mType)) {
            hashmap.put("classiccasetype", "JudicialDecisionCase");
        }
        // All query parameters travel as one JSON string in the "inbo" form field, next to the
        // "code" naming the server operation.
        formbody.add("inbo", new Gson().toJson(hashmap));
        OkHttpManager.getManager().asyncPost("https://api.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                mInclude.setVisibility(View.GONE);
                // A first-page response clears both collections before appending, which keeps them
                // aligned. Later pages only append.
                if (page == 1) {
                    classicAdapter.clear();
                    mList.clear();
                }
                int resultstate = parse.getResultstate();
                // A resultstate of 0 means success. Any other value shows the server's message
                // instead.
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        int total = jsonObject.optInt("total");
                        Gson gson = new Gson();
                        ArrayList<ClassicCaseBean> rows = gson.fromJson(jsonObject.optString("rows"), new TypeToken<ArrayList<ClassicCaseBean>>() {
                        }.getType());
                        mList.addAll(rows);
                        // The same rows string is parsed a second time, as FileBean for the
                        // adapter, so item i in mList matches adapter item i.
                        classicAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(jsonObject.optString("rows"), FileBean.class));
                        mRecyclerView.reset();
                        // Example: with total 25, load-more is turned off once the adapter holds
                        // 25 or more items.
                        if (classicAdapter.getItemCount() >= total) {
                            mRecyclerView.setNoMore(true);
                        }
                    } catch (JSONException e) {
                        // On malformed JSON nothing is appended and the recycler view is not
                        // reset.
                        e.printStackTrace();
                    }

                } else {
                    mRecyclerView.reset();
                    Toast.makeText(ClassicCaseActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                mInclude.setVisibility(View.GONE);
                mRecyclerView.reset();
                Toast.makeText(ClassicCaseActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                // The base callback's handling runs after this screen's own cleanup.
                super.onNetWorkFailure(result);
            }

            @Override
            public void onParseFailure(String result) {
                mInclude.setVisibility(View.GONE);
                mRecyclerView.reset();
                Toast.makeText(ClassicCaseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        classicAdapter = new ClassicAdapter(this);
        mRecyclerView.setAdapter(classicAdapter);
        classicAdapter.setOnItemClickListener(this);
    }

    private void initGetData() {
        mType = getIntent().getStringExtra("type");
    }

    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("mediate".equals(mType)) {
            mEaseTitleBar.setTitle("调解案例");
        } else if ("sentence".equals(mType)) {
            mEaseTitleBar.setTitle("判决案例");
        }
    }

    @OnClick(R.id.btn_query)
    public void onViewClicked() {
        showInput(mQuery);
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public boolean onLoadMore() {
        // The request is skipped only when all three checks report no connection. Otherwise page
        // moves to the next number and that page is fetched.
        if (!NetWorkUtils.isNetworkConnected(this) && !NetWorkUtils.isWifiConnected(this) && !NetWorkUtils.isMobileConnected(this)) {
            mRecyclerView.loadMoreComplete();
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            page++;
            initData();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke resets to page 1 and reloads with the untrimmed text, unlike
        // onEditorAction, which trims it.
        keyword = s.toString();
        page = 1;
        initData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        keyword = v.getText().toString().trim();
        page = 1;
        initData();
        hideSoftKeyboard();
        // Returning false lets the editor's default handling of the action continue.
        return false;
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        // Position indexes mList, relying on its alignment with the adapter. The bean is passed as
        // an extra, so it is Serializable or Parcelable, and type is passed so the detail screen
        // knows the case kind.
        startActivity(new Intent(this, ClassicDetailActivity.class).putExtra("list", mList.get(position)).putExtra("type", mType));
    }
}
