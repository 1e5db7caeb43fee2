/*
 * Searches mediation cases by name, lists them, and opens a screen chosen by the case's state when
 * a row is tapped. Every text change in the query field and every editor action sends a POST
 * through OkHttpManager with the trimmed text. A successful parse with result state 0 replaces the
 * adapter's contents with the returned cases. The adapter reports taps back through
 * onAdapterItemClick, which reads the tapped CaseBean from that same adapter. Tapping the search
 * bar brings up the keyboard, and cancel closes the screen.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.MediationAdapter;
import com.example.administrator.haicangtiaojie.model.CaseBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.google.gson.Gson;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

public class SearchMediateActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, BaseRecycAdapter.AdapterItemClick {


    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.query)
    EditText mQuery;
    private MediationAdapter mMediationAdapter;
    /**
     * Holds the most recently decoded case list. It is replaced on each response whose result
     * state is 0.
     */
    private List<CaseBean> mCaseBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mediate);
        ButterKnife.bind(this);
        // The activity is its own text watcher and editor-action listener, so both typing and the
        // keyboard action key lead to initData.
        mQuery.addTextChangedListener(this);
        mQuery.setOnEditorActionListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMediationAdapter = new MediationAdapter(this);
        mRecyclerView.setAdapter(mMediationAdapter);
        // Registering the activity lets onAdapterItemClick receive row taps with the adapter
        // position.
        mMediationAdapter.setOnItemClickListener(this);
    }


    @OnClick({R.id.search_ll, R.id.query, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // The query field is bound here but has no case, so a click on it does nothing in this
        // handler.
        switch (view.getId()) {
            case R.id.search_ll:
                showInput(mQuery);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends a request on each change, including deleting down to empty text, which searches
        // with an empty case name.
        initData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        initData();
        hideSoftKeyboard();
        // Returning false leaves the event unhandled, so the editor's default action processing
        // still runs after the search and the keyboard hide.
        return false;
    }

    private void initData() {
        // The request is a form with two fields: "code" names the action, and "inbo" is a JSON
        // object holding the client id from preferences and the trimmed case name. For example,
        // typing " abc " sends casename "abc".
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_searchMediationCaseByName");    //标识本次请求动作
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("casename", mQuery.getText().toString().trim());
        Gson gson = new Gson();
        String inbo = gson.toJson(hashMap);
        formbody.add("inbo", inbo);
        // Both callbacks below touch views and show toasts. That is only valid if asyncPost
        // delivers them on the UI thread.
        OkHttpManager.getManager().asyncPost("https://api.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {

            @Override
            public void onFailureNoData(String result) {

            }


            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // The list is cleared before the result state is checked, so a non-zero state
                // leaves it empty while the server message is shown.
                mMediationAdapter.clear();
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    // The outbo JSON is parsed into a CaseBean list for mCaseBeen, then parsed
                    // again for the adapter.
                    mCaseBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), CaseBean.class);
                    mMediationAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), CaseBean.class));
                } else {
                    Toast.makeText(SearchMediateActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(SearchMediateActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                Toast.makeText(SearchMediateActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        CaseBean bean = (CaseBean) mMediationAdapter.getItem(position);
        // The cast expects the adapter to hold CaseBean items. The three if chains run
        // independently, but each tests distinct values, so a state starts at most one screen.
        // States 0 and 1 open CaseDetailActivity with flag 1, and 5 opens it with flag 2. State 2
        // opens OnlineMediationActivity. States 4 and 6 open WaitClosedActivity with tag 1, states
        // 3 and 8 with tag 2, and state 7 with tag 3. Any other state opens nothing.
        if (bean.getCaseState() == 0 || bean.getCaseState() == 1) {
            startActivity(new Intent(SearchMediateActivity.this, CaseDetailActivity.class).putExtra("id", bean.getCaseId()).putExtra("flag", 1));
        }
        if (bean.getCaseState() == 2) {
            startActivity(new Intent(SearchMediateActivity.this, OnlineMediationActivity.class).putExtra("id", bean.getCaseId()));
        } else if (bean.getCaseState() == 4) {
            startActivity(new Intent(SearchMediateActivity.this, WaitClosedActivity.class).putExtra("tag", 1).putExtra("id", bean.getCaseId()));
        } else if (bean.getCaseState() == 3) {
            startActivity(new Intent(SearchMediateActivity.this, WaitClosedActivity.class).putExtra("tag", 2).putExtra("id", bean.getCaseId()));
        }
        if (bean.getCaseState() == 5) {
            startActivity(new Intent(this, CaseDetailActivity.class).putExtra("flag", 2).putExtra("id", bean.getCaseId()));
        } else if (bean.getCaseState() == 6) {
            startActivity(new Intent(SearchMediateActivity.this, WaitClosedActivity.class).putExtra("tag", 1).putExtra("id", bean.getCaseId()));
        } else if (bean.getCaseState() == 7) {
            startActivity(new Intent(SearchMediateActivity.this, WaitClosedActivity.class).putExtra("tag", 3).putExtra("id", bean.getCaseId()));
        } else if (bean.getCaseState() == 8) {
            startActivity(new Intent(SearchMediateActivity.this, WaitClosedActivity.class).putExtra("tag", 2).putExtra("id", bean.getCaseId()));
        }

    }


}
