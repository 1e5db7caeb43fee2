/*
 * Lists mediation agencies near the device. It gets coordinates from AMap location, then posts
 * them to the agency search API. onCreateView hides the list, shows the include layout and starts
 * continuous location. The first fix with error code 0 hands the coordinates to the adapter, stops
 * location and sends the request in initData. Each response callback hides the include layout,
 * clears the adapter and shows the list again, and fills it only on success.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.OrganizationDetailActivity;
import com.example.administrator.haicangtiaojie.adapter.OrganizationListAdapter;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

public class ListFragment extends BaseFragment implements BaseRecycAdapter.AdapterItemClick, XRecyclerView.LoadingListener, AMapLocationListener {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.include)
    RelativeLayout mInclude;
    /**
     * Latitude and longitude are 0.0 until the first location callback. onLocationChanged
     * overwrites them even when the fix reports an error.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Set only when a response succeeds, so getData returns null before then.
     */
    private List<ListBean> mListBeen;
    private OrganizationListAdapter mAdapter;
    private String keyword = "";
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_list, container, false);
        bind = ButterKnife.bind(this, layout);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(false);
        // The list stays hidden until the first response callback makes it visible.
        recyclerView.setVisibility(View.GONE);
        mInclude.setVisibility(View.VISIBLE);
        initLocation();
        initRecyclerView();
        return layout;
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode with address lookup and active Wi-Fi scans. It repeats every 10000
        // ms until stopLocation and rejects mock locations.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(10000);
        mLocationClient.setLocationOption(mLocationOption);
        // Started here, stopped after the first good fix, and restarted by onRefresh.
        mLocationClient.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public List<ListBean> getData() {
        return mListBeen;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrganizationListAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationAgencyController_searchMediationAgencyList");
        HashMap<String,String> hashMap = new HashMap<>();
        // Coordinates are sent as strings, e.g. 24.5 becomes "24.5".
        hashMap.put("lat",String.valueOf(mLatitude));
        hashMap.put("lon",String.valueOf(mLongitude));
        formbody.add("inbo",new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
                // A no-data response empties the list and shows it, so pull-to-refresh stays
                // reachable.
                mInclude.setVisibility(View.GONE);
                mAdapter.clear();
                recyclerView.reset();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                mAdapter.clear();
                mInclude.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (resultstate == 0) {
                    // mListBeen and the adapter each get their own parse of the same outbo.
                    mListBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), ListBean.class);
                    mAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), ListBean.class));
                    recyclerView.reset();
                }else {
                    recyclerView.reset();
                    Toast.makeText(getActivity(), parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                showLoadFailure("网络异常");
                // Shows the list again, now empty after showLoadFailure, so pull-to-refresh stays
                // reachable.
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onParseFailure(String result) {
                showLoadFailure("请求失败");
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shared by both failure callbacks. It hides the include layout, shows the message, empties
     * the list and ends the refresh.
     */
    private void showLoadFailure(String message) {
        mInclude.setVisibility(View.GONE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        mAdapter.clear();
        recyclerView.reset();
    }


    @Override
    public void onAdapterItemClick(View parent, int position) {
        ListBean item = mAdapter.getItem(position);
        startActivity(new Intent(getActivity(), OrganizationDetailActivity.class).putExtra("id", item.getId()));
    }

    @Override
    public void onRefresh() {
        // Location restarts, but the request below goes out at once with the last stored
        // coordinates. The next good fix then sends a second request.
        mLocationClient.startLocation();
        initData();
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stored before the error check, so a failed fix can still change the values that the next
        // refresh sends.
        mLatitude = aMapLocation.getLatitude();
        mLongitude = aMapLocation.getLongitude();
        if (aMapLocation.getErrorCode() == 0) {
            mAdapter.setLatlng(mLatitude,mLongitude);
            // Rebinds the rows already shown so they use the new coordinates.
            mAdapter.notifyDataSetChanged();
            // Stops further updates so that later intervals do not resend the request.
            mLocationClient.stopLocation();
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView created the client.
        if (mLocationClient !=null) {
            mLocationClient.onDestroy();
        }
    }
}
