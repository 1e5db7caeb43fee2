/*
 * Shows a paged, searchable news list: each request posts the page number and the title keyword as
 * JSON, and the returned rows fill the adapter and two parallel lists (news beans and image URLs)
 * that item clicks index by position to open a detail screen. Pull-to-refresh, each keystroke in
 * the search box and the keyboard action button all reset pageNum to 1 and reload, while load-more
 * advances it. A page-1 response clears the adapter and URL list first, so later pages append and
 * page 1 replaces. pageNum is shared state that the failure callbacks may roll back.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.NewAdapter;
import com.example.administrator.haicangtiaojie.model.NewsBean;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCaseActivity extends BaseActivity implements BaseRecycAdapter.AdapterItemClick, XRecyclerView.LoadingListener, TextWatcher, TextView.OnEditorActionListener {


    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private NewAdapter newsAdapter;
    private String mType;
    @BindView(R.id.query)
    EditText mQuery;
    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.include)
    RelativeLayout mInclude;
    /**
     * The 1-based page last requested; it is raised before a load-more request is sent and stepped
     * back by the failure callbacks, so it can briefly run ahead of what is loaded.
     */
    private int pageNum = 1;
    /**
     * Beans for all loaded pages, rebuilt on page 1; it and mUrl are both filled from the same
     * rows array in row order.
     */
    private List<NewsBean> mNewsBeen;
    private String keyword = "";
    /**
     * Full image URLs, one per loaded row, in the same order as mNewsBeen.
     */
    private ArrayList<String> mUrl = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_case);
        ButterKnife.bind(this);
        mRecyclerView.setLoadingListener(this);
        // This view is shown while the first request runs and is hidden as soon as any callback of
        // a request runs.
        mInclude.setVisibility(View.VISIBLE);
        // initData only starts the request; its callbacks use newsAdapter, which initRecyclerView
        // assigns right after.
        initGetIntent();
        initTitleBar();
        initData();
        initRecyclerView();
        // The listeners are attached last; from here on every edit triggers a page-1 reload.
        mQuery.addTextChangedListener(this);
        mQuery.setOnEditorActionListener(this);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewAdapter(this);
        mRecyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        // The page is fixed for this request, so the callbacks act on the page they asked for even
        // if pageNum has since changed, for example when a refresh starts while page 3 is still
        // loading.
        final int page = pageNum;
        FormBody.Builder formbody = new FormBody.Builder();
        HashMap<String, Object> hashMap = new HashMap<>();
        // Gson turns the map into a JSON object with pageNum as a number and title as a string; it
        // travels as the inbo form field beside the fixed code field.
        hashMap.put("pageNum", pageNum);
        hashMap.put("title", keyword);
        String json = new Gson().toJson(hashMap);
        formbody.add("code", "newsHeadInfoController_getNewsHeadInfoListWithPage");
        formbody.add("inbo", json);
        OkHttpManager.getManager().asyncPost("https://news-api.example/arbitrate/app/news/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            private int mTotal;

            @Override
            public void onFailureNoData(String result) {
            }

            @Override
            public void onParseSuccess(RequestBaseParse requestBaseParse) {
                mInclude.setVisibility(View.GONE);
                // Page 1 is cleared before resultstate is checked, so a page-1 error response also
                // leaves the list empty.
                if (page == 1) {
                    newsAdapter.clear();
                    mUrl.clear();
                }
                // Only resultstate 0 is treated as success; any other value shows the server's
                // message.
                int resultstate = requestBaseParse.getResultstate();
                if (resultstate == 0) {
                    String outbo = requestBaseParse.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        // keep earlier pages so click positions match the adapter
                        if (page == 1 || mNewsBeen == null) {
                            mNewsBeen = new ArrayList<>();
                        }
                        List<NewsBean> pageNews = JSONUtil.getInstance().JsonToBeanS(jsonObject.optString("rows"), NewsBean.class);
                        if (pageNews != null) {
                            mNewsBeen.addAll(pageNews);
                        }
                        // total counts every matching row on the server and is used below to stop
                        // load-more.
                        mTotal = jsonObject.optInt("total");
                        String rows = jsonObject.optString("rows");
                        JSONArray jsonArray = new JSONArray(rows);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row carries its image as a nested JSON string; its url field is
                            // appended to the uploads path in row order.
                            String momentsResources = jsonArray.optJSONObject(i).optString("momentsResources");
                            String url = new JSONObject(momentsResources).optString("url");
                            mUrl.add("https://news-api.example/arbitrate/uploads/news/" + url);
                        }
                        newsAdapter.setUrl(mUrl);
                        // The rows are parsed a second time for the adapter rather than reusing
                        // pageNews.
                        newsAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(jsonObject.optString("rows"), NewsBean.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // reset ends the refresh or load-more indicator; the other branch and both
                    // failure callbacks call it too.
                    mRecyclerView.reset();
                    // If pages return 10 rows and total is 25, after page 3 the adapter holds 25
                    // items, so load-more is switched off.
                    if (newsAdapter.getItemCount() >= mTotal) {
                        mRecyclerView.setNoMore(true);
                    }
                } else {
                    mRecyclerView.reset();
                    Toast.makeText(NewsCaseActivity.this, requestBaseParse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                mInclude.setVisibility(View.GONE);
                // A failed page 1 clears the list; a failed load-more keeps the loaded pages and
                // steps pageNum back, so the next load-more asks for the failed page again.
                if (page == 1) {
                    newsAdapter.clear();
                } else {
                    pageNum = page - 1;
                }
                mRecyclerView.reset();
                Toast.makeText(NewsCaseActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                // Same cleanup and page rollback as onNetWorkFailure; only the toast text differs.
                mInclude.setVisibility(View.GONE);
                if (page == 1) {
                    newsAdapter.clear();
                } else {
                    pageNum = page - 1;
                }
                mRecyclerView.reset();
                Toast.makeText(NewsCaseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initGetIntent() {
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
    }

    @Override
    public void onAdapterItemClick(View view, int position) {
        // position indexes mNewsBeen and mUrl directly, so both must stay in the adapter's order;
        // the bean id goes under link and type is always true.
        startActivity(new Intent(NewsCaseActivity.this, NewsWebActivity.class)
                .putExtra("link", mNewsBeen.get(position).getId())
                .putExtra("newsimage", mUrl.get(position))
                .putExtra("title", mNewsBeen.get(position).getArticletitle())
                .putExtra("newsdetails", mNewsBeen.get(position).getNewsDetails()).putExtra("type", true)
                .putExtra("unit", mNewsBeen.get(position).getNewsUnit()));
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        initData();
    }

    @Override
    public boolean onLoadMore() {
        // Any one of the three checks being true counts as online, and pageNum only moves when a
        // request is actually sent.
        if (NetWorkUtils.isNetworkConnected(this) || NetWorkUtils.isWifiConnected(this) || NetWorkUtils.isMobileConnected(this)) {
            pageNum++;
            initData();
        } else {
            // No request means no callback will end the load-more footer, so it is completed here.
            mRecyclerView.loadMoreComplete();
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @OnClick(R.id.search_ll)
    public void onViewClicked() {
        showInput(mQuery);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke starts a page-1 request with the untrimmed text; earlier requests are
        // not cancelled here, so the page-1 response that arrives last fills the list.
        keyword = s.toString();
        pageNum = 1;
        initData();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Unlike onTextChanged the keyword is trimmed here; returning false leaves the editor
        // action unconsumed.
        keyword = v.getText().toString().trim();
        pageNum = 1;
        initData();
        hideSoftKeyboard();
        return false;
    }
}
