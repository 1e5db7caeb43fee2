/*
 * Lists the current client's mediation cases in an XRecyclerView and opens CaseDetailActivity for
 * the cases the client may view. initData posts a form with an API code and a JSON "inbo" holding
 * tabindex 0, the stored client id and OnlineFragment.instance's mediationAgencyId; a successful
 * reply replaces the adapter's contents. The loading view mInclude is shown when the view is
 * created and by setFragmentRefresh, and every response path hides it. The list loads on view
 * creation, on pull-to-refresh, through setFragmentRefresh and when changeHandler receives message
 * 0.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.CaseDetailActivity;
import com.example.administrator.haicangtiaojie.adapter.MediationManageAdapter;
import com.example.administrator.haicangtiaojie.model.CaseBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

/**
 * 调解管理
 */
public class MediationManageFragment extends BaseFragment implements XRecyclerView.LoadingListener, BaseRecycAdapter.AdapterItemClick {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    private MediationManageAdapter mMediationAdapter;

    @BindView(R.id.include)
    RelativeLayout mInclude;
    /**
     * Set in onCreateView to the fragment whose view was created most recently.
     */
    public static MediationManageFragment instance = null;
    private String mClientState;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mediation_manage, container, false);
        bind = ButterKnife.bind(this, inflate);
        mRecyclerView.setLoadingMoreEnabled(false);//不能加载
        mRecyclerView.setLoadingListener(this);
        mClientState = PreferenceManager.getInstance().getClientState();
        instance = this;
        // Shows the loading view until the first response arrives; every initData callback hides
        // it.
        mInclude.setVisibility(View.VISIBLE);
        initRecyclerView();
        initData();

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMediationAdapter = new MediationManageAdapter(getActivity());
        mRecyclerView.setAdapter(mMediationAdapter);
        mMediationAdapter.setOnItemClickListener(this);
    }

    /**
     * Needs OnlineFragment.instance to be set and the views bound, since the callbacks touch the
     * adapter, mInclude and mRecyclerView.
     */
    private void initData() {

        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_getListByClientIdAndCaseType");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("tabindex", 0);
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("mediationAgencyId", OnlineFragment.instance.mediationAgencyId);

        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // Clears before adding, so each load replaces the list rather than appending; a
                // non-zero resultstate leaves the list empty and shows the server's message.
                mMediationAdapter.clear();
                mInclude.setVisibility(View.GONE);
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    List<CaseBean> caseBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), CaseBean.class);
                    mMediationAdapter.addAll(caseBeen);


                } else {
                    Toast.makeText(getActivity(), parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-to-refresh indicator started by onRefresh.
                mRecyclerView.refreshComplete();
            }

            // Every failure path empties the list and hides the loading view; the network and
            // parse failures also show a toast, onFailureNoData does not.
            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                mRecyclerView.refreshComplete();
                mMediationAdapter.clear();
                mInclude.setVisibility(View.GONE);
                mRecyclerView.refreshComplete();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                mRecyclerView.refreshComplete();
                mMediationAdapter.clear();
                mInclude.setVisibility(View.GONE);
                mRecyclerView.refreshComplete();
                Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {
                mRecyclerView.refreshComplete();
                mMediationAdapter.clear();
                mInclude.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Always returns false; loading more is switched off in onCreateView, so the list holds just
     * what one initData call returns.
     */
    @Override
    public boolean onLoadMore() {

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onAdapterItemClick(View v, int p) {
        // Opens the case detail with the case id and flag 1 when the allocation state is 0 or 1,
        // or when it is 2, 3 or 4 and the case's mediator is the current client. Example: state 3
        // with a different mediator id does nothing, and state 5 never opens.
        CaseBean item = mMediationAdapter.getItem(p);
        if (item.getAllocationState() == 0 || item.getAllocationState() == 1 ||
                (PreferenceManager.getInstance().getclientid().equals(item.getMediatorId()) && item.getAllocationState() == 2) ||
                (PreferenceManager.getInstance().getclientid().equals(item.getMediatorId()) && item.getAllocationState() == 3) ||
                (PreferenceManager.getInstance().getclientid().equals(item.getMediatorId()) && item.getAllocationState() == 4)) {
            startActivity(new Intent(getActivity(), CaseDetailActivity.class).putExtra("id", item.getCaseId()).putExtra("flag", 1));
        }
    }

    public void setFragmentRefresh() {
        // Before onCreateView has bound the views there is nothing to refresh; onCreateView loads
        // the list itself.
        if (mInclude != null) {
            mInclude.setVisibility(View.VISIBLE);
            initData();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; what 0 reloads the list and
     * other values are ignored.
     */
    public Handler changeHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    initData();
                }
                break;
                default:
                    break;
            }
        }
    };


}
