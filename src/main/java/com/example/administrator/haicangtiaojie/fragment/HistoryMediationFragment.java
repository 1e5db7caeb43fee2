/*
 * Shows the current client's history mediation cases for one mediation agency, and opens a screen
 * for a case that depends on its state. onCreateView binds the views, registers with EventBus,
 * sets up the list and sends the first request. Pull-to-refresh, a true sticky MessageEvent and
 * setFragmentRefresh all resend the same request through initData. The include layout is shown
 * before a load and hidden again by every response callback.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.administrator.haicangtiaojie.activity.WaitClosedActivity;
import com.example.administrator.haicangtiaojie.adapter.MediationHistoryAdapter;
import com.example.administrator.haicangtiaojie.model.CaseBean;
import com.example.administrator.haicangtiaojie.tools.MessageEvent;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.HashMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryMediationFragment extends BaseFragment implements BaseRecycAdapter.AdapterItemClick, XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.include)
    RelativeLayout mInclude;
    /**
     * Set in initRecyclerView. Both the request callbacks and item clicks read rows from it.
     */
    private MediationHistoryAdapter mMediationAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_history_mediation, container, false);
        bind = ButterKnife.bind(this, inflate);
        // Registered here and unregistered in onDestroyView, so each created view registers
        // exactly once. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        // Visible while the first request runs. Each callback of initData hides it.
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
        // Load-more is off and onLoadMore returns false, so the whole list comes from one request.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMediationAdapter = new MediationHistoryAdapter(getActivity());
        mRecyclerView.setAdapter(mMediationAdapter);
        mMediationAdapter.setOnItemClickListener(this);
    }

    /**
     * Sticky delivery means a MessageEvent posted before registration reaches this method during
     * register() on the main thread. That can reload the list right after the initial load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        boolean msg = event.getMsg();
        // A false message is ignored.
        if (msg){
            initData();
        }
    }

    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        // The code field selects the server operation. The inbo field carries the JSON parameters
        // built below.
        formbody.add("code", "wapApiMediationCaseController_getListByClientIdAndCaseType");
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("tabindex",2);
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        // Reads the static OnlineFragment.instance, which must already be set when this request is
        // built.
        hashMap.put("mediationAgencyId", OnlineFragment.instance.mediationAgencyId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
                // The no-data case leaves the earlier items in the list and only ends the refresh.
                mRecyclerView.refreshComplete();
                mInclude.setVisibility(View.GONE);
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // Clearing before the state check means a nonzero resultstate leaves the list
                // empty and shows the server message.
                mMediationAdapter.clear();
                mInclude.setVisibility(View.GONE);
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    mMediationAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), CaseBean.class));
                } else {
                    Toast.makeText(getActivity(), parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-to-refresh header in both branches.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                mRecyclerView.refreshComplete();
                mInclude.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                mRecyclerView.refreshComplete();
                mInclude.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean judgeNetWork() {
        return NetWorkUtils.isNetworkConnected(getActivity()) || NetWorkUtils.isWifiConnected(getActivity())
                || NetWorkUtils.isMobileConnected(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        CaseBean item = mMediationAdapter.getItem(position);
        // Only the case's own mediator can open a case, and only when the client state is not
        // "MediationCenter". Otherwise the click does nothing.
        if (PreferenceManager.getInstance().getclientid().equals(item.getMediatorId()) && !PreferenceManager.getInstance().getClientState().equals("MediationCenter")){
            // Case states map to screens: 5 opens CaseDetailActivity with flag 2. States 6, 7 and
            // 8 open WaitClosedActivity with tag 1, 3 and 2. Any other state does nothing.
            if (item.getCaseState()==5){
                startActivity(new Intent(getActivity(),CaseDetailActivity.class).putExtra("flag",2).putExtra("id",item.getCaseId()).putExtra("resultName",item.getResultName()));
            }else if (item.getCaseState()==6){
                startActivity(new Intent(getActivity(),WaitClosedActivity.class).putExtra("tag",1).putExtra("id", item.getCaseId()));
            }else if (item.getCaseState()==7){
                startActivity(new Intent(getActivity(),WaitClosedActivity.class).putExtra("tag",3).putExtra("id", item.getCaseId()));
            }else if (item.getCaseState()==8){
                startActivity(new Intent(getActivity(),WaitClosedActivity.class).putExtra("tag",2).putExtra("id", item.getCaseId()));
            }
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    /**
     * Lets callers outside this fragment show the include layout and reload the list.
     */
    public void setFragmentRefresh() {
        // mInclude is null before onCreateView binds the views. No request is sent then, since its
        // callbacks touch the bound views; onCreateView loads the list itself.
        if (mInclude != null){
            mInclude.setVisibility(View.VISIBLE);
            initData();
        }
    }
}
