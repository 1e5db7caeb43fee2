/*
 * Lets the user pick one target from a list loaded from the server and assigns the case to it,
 * with the list source chosen by the client role read from preferences. For the center role,
 * initOrganizationData searches agencies by keyword into SelectAdapter. For the agency role,
 * initData loads the clients of the stored agency id into AdjusterAdapter. Tapping an item stores
 * its id in mediatorid and highlights it, and the confirm button sends caseid, clientid and
 * mediatorid through allocateCase, then posts a MessageEvent and opens MainActivity. onCreate must
 * read mClientState before initGetIntent and initRecyclerView, because both branch on it.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.AdjusterAdapter;
import com.example.administrator.haicangtiaojie.adapter.SelectAdapter;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.example.administrator.haicangtiaojie.model.MemberBean;
import com.example.administrator.haicangtiaojie.tools.MessageEvent;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.utils.ShowDialogUtil;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The activity is its own listener for pull-to-refresh, list item taps, text changes in the search
 * box and the keyboard action key.
 */
public class CaseAllocationActivity extends BaseActivity implements XRecyclerView.LoadingListener, BaseRecycAdapter.AdapterItemClick,
        TextWatcher, TextView.OnEditorActionListener{

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.query)
    EditText mQuery;
    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.include)
    RelativeLayout mInclude;
    /**
     * Read from the "caseid" intent extra and sent unchanged as caseid in allocateCase.
     */
    private String mCaseid;
    /**
     * Starts empty, so the first agency search sends an empty agencyname.
     */
    private String keyword="";//查询关键字
    /**
     * Only the adapter for the current role is created in initRecyclerView and the other stays
     * null, which is why initData and showLoadFailure check both for null.
     */
    private SelectAdapter mSelectAdapter;
    private String mediatorid;
    private AdjusterAdapter mAdjusterAdapter;
    /**
     * Every branch in this class compares this value with "MediationCenter" or "MediationAgency".
     * Any other value starts no request and creates no adapter.
     */
    private String mClientState;
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_allocation);
        ButterKnife.bind(this);
        mRecyclerView.setLoadingMoreEnabled(false);//true加载和下拉刷新 false只有下拉刷新
        mRecyclerView.setLoadingListener(this);
        // Must be set before initGetIntent and initRecyclerView below, since both choose their
        // branch from it.
        mClientState = PreferenceManager.getInstance().getClientState();
        // Each change of text calls onTextChanged, which starts a new agency search.
        mQuery.addTextChangedListener(this);//监听软键盘文本改变
        mQuery.setOnEditorActionListener(this);//点击键盘的回车键触发的方法
        initTitleBar();
        // The first request is started here, before initRecyclerView creates the adapters, so the
        // response callbacks expect the adapter to exist by the time they run.
        initGetIntent();
        initRecyclerView();
    }
    /**
     * Post target that initData picks by role just before each request.
     */
    private String Url;

    /**
     * 获取intent数值
     */
    private void initGetIntent() {
        mCaseid = getIntent().getStringExtra("caseid");
        // The center role shows the search bar and runs the keyword search. The agency role loads
        // its client list, which takes no keyword.
        if (mClientState.equals("MediationCenter")) {//center
            mInclude.setVisibility(View.VISIBLE);
            initOrganizationData();
        } else if (mClientState.equals("MediationAgency")) {//Agency
            initData();
        }

    }

    /**
     * 组织数据
     */
    private void initOrganizationData() {

        // The body is a form with a "code" field naming the server action and an "inbo" field
        // holding the filters as JSON. Here casetype and agencytype are sent empty and agencyname
        // carries the current keyword.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationAgencyController_searchMediationAgencyList");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("casetype", "");
        hashMap.put("agencytype", "");
        hashMap.put("agencyname", keyword);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // The list is cleared before the result is checked, so a non-zero resultstate also
                // leaves it empty.
                mSelectAdapter.clear();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        JSONArray jsonArray = new JSONArray(outbo);
                        // outbo is parsed once as a JSONArray only to count entries, then parsed
                        // again by JSONUtil into ListBean objects.
                        if (jsonArray.length() == 0) {//判断数据多少 确定是否提示暂无数据
                            Toast.makeText(CaseAllocationActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            List<ListBean> listBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), ListBean.class);
                            mSelectAdapter.addAll(listBeen);
                        }
                    } catch (JSONException e) {
                        // If outbo is not a JSON array, the list stays cleared and reset below
                        // still runs.
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(CaseAllocationActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Called on both branches, as showFailureData does on network and parse failures,
                // so these outcomes end the list's refresh state.
                mRecyclerView.reset();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                showFailureData("网络异常");
            }

            @Override
            public void onParseFailure(String result) {
                showFailureData("请求失败");
            }
        });


    }

    /**
     * 失败后进行的操作
     */
    private void showFailureData(String msg) {
        Toast.makeText(CaseAllocationActivity.this, msg, Toast.LENGTH_SHORT).show();
        mRecyclerView.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 有网络请求
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        // The center branch sets only the code and sends no inbo, and its success callback fills
        // nothing.
        if (mClientState.equals("MediationCenter")) {
            // The center branch sets only the code and sends no inbo, and its success callback
            // fills nothing.
            formbody.add("code", "wapApiMediationAgencyController_searchOpenedMediationAgencyList");
            Url = "https://mediation.example/arbitrate/app/mediation/apic.shtml";
        } else if (mClientState.equals("MediationAgency")) {
            Url = "https://mediation.example/arbitrate/app/client/apic.shtml";
            formbody.add("code", "wapApiClientController_getClientListByMediationAgencyId");
            HashMap<String, String> hashMap = new HashMap<>();
            // The agency id comes from preferences, not from the intent.
            hashMap.put("agencyid", PreferenceManager.getInstance().getMediationAgencyId());//机构id
            formbody.add("inbo", new Gson().toJson(hashMap));
        }
        OkHttpManager.getManager().asyncPost(Url, formbody.build(), new ParseRequestCallBack() {

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // Only the adapter for the current role exists, so each one is null-checked before
                // it is cleared.
                if (mSelectAdapter != null) {
                    mSelectAdapter.clear();
                }
                if (mAdjusterAdapter != null) {
                    mAdjusterAdapter.clear();
                }

                if (resultstate == 0) {
                    // outbo is mapped straight to MemberBean objects without a length check, so an
                    // empty array shows an empty list with no toast.
                    if (mClientState.equals("MediationAgency")) {
                        List<MemberBean> listBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), MemberBean.class);
                        mAdjusterAdapter.addAll(listBeen);
                    }
                } else {
                    Toast.makeText(CaseAllocationActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                mRecyclerView.reset();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                showLoadFailure("网络异常");
            }

            @Override
            public void onParseFailure(String result) {
                showLoadFailure("请求失败");
            }
        });


    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (mClientState.equals("MediationCenter")) {
            mSelectAdapter = new SelectAdapter(this);
            mRecyclerView.setAdapter(mSelectAdapter);
            mSelectAdapter.setOnItemClickListener(this);
        } else if (mClientState.equals("MediationAgency")) {
            mAdjusterAdapter = new AdjusterAdapter(this);
            mRecyclerView.setAdapter(mAdjusterAdapter);
            mAdjusterAdapter.setOnItemClickListener(this);
        }

    }

    private void initTitleBar() {//初始化顶部自定义
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Used by initData's failure paths. It clears only mSelectAdapter, so an agency client list
     * stays on screen after a failed reload.
     */
    private void showLoadFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (mSelectAdapter != null) {
            mSelectAdapter.clear();
        }
        mRecyclerView.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Routes by role exactly as initGetIntent does, so a pull-to-refresh repeats the initial load
     * with the current keyword.
     */
    @Override
    public void onRefresh() {//下拉刷新
        if (mClientState.equals("MediationCenter")) {//center
            mInclude.setVisibility(View.VISIBLE);
            initOrganizationData();
        } else if (mClientState.equals("MediationAgency")) {//Agency
            initData();
        }
    }

    @Override
    public boolean onLoadMore() {
        // Never reached in practice, since onCreate turns loading more off.
        return false;
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        if (mClientState.equals("MediationCenter")) {//center
            // position is the one the adapter passes to onAdapterItemClick, and getItem maps it to
            // the bean shown in that row.
            ListBean mItem = mSelectAdapter.getItem(position);
            // mediatorid holds either an agency id or a mediator id, depending on role, and allocateCase
            // sends it under the same key either way. It stays null until an item is tapped.
            mediatorid = mItem.getId();//点击机构名称记录下机构id
            // Selecting a new row replaces the previous selection, and the whole list is redrawn
            // so the old highlight clears.
            mSelectAdapter.setSelect(position);//代表点击条目被选中 颜色变化
            mSelectAdapter.notifyDataSetChanged();//更新数据
        } else if (mClientState.equals("MediationAgency")) {//Agency
            MemberBean mItemAdjuster = mAdjusterAdapter.getItem(position);
            mediatorid = mItemAdjuster.getId();//点击调解员记录下调解员id
            mAdjusterAdapter.setSelect(position);//代表点击条目被选中 颜色变化
            mAdjusterAdapter.notifyDataSetChanged();//更新数据
        }
    }

    /**
     * Both views are wired to this method in the generated binding class through debounced
     * listeners.
     */
    @OnClick({R.id.btn_ok, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok://确定 点击数据上传服务器
                allocateCase();

                break;
            case R.id.search_ll:
                showInput(mQuery);

                break;
        }
    }

    /**
     * clientid is the logged-in client's id from preferences, caseid comes from the intent, and
     * mediatorid is the id of the last tapped item.
     */
    private void allocateCase() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_allocateMediationCase");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());//中心id/调解员id
        hashMap.put("caseid", mCaseid);//案件id
        hashMap.put("mediatorid", mediatorid);//调解员id
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    // The event is posted before navigating, so subscribers learn of the
                    // allocation while this screen is still finishing.
                    EventBus.getDefault().post(new MessageEvent(true));
                    if (mClientState.equals("MediationAgency")) {//Agency
                        // mediatorid is still null if confirm was pressed with nothing selected.
                        // Assigning a case to oneself asks where to go next; any other assignee
                        // returns straight to MainActivity.
                        if (PreferenceManager.getInstance().getclientid().equals(mediatorid)) {//如果分配给自己,提示是否前往当前调解
                            selectJump();
                        } else {
                            // Adds a boolean "tag" extra set to true to the MainActivity intent.
                            startActivity(new Intent(CaseAllocationActivity.this, MainActivity.class).putExtra("tag", true));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(CaseAllocationActivity.this, MainActivity.class).putExtra("tag", true));
                        finish();
                    }
                } else {
                    // On a non-zero resultstate the screen stays open, so the user can change the
                    // selection and confirm again.
                    Toast.makeText(CaseAllocationActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(CaseAllocationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            // A response that cannot be parsed gives no message and leaves the screen as it is.
            @Override
            public void onParseFailure(String result) {

            }
        });

    }

    /**
     * 提示选择跳转页面
     */
    private void selectJump() {
        // Both dialog buttons open MainActivity and finish this screen. Only the "jumptag" extra
        // differs: 1 for the left button and 2 for the right.
        String content = "当前案件已分配，是否前往当前调解!";
        ShowDialogUtil mShowDialogUtil = new ShowDialogUtil(this, content, "确定", "取消");
        mShowDialogUtil.show();
        mShowDialogUtil.setClickLeftlistener(new ShowDialogUtil.ClickLeftListenerInterface() {
            @Override
            public void doOk() {
                // finish is called before dismiss, so the dialog is closed as this activity is
                // being torn down.
                startActivity(new Intent(CaseAllocationActivity.this, MainActivity.class).putExtra("jumptag", 1));
                finish();
                mShowDialogUtil.dismiss();
            }
        });

        mShowDialogUtil.setClickRightlistener(new ShowDialogUtil.ClickRightListenerInterface() {
            @Override
            public void doCancel() {
                startActivity(new Intent(CaseAllocationActivity.this, MainActivity.class).putExtra("jumptag", 2));
                finish();
                mShowDialogUtil.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke takes the raw, untrimmed text and starts an agency search, whatever the
        // role.
        keyword = s.toString();//获取输入框文本
        initOrganizationData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Enter trims the text and runs the loader of the role. Returning false lets the editor
        // carry on with its default action handling.
        keyword = v.getText().toString().trim();
        // initData never reads keyword, so in the agency role Enter only reloads the full client
        // list.
        if (mClientState.equals("MediationAgency")) {
            initData();
        } else if (mClientState.equals("MediationCenter")) {
            initOrganizationData();
        }
        return false;
    }
}
