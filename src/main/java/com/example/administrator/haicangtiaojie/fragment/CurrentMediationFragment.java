/*
 * Shows the current client's mediation cases in a pull-to-refresh list and opens a case screen
 * when a row is tapped. Every load goes through initData, which posts a form with a JSON body to
 * the server and replaces the adapter's rows when a reply arrives. Loads are triggered by first
 * visibility, view re-creation, pull-down, four sticky EventBus event types, a handler message and
 * setFragmentRefresh. mCaseBeen carries the loaded-once state from setUserVisibleHint to
 * onCreateView.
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
import com.example.administrator.haicangtiaojie.activity.OnlineMediationActivity;
import com.example.administrator.haicangtiaojie.activity.WaitClosedActivity;
import com.example.administrator.haicangtiaojie.adapter.MediationAdapter;
import com.example.administrator.haicangtiaojie.model.CaseBean;
import com.example.administrator.haicangtiaojie.tools.GatherEvent;
import com.example.administrator.haicangtiaojie.tools.MessageEvent;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RefreshEvent;
import com.example.administrator.haicangtiaojie.tools.RefreshWaitCaseEvent;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentMediationFragment extends BaseFragment implements BaseRecycAdapter.AdapterItemClick, XRecyclerView.LoadingListener {
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.include)
    RelativeLayout mInclude;
    /**
     * Static handle to this fragment, reassigned on each onCreateView, so the last created
     * instance is the one other classes reach.
     */
    public static CurrentMediationFragment instance;
    /**
     * Null until the first successful reply; after that it holds that reply's rows and marks that
     * data was loaded at least once.
     */
    private List<CaseBean> mCaseBeen;
    private MediationAdapter mMediationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_mediation, container, false);
        bind = ButterKnife.bind(this, view);
        // Registration is sticky-aware: the latest posted event of each subscribed type is
        // delivered at once, so a true event posted earlier reloads the list here.
        EventBus.getDefault().register(this);
        instance = this;
        mInclude.setVisibility(View.VISIBLE);
        initRecyclerView();
        // When the view is recreated after data was already fetched, fetch again to fill the new
        // adapter; on first creation the load is left to setUserVisibleHint.
        if (mCaseBeen != null) {
            initData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the page becomes visible; later visibility changes do not
        // refetch.
        if (isVisibleToUser && mCaseBeen == null) {
            initData();
        }
    }

    private void initRecyclerView() {
        // Paging is switched off, so the list holds one reply's rows and only pull-down reaches
        // onRefresh.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMediationAdapter = new MediationAdapter(getActivity());
        mRecyclerView.setAdapter(mMediationAdapter);
        mMediationAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered again when the view is made again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of the four subscribers ignores a false payload and reloads on true, running on the
     * main thread so the reply callbacks can touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        boolean msg = event.getMsg();
        if (msg) {
            initData();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGatherEvent(GatherEvent event) {
        boolean msg = event.getMsg();
        if (msg) {
            initData();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        boolean msg = event.getMsg();
        if (msg) {
            initData();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshWaitCaseEvent(RefreshWaitCaseEvent event) {
        boolean msg = event.getMsg();
        if (msg) {
            initData();
        }
    }

    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_getListByClientIdAndCaseType");
        HashMap<String, Object> hashMap = new HashMap<>();
        // Request body: a fixed tabindex of 1, the stored client id, and the agency id read from
        // OnlineFragment's static instance, which must already exist.
        hashMap.put("tabindex", 1);
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("mediationAgencyId", OnlineFragment.instance.mediationAgencyId);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);
        formbody.add("inbo", jsonStr);
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // Each reply clears the whole list, even one carrying an error, and hides the
                // loading overlay shown in onCreateView or setFragmentRefresh.
                mMediationAdapter.clear();
                mInclude.setVisibility(View.GONE);
                int state = parse.getResultstate();
                // A resultstate of 0 is success and outbo holds the case array; any other value
                // shows the server's message over an empty list.
                if (state == 0) {
                    mCaseBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), CaseBean.class);
                    mMediationAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), CaseBean.class));
                } else {
                    Toast.makeText(getActivity(), parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-down spinner here and in the two failure callbacks below.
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        CaseBean item = (CaseBean) mMediationAdapter.getItem(position);
        // A case opens only when the logged-in client is its mediator and the client state is not
        // MediationCenter; otherwise the tap does nothing.
        if (PreferenceManager.getInstance().getclientid().equals(item.getMediatorId()) && !PreferenceManager.getInstance().getClientState().equals("MediationCenter")) {
            // State 2 opens OnlineMediationActivity with tag 1; states 4 and 3 both open
            // WaitClosedActivity, with tag 1 and 2 respectively; any other state is ignored.
            if (item.getCaseState() == 2) {
                startActivity(new Intent(getActivity(), OnlineMediationActivity.class).putExtra("id", item.getCaseId()).putExtra("tag", 1));
            } else if (item.getCaseState() == 4) {
                startActivity(new Intent(getActivity(), WaitClosedActivity.class).putExtra("tag", 1).putExtra("id", item.getCaseId()));
            } else if (item.getCaseState() == 3) {
                startActivity(new Intent(getActivity(), WaitClosedActivity.class).putExtra("tag", 2).putExtra("id", item.getCaseId()));
            }
        }
    }

    /**
     * Lets other code request a reload by sending what 0; other message codes are ignored. The
     * no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public Handler changeHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initData();
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    public void setFragmentRefresh() {
        // mInclude is null until the view is bound, so the overlay is shown only when the view
        // exists; the request is sent either way.
        if (mInclude != null) {
            mInclude.setVisibility(View.VISIBLE);
        }
        initData();
    }
}
