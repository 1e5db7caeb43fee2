package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.DocDetailActivity;
import com.example.administrator.haicangtiaojie.adapter.DocAdapter;
import com.example.administrator.haicangtiaojie.model.FileBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages document lists of three types, Legal, Policy and OfficeCopy, using one shared adapter.
 * position selects the type: 0 is Legal, 1 is Policy, 2 is OfficeCopy. Each type keeps its own
 * page counter, and its accumulated rows are kept in the matching *Cache list.
 */
public class DocFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, BaseRecycAdapter.AdapterItemClick, XRecyclerView.LoadingListener, TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.query)
    EditText mQuery;
    @BindView(R.id.include)
    RelativeLayout mInclude;
    private DocAdapter mDocAdapter;
    private int mTotal;
    private String doctype = "Legal";
    /**
     * Page number sent with the next request. It is copied from the active type's counter whenever
     * the tab or the page changes.
     */
    private int pageNum = 1;
    private String keyword = "";
    private int pagePolicy = 1;
    private int pageLegal = 1;
    private int pageOfficeCopy = 1;
    /**
     * Once any text has been typed or submitted, this stays true. After that, switching tabs
     * always refetches instead of reusing the *Cache lists.
     */
    private boolean isKeyWord;
    private List<FileBean> mOfficeCopyData = new ArrayList<>();
    private List<FileBean> mLegalData = new ArrayList<>();
    private List<FileBean> mPolicyData = new ArrayList<>();
    private List<FileBean> mOfficeCopyCache = new ArrayList<>();
    private List<FileBean> mLegalCache = new ArrayList<>();
    private List<FileBean> mPolicyCache = new ArrayList<>();
    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doc, container, false);
        bind = ButterKnife.bind(this, view);
        mRecyclerView.setLoadingListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mInclude.setVisibility(View.VISIBLE);
        initRecyclerView();
        mQuery.addTextChangedListener(this);
        mQuery.setOnEditorActionListener(this);
        initData();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDocAdapter = new DocAdapter(getActivity());
        mRecyclerView.setAdapter(mDocAdapter);
        mDocAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.btn_pageLegal:
                pageNum = pageLegal;
                doctype = "Legal";
                position = 0;
                // The cached rows for this type are reused only if some exist and no keyword
                // search has been made. Otherwise the list is fetched again from the type's first
                // page.
                if (mLegalCache.size() != 0 && !isKeyWord) {
                    mDocAdapter.clear();
                    mDocAdapter.addAll(mLegalCache);
                } else {
                    pageNum = pageLegal = 1;
                    mInclude.setVisibility(View.VISIBLE);
                    initData();
                }
                mDocAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_policy:
                doctype = "Policy";
                pageNum = pagePolicy;
                position = 1;
                if (mPolicyCache.size() != 0 && !isKeyWord) {
                    mDocAdapter.clear();
                    mDocAdapter.addAll(mPolicyCache);
                } else {
                    pageNum = pagePolicy = 1;
                    mInclude.setVisibility(View.VISIBLE);
                    initData();
                }
                mDocAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_pageOfficeCopy:
                pageNum = pageOfficeCopy;
                doctype = "OfficeCopy";
                position = 2;
                if (mOfficeCopyCache.size() != 0 && !isKeyWord) {
                    mDocAdapter.clear();
                    mDocAdapter.addAll(mOfficeCopyCache);
                } else {
                    pageNum = pageOfficeCopy = 1;
                    mInclude.setVisibility(View.VISIBLE);
                    initData();
                }
                mDocAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Requests one page for the current doctype, pageNum and keyword. The type's cache, and the
     * adapter while the type is shown, are cleared only while that type's counter is 1; later pages
     * are appended to them.
     */
    public void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiLegalDocController_getLegalDocList");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("doctype", doctype);
        hashMap.put("page", pageNum);
        hashMap.put("docname", keyword);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);
        formbody.add("inbo", jsonStr);
        // The type, page and keyword this request is for; the tab and the keyword may change
        // before its reply arrives.
        final int type = position;
        final int page = pageNum;
        final String word = keyword;
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                mInclude.setVisibility(View.GONE);
                // A reply for a keyword typed over since is dropped. Rows are filed under the type
                // they were asked for, and shown only while that type is still selected.
                if (!word.equals(keyword)) {
                    return;
                }
                boolean shown = type == position;
                if (pagePolicy == 1 && type == 1) {
                    if (shown) {
                        mDocAdapter.clear();
                    }
                    mPolicyCache.clear();
                }
                if (pageLegal == 1 && type == 0) {
                    if (shown) {
                        mDocAdapter.clear();
                    }
                    mLegalCache.clear();
                }
                if (pageOfficeCopy == 1 && type == 2) {
                    if (shown) {
                        mDocAdapter.clear();
                    }
                    mOfficeCopyCache.clear();
                }
                int state = parse.getResultstate();
                if (state == 0) {
                    String jsonStr = parse.getOutbo();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(jsonStr);
                        // total is the server's row count for the query. Load-more stops once the
                        // adapter holds at least that many, e.g. 30 rows shown against a total of
                        // 30.
                        mTotal = object.optInt("total");
                        if (type == 1) {
                            mPolicyData = JSONUtil.getInstance().JsonToBeanS(object.optString("rows"), FileBean.class);
                            mPolicyCache.addAll(mPolicyData);
                            if (shown) {
                                mDocAdapter.addAll(mPolicyData);
                            }
                        } else if (type == 0) {
                            mLegalData = JSONUtil.getInstance().JsonToBeanS(object.optString("rows"), FileBean.class);
                            mLegalCache.addAll(mLegalData);
                            if (shown) {
                                mDocAdapter.addAll(mLegalData);
                            }
                        } else if (type == 2) {
                            mOfficeCopyData = JSONUtil.getInstance().JsonToBeanS(object.optString("rows"), FileBean.class);
                            mOfficeCopyCache.addAll(mOfficeCopyData);
                            if (shown) {
                                mDocAdapter.addAll(mOfficeCopyData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRecyclerView.reset();
                    if (shown && mDocAdapter.getItemCount() >= mTotal) {
                        mRecyclerView.setNoMore(true);
                    }
                } else {
                    mRecyclerView.reset();
                    Toast.makeText(getActivity(), parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                // A failure keeps the per-type caches. A failed first page empties the visible
                // list; a failed later page keeps it and steps its type's counter back, so the
                // next load-more asks for that page again.
                if (page == 1) {
                    mDocAdapter.clear();
                } else if (type == 0) {
                    pageLegal--;
                } else if (type == 1) {
                    pagePolicy--;
                } else {
                    pageOfficeCopy--;
                }
                mInclude.setVisibility(View.GONE);
                mRecyclerView.reset();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                mDocAdapter.clear();
                mInclude.setVisibility(View.GONE);
                mRecyclerView.refreshComplete();
            }
        });
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        FileBean item = (FileBean) mDocAdapter.getItem(position);
        startActivity(new Intent(getActivity(), DocDetailActivity.class).putExtra("id", item.getId()).putExtra("title", item.getTitle()));
    }

    @Override
    public void onRefresh() {
        // Resets every type back to page 1, so the next response clears the adapter and that
        // type's cache before filling them. The other types' caches are dropped with their
        // counters, so switching to them fetches their first page again.
        pagePolicy = 1;
        pageLegal = 1;
        pageOfficeCopy = 1;
        pageNum = 1;
        mPolicyCache.clear();
        mLegalCache.clear();
        mOfficeCopyCache.clear();
        initData();
    }

    @Override
    public boolean onLoadMore() {
        // Load-more is refused only when all three connectivity checks report no connection. The
        // page counter is then left unchanged.
        if (!NetWorkUtils.isNetworkConnected(getActivity()) && !NetWorkUtils.isWifiConnected(getActivity()) && !NetWorkUtils.isMobileConnected(getActivity())) {
            mRecyclerView.loadMoreComplete();
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            switch (position) {
                case 0:
                    pageLegal++;
                    pageNum = pageLegal;
                    break;
                case 1:
                    pagePolicy++;
                    pageNum = pagePolicy;
                    break;
                case 2:
                    pageOfficeCopy++;
                    pageNum = pageOfficeCopy;
                    break;
            }
            initData();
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
        // Every keystroke sends a new first-page request for the current type. Responses can come
        // back in any order; only the one for the text now typed fills the list.
        isKeyWord = true;
        keyword = s.toString();
        pagePolicy = 1;
        pageLegal = 1;
        pageOfficeCopy = 1;
        pageNum = 1;
        initData();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        isKeyWord = true;
        // The typed text sent per keystroke is not trimmed; the text submitted from the keyboard
        // action is.
        keyword = v.getText().toString().trim();
        pageNum = 1;
        pagePolicy = 1;
        pageLegal = 1;
        pageOfficeCopy = 1;
        initData();
        hideSoftKeyboard();
        // Returning false lets the system carry out its default handling of the editor action.
        return false;
    }
}
