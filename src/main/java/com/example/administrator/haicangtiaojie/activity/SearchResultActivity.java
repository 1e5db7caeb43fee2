/*
 * Shows the mediation agencies that match the search filters passed in by the launching Intent.
 * One form POST fetches them, and they appear in a pull-to-refresh list; each refresh re-sends the
 * same filters. An AMap location client starts in onCreate and retries every 10 seconds. Its first
 * successful fix gives the adapter the user's coordinates and stops updates. Tapping a row opens
 * the agency's detail screen with that row's id. initGetData must run before initData, because the
 * request body is built from the fields it fills.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.OrganizationListAdapter;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 机构搜索结果列表
 * */
public class SearchResultActivity extends BaseActivity implements XRecyclerView.LoadingListener, BaseRecycAdapter.AdapterItemClick ,AMapLocationListener{

    /**
     * Bound by ButterKnife.bind in onCreate; these are null before that call.
     */
    @BindView(R.id.activity_search_result)
    RelativeLayout mActivitySearchResult;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;


    private OrganizationListAdapter mAdapter;
    /**
     * Filter value read from the "agencytype" Intent extra and sent unchanged in the search body.
     */
    private String agencytype;
    private String casetype;
    /**
     * Overwritten by every location callback, whether or not the fix succeeded.
     */
    private double latitude;
    private double longitude;
    private String address;

    //声明mlocationClient对象
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        // Pull-to-refresh is routed to onRefresh. Load-more is off because the search request
        // carries no page parameter, so one response holds the whole result list.
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreEnabled(false);

        initTitlebar();
        // 初始化定位
        initLocation();
        initGetData();
        initData();
        initRecyclerView();


    }

    /**
     * 初始化定位
     * */
    private void initLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // With one-shot location off and a 10000 ms interval, the client keeps trying every 10
        // seconds until onLocationChanged stops it after a fix with error code 0.
        mLocationOption = new AMapLocationClientOption();
        // 设置低功耗定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //是否单次定位
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        // 将配置赋值给client
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row clicks come back to onAdapterItemClick with the adapter position.
        mAdapter = new OrganizationListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initGetData() {
        Intent intent = getIntent();
        // The "keyword" extra is sent as the agencyname filter.
        agencyname = intent.getStringExtra("keyword");
        casetype = intent.getStringExtra("casetype");
        agencytype = intent.getStringExtra("agencytype");
    }

    private String agencyname;

    /**
     * The "code" field names the server operation, and "inbo" carries the filters as one JSON
     * object, for example {"casetype":…,"agencytype":…,"agencyname":…}.
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationAgencyController_searchMediationAgencyList");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("casetype", casetype);
        hashMap.put("agencytype", agencytype);
        hashMap.put("agencyname", agencyname);
        Gson gson = new Gson();
        String toJson = gson.toJson(hashMap);
        formbody.add("inbo", toJson);
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // Cleared on every parsed response, including a non-zero resultstate, so results
                // from an earlier search never stay on screen next to an error message.
                mAdapter.clear();
                // resultstate 0 means success; any other value shows the server's message instead.
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    //成功
                    try {
                        // outbo is parsed here only to test for an empty array, which shows "暂无数据"
                        // and leaves the list empty. Otherwise the same string is mapped to
                        // ListBean rows. If outbo is not a JSON array, the exception is logged and
                        // the list stays empty.
                        JSONArray jsonArray = new JSONArray(outbo);
                        if (jsonArray.length() == 0) {
                            Toast.makeText(SearchResultActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            mAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), ListBean.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // reset ends the refresh animation and is reached on both the success and
                    // error branches.
                    mRecyclerView.reset();

                } else {
                    mRecyclerView.reset();
                    Toast.makeText(SearchResultActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onParseFailure(String result) {
                // Parse errors and network errors both go through showFailureData, so each shows a
                // toast and stops the refresh spinner.
                showFailureData("请求失败");

            }

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                showFailureData("网络异常");

            }
        });


    }

    /**
     * Shared failure path: shows a toast and stops the refresh spinner.
     */
    private void showFailureData(String msg) {
        Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
        mRecyclerView.reset();
    }

    private void initTitlebar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the full search with the filters unchanged since onCreate.
        initData();
    }

    @Override
    public boolean onLoadMore() {
        // Load-more is already disabled in onCreate, so this returns false without loading
        // anything.
        return false;
    }

    @Override
    public void onAdapterItemClick(View v, int pos) {
        // pos indexes straight into the adapter's rows, and the row's id is the only thing the
        // detail screen receives.
        ListBean item = mAdapter.getItem(pos);
        startActivity(new Intent(this, OrganizationDetailActivity.class)
        .putExtra("id",item.getId()));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client created in initLocation is released here, which also ends any updates still
        // pending.
        mlocationClient.onDestroy();
    }

    /**
     * 定位
     * */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            // Only a fix with error code 0 reaches the adapter and stops the client. After a
            // failed fix the 10-second interval keeps running, and the next callback tries again.
            if (aMapLocation.getErrorCode() == 0) {
                mAdapter.setLatlng(latitude, longitude) ;
                mAdapter.notifyDataSetChanged();
                mlocationClient.stopLocation();
            }

    }
}
