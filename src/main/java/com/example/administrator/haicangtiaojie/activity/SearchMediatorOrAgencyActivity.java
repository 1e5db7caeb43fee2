/*
 * Shows a list of agencies or mediators, chosen by the intent extra mediatorOrAgency, loaded from
 * one POST endpoint. onCreate reads the extras in initGetData, which starts location updates for
 * agencies and sends the request at once for mediators; it then builds the matching adapter. For
 * agencies, the first successful fix in onLocationChanged hands the coordinates to the adapter,
 * stops location and calls initData. initData sends type, keyword, page and coordinates, and its
 * callback clears the adapter on page 1 before appending the parsed rows. Pull-to-refresh reloads
 * page 1, and tapping a row opens its detail screen by id.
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
import com.example.administrator.haicangtiaojie.adapter.AdjusterAdapter;
import com.example.administrator.haicangtiaojie.adapter.OrganizationListAdapter;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.example.administrator.haicangtiaojie.model.MemberBean;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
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
import org.json.JSONObject;

/**
 * The activity is its own list loader, location listener and click handler for the agency adapter;
 * mediator rows use the separate adjusterItem listener.
 */
public class SearchMediatorOrAgencyActivity extends BaseActivity implements XRecyclerView.LoadingListener, BaseRecycAdapter.AdapterItemClick, AMapLocationListener {
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.activity_search_result)
    RelativeLayout mActivitySearchResult;
    /**
     * The empty default is replaced by the "type" extra in initGetData before any request is sent.
     */
    private String mType = "";
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private int mTag;
    private String mKeyword, mMediatorOrAgency;
    /**
     * One-based page number sent to the server; a response handled while it is 1 clears the
     * adapter before rows are added.
     */
    private int page = 1;
    private OrganizationListAdapter mAdapter;
    private AdjusterAdapter mAdjusterAdapter;
    private AMapLocationClient mLocationClient;//声明AMapLocationClient类对象
    /**
     * Both start at 0.0 and only onLocationChanged sets them, so a mediator search sends "0.0" for
     * latitude and longitude.
     */
    private double mLatitude, mLongitude;
    private AMapLocationClientOption mLocationOption;//声明定位参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mediator_agency);
        ButterKnife.bind(this);
        mRecyclerView.setLoadingListener(this);
        // Load-more starts off and the empty-result branch turns it off again, so the list
        // normally grows only through refresh.
        mRecyclerView.setLoadingMoreEnabled(false);
        initTitlebar();

        initGetData();

        // Any value other than "agency" gets the mediator list, but initData fills that list only
        // when the value is exactly "mediator".
        if (mMediatorOrAgency.equals("agency"))
            initAgencyRecyclerView();
        else
            initMediatorRecyclerView();

    }

    /**
     * 初始化调解员列表
     */
    private void initMediatorRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdjusterAdapter = new AdjusterAdapter(this);
        mAdjusterAdapter.setType(true);
        mRecyclerView.setAdapter(mAdjusterAdapter);
        mAdjusterAdapter.setOnItemClickListener(adjusterItem);
    }


    /**
     * 设置定位相关信息
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
//设置定位回调监听
        mLocationClient.setLocationListener(this);
//初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
// 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息

//设置是否只定位一次
        mLocationOption.setOnceLocation(false);
//设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
//设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initAgencyRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrganizationListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initGetData() {
        Intent intent = getIntent();
        mTag = intent.getIntExtra("tag", 0);
        mKeyword = intent.getStringExtra("keyword");
        mType = intent.getStringExtra("type");
        mMediatorOrAgency = intent.getStringExtra("mediatorOrAgency");

        // The "mediatorOrAgency" extra must be present, because equals is called on it directly
        // and a null throws here, before onCreate's own check.
        if (mMediatorOrAgency.equals("agency")) {
            initLocation();
        } else {
            initData();
        }

    }

    /**
     * /arbitrate/app/mediation/apic.shtml
     * wapApiMediationAgencyController_searchAgencyOrMediatorList
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        HashMap<String, Object> hashMap = new HashMap<>();
        formbody.add("code", "wapApiMediationAgencyController_searchAgencyOrMediatorList");
        hashMap.put("type", mType);//类型
        hashMap.put("mediatorOrAgency", mMediatorOrAgency);//数据管理类型mediator/agency
        hashMap.put("key", mKeyword);//搜索关键字
        hashMap.put("page", page);//页码
        hashMap.put("lat", String.valueOf(mLatitude));//当前纬度
        hashMap.put("lon", String.valueOf(mLongitude));//当前经度
        // The map goes out as one JSON string; lat and lon are strings such as "0.0" while page
        // stays a number, e.g. "page":1.
        formbody.add("inbo", new Gson().toJson(hashMap));

        OkHttpManager.getManager().asyncPost("https://api.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            // These fields live on each callback instance, so every request starts with rows null.
            private JSONArray rows;
            private int recordTotal;

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                //当前页面
                if (page == 1)
                    if (mMediatorOrAgency.equals("agency"))
                        mAdapter.clear();
                    else if (mMediatorOrAgency.equals("mediator"))
                        mAdjusterAdapter.clear();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        rows = jsonObject.optJSONArray("rows");
                        recordTotal = jsonObject.optInt("recordTotal");
                        if (mMediatorOrAgency.equals("agency"))
                            mAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(jsonObject.optString("rows"), ListBean.class));
                        else if (mMediatorOrAgency.equals("mediator"))
                            mAdjusterAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(jsonObject.optString("rows"), MemberBean.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRecyclerView.reset();
                    // rows is also null when outbo is not valid JSON, so a parse error shows the
                    // same no-data toast.
                    if (rows == null || rows.length() == 0) {
                        mRecyclerView.setLoadingMoreEnabled(false);
                        Toast.makeText(SearchMediatorOrAgencyActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mRecyclerView.reset();
                    Toast.makeText(SearchMediatorOrAgencyActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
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

            @Override
            public void onFailureNoData(String result) {

            }
        });

    }

    /**
     * Shared by both failure callbacks: it shows the message and resets the list's refresh state
     * so it stops loading.
     */
    private void showFailureData(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        mRecyclerView.reset();
    }


    /**
     * 初始化标题栏
     */
    private void initTitlebar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh reuses the last stored coordinates; location is not started again.
        page = 1;
        initData();
    }

    @Override
    public boolean onLoadMore() {
        // Any one of the three connectivity checks is enough to request the next page.
        if (NetWorkUtils.isNetworkConnected(this) || NetWorkUtils.isWifiConnected(this) || NetWorkUtils.isMobileConnected(this)) {
            page++;
            initData();
        } else {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            mRecyclerView.loadMoreComplete();
        }
        return false;
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        // Only the agency adapter registers this listener, so mAdapter is set whenever it runs.
        ListBean listBean = mAdapter.getItem(position);
        startActivity(new Intent(this, OrganizationDetailActivity.class).putExtra("id", listBean.getId()));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The coordinates are stored even when the error code is nonzero; only code 0 updates the
        // adapter and sends the request.
        mLatitude = aMapLocation.getLatitude();//获取纬度
        mLongitude = aMapLocation.getLongitude();//获取经度
        if (aMapLocation.getErrorCode() == 0) {
            mAdapter.setLatlng(mLatitude, mLongitude);
            mAdapter.notifyDataSetChanged();

            // Stopping here means a single request per location start; otherwise each 10 s update
            // would run initData again at the current page.
            mLocationClient.stopLocation();
            initData();

        }

    }

    /**
     * Click listener for the mediator adapter, which opens the detail screen with the tapped
     * member's id.
     */
    BaseRecycAdapter.AdapterItemClick adjusterItem = new BaseRecycAdapter.AdapterItemClick() {
        @Override
        public void onAdapterItemClick(View parent, int position) {
            MemberBean bean = (MemberBean) mAdjusterAdapter.getItem(position);
            startActivity(new Intent(SearchMediatorOrAgencyActivity.this, AdjusterDetailActivity.class)
                    .putExtra("id",bean.getId()));

        }
    };

    //销毁定位客户端，同时销毁本地定位服务。
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时销毁定位
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }
}
