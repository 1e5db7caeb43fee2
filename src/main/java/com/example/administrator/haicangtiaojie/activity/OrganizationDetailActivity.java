/*
 * Shows one mediation agency's detail screen: a header with the agency's picture, name, phone,
 * address, description and distance, above a list of its member records. onCreate builds the
 * header and list, then initData posts the agency id taken from the launching intent. On success
 * it stores the parsed agency in mListBean and detail, fills the header and adapter, and only then
 * starts location updates. onLocationChanged measures the distance from the device to the agency
 * and stops updates after the first good fix. Header clicks go through onClick, either to place a
 * call (subject to the call permission) or to open a bottom dialog whose buttons start navigation
 * in one of three external map apps.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.AdjusterAdapter;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.example.administrator.haicangtiaojie.model.MemberBean;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调解委员会详情
 */

public class OrganizationDetailActivity extends BaseActivity implements
        BaseRecycAdapter.AdapterItemClick, View.OnClickListener, AMapLocationListener {


    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private AdjusterAdapter mAdjusterAdapter;
    /**
     * Agency id read from the launching intent's "id" extra in onCreate; initData sends it to the
     * server as mediationagencyid.
     */
    private String mId;
    private TextView mLocation;
    private ImageView mUnit_image;
    private TextView mAgencyName;
    private TextView mPhone;
    private TextView mDescription;
    private TextView mAddress;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private LatLng latLng;
    /**
     * Parsed agency, null until the detail request succeeds; the navigation methods and
     * onLocationChanged read it, and they are reached only after that success.
     */
    private ListBean mListBean;
    private RelativeLayout mNavigation;
    /**
     * Map-choice dialog created by showNaviSelect; navitoTengxun and navitoBaidu dismiss it only
     * after their app has been launched.
     */
    private AlertDialog dialog;
    /**
     * Receives the agency on each successful load; the header, callPhone and the size checks in
     * onClick use entry 0, the agency from the first successful load.
     */
    private ArrayList<ListBean> detail=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_detail);
        ButterKnife.bind(this);
        // The list is filled by a single request, so pull-to-refresh and load-more stay off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // Each branch of the request callback in initData closes this dialog.
        showWaitDialog();
        initTitleBar();
        mId = getIntent().getStringExtra("id");
        // Must run before initData, because the success callback writes into the header views and
        // the adapter created here.
        initRecyclerView();
        initData();

    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗
        mLocationOption.setLocationMode
                (AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        mLocationClient.setLocationOption(mLocationOption);
        // Fixes arrive every 10 seconds until onLocationChanged stops the client after the first
        // one without an error.
        mLocationClient.startLocation();

    }

    private void initRecyclerView() {
        // The header holds the agency fields; its phone row and navigation button both report to
        // onClick.
        View headerview = getLayoutInflater().inflate(R.layout.organization_headerviw, null);
        headerview.findViewById(R.id.re_phone).setOnClickListener(this);
        mUnit_image = headerview.findViewById(R.id.im_image);
        mAgencyName = headerview.findViewById(R.id.tv_agencyName);
        mPhone = headerview.findViewById(R.id.tv_phone);
        mAddress = headerview.findViewById(R.id.tv_address);
        mLocation = headerview.findViewById(R.id.tv_location);
        mDescription = headerview.findViewById(R.id.tv_description);
        mNavigation = headerview.findViewById(R.id.btn_navigation);
        mNavigation.setOnClickListener(this);
        mRecyclerView.addHeaderView(headerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdjusterAdapter = new AdjusterAdapter(this);
        mAdjusterAdapter.setType(true);
        mRecyclerView.setAdapter(mAdjusterAdapter);
        // Row taps arrive in onAdapterItemClick with the tapped position.
        mAdjusterAdapter.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        // The request names its operation in the code field and carries its parameters as one JSON
        // string in inbo, here {"mediationagencyid":"<id>"}.
        formbody.add("code", "wapApiMediationAgencyController_getMediationAgencyDetail");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mediationagencyid", mId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://service.example/arbitrate/app/mediation/apic.shtml",
                formbody.build(), new
                ParseRequestCallBack() {
                    @Override
                    public void onParseSuccess(RequestBaseParse parse) {
                        int resultstate = parse.getResultstate();
                        // The wait dialog shown in onCreate is closed on every callback.
                        closeDialog();
                        // Only state 0 counts as success; any other state shows the server's own
                        // message.
                        if (resultstate == 0) {
                            String outbo = parse.getOutbo();
                            try {
                                // outbo is a JSON object whose entity member is the agency and
                                // whose list member is the array of member records; optString
                                // yields an empty string for a missing key.
                                JSONObject jsonObject = new JSONObject(outbo);
                                String list = jsonObject.optString("list");
                                String entity = jsonObject.optString("entity");
                                mListBean = JSONUtil.getInstance().JsonToBean(entity, ListBean
                                        .class);
                                // Appended rather than replaced, so entry 0 stays the agency from
                                // the first successful load.
                                detail.add(mListBean);
                                mAdjusterAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(list,
                                        MemberBean.class));

                                // The image URL is the upload path plus the agency's resource id;
                                // the placeholder shows while the image loads.
                                Picasso.with(OrganizationDetailActivity.this).load(
                                        "https://service.example/arbitrate/uploads/mediation/"
                                        + detail.get(0).getMediationResourceId()).placeholder(R.drawable
                                        .pictures_no).into
                                        (mUnit_image);
                                mAgencyName.setText(detail.get(0).getAgencyName());
                                mPhone.setText(detail.get(0).getTel());
                                mAddress.setText(detail.get(0).getAddress());
                                mDescription.setText(detail.get(0).getDescription());

                                //初始化定位
                                if (!isFinishing()) {
                                    // Started only once mListBean is set, because
                                    // onLocationChanged reads its coordinates; the isFinishing
                                    // check keeps a late reply from starting updates on a closing
                                    // screen.
                                    initLocation();
                                }

                            } catch (JSONException e) {
                                // A malformed outbo leaves the header and list empty and location
                                // off; the wait dialog was already closed above.
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(OrganizationDetailActivity.this, parse.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onNetWorkFailure(String result) {
                        super.onNetWorkFailure(result);
                        closeDialog();
                        Toast.makeText(OrganizationDetailActivity.this, "网络异常",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onParseFailure(String result) {
                        closeDialog();
                        Toast.makeText(OrganizationDetailActivity.this, "请求失败",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailureNoData(String result) {
                        // A reply without data shows no message; the screen just stays empty.
                        closeDialog();
                    }
                });
    }

    private void navitoTengxun() {
        // If the package is installed, the route plan uses the agency's address and its lat,lon as
        // the destination, and the dialog is dismissed. Otherwise a toast appears and the store
        // page opens, and the dialog stays open.
        if (isAvilible(this, "com.tencent.map")) {
            try {
                Intent intent = Intent.getIntent("http://apis.map.qq.com/uri/v1/routeplan?type=drive&to=" +
                        mListBean.getAddress()+ "&tocoord=" + mListBean.getLat() + "," + mListBean
                        .getLon()+ "&policy=1&referer=myapp");
                startActivity(intent);
                dialog.dismiss();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
    /**
     * 判断是否安装app
     * */
    public static boolean isAvilible(Context context, String packageName){
        // Lists every installed package and searches the names instead of asking for one package;
        // a null list leaves the name list empty, so the answer is false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
        if(packageInfos != null){//从pinfo中将包名字逐一取出，压入pName list中
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE,没有FALSE
    }

    /**
     * 跳到百度地图
     */
    private void navitoBaidu() {
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                // Uses the bean's second coordinate pair (getLatBaiDu/getLonBaiDu), not
                // getLat/getLon, inside an intent URI whose #Intent;...;end part names the scheme
                // and target package for Intent.getIntent to parse.
                Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + mListBean.getLatBaiDu
                        () + "," + mListBean.getLonBaiDu() + "|name:我的目的地&mode=driving&#Intent;scheme=bdapp;package=com" +
                        ".baidu" +
                        ".BaiduMap;end");
                startActivity(intent);
                dialog.dismiss();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Every click, including the three map buttons in the dialog, is refused with a toast when
        // none of the three connectivity checks passes.
        if (NetWorkUtils.isNetworkConnected(this) ||
                NetWorkUtils.isWifiConnected(this) ||
                NetWorkUtils.isMobileConnected(this)) {
            switch (view.getId()) {
                case R.id.re_phone:
                    // detail is empty until the detail request succeeds, so taps before then do
                    // nothing.
                    if (detail.size() > 0) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            // This is true after an earlier denial; then the app's settings page
                            // opens and no request is made, so the user must grant the permission
                            // there and tap again.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest
                                    .permission.CALL_PHONE)) {
                                Toast.makeText(this, "请授权", Toast.LENGTH_SHORT).show();
                                //跳转到系统设置权限页面
                                Intent intent = new Intent(Settings
                                        .ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                return;
                            }
                            //申请权限
                            ActivityCompat.requestPermissions(this, new
                                    String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            //拨号
                            callPhone();
                        }
                    }
                    break;
                case R.id.btn_navigation:
                    if (detail.size() > 0) {
                        //选择导航地图：高德  百度  腾讯
                        showNaviSelect();
                    }
                    break;
                // These three ids belong to the dialog built in showNaviSelect, which registers
                // this activity as their click listener.
                case R.id.map_baidu:
                    //百度地图
                    navitoBaidu();
                    break;
                case R.id.map_gaode:
                    //高德地图
                    navigation();
                    break;
                case R.id.map_tengxun:
                    //腾讯地图
                    navitoTengxun();
                    break;
            }
        } else {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 matches the request sent from onClick; a grant places the call at
            // once.
            case 1:
                //对请求码进行判断
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意权限申请
                    callPhone();
                } else {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * 呼叫方法
     */
    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL dials entry 0's number without a confirmation screen and needs CALL_PHONE,
        // which both callers check first.
        intent.setData(Uri.parse("tel:" + detail.get(0).getTel()));
        intent.setAction(Intent.ACTION_CALL);
        startActivity(intent);

    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        // The position goes to the adapter unchanged, and the opened screen receives the member's
        // id as its "id" extra.
        MemberBean item = (MemberBean) mAdjusterAdapter.getItem(position);
        startActivity(new Intent(this, AdjusterDetailActivity.class).putExtra("id", item.getId()));


    }

    /**
     * 唤起高德地图导航界面
     */
    public void navigation() {
        // Targets the agency's lat/lon through the AMap SDK; unlike the other two map methods, it
        // never dismisses the choice dialog.
        NaviPara naviPara = new NaviPara();
        naviPara.setTargetPoint(new LatLng(mListBean.getLat(), mListBean.getLon()));
        naviPara.setNaviStyle(4);
        try {
            AMapUtils.openAMapNavi(naviPara, this.getApplicationContext());
        } catch (AMapException e) {
            //如果没安装会进入异常，调起下载页面
            AMapUtils.getLatestAMapApp(this.getApplicationContext());
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Coordinates are read before the error check but used only when the error code is 0;
        // failed fixes are ignored and polling continues.
        double latitude = aMapLocation.getLatitude();//纬度
        double longitude = aMapLocation.getLongitude();//经度
        if (aMapLocation.getErrorCode() == 0) {
            // Stopped on the first good fix, so the distance is computed once and is not refreshed
            // as the device moves.
            mLocationClient.stopLocation();
            // 计算两个点之间的显示距离
            float distance = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
                    new LatLng(mListBean.getLat(), mListBean.getLon()));
            // calculateLineDistance returns metres. Dividing by 1000 and formatting with .## keeps
            // at most two decimals, so 2345.6 m gives 2.3456, shown as "2.35km". 500 m gives
            // ".5km", because the pattern requires no integer digit.
            DecimalFormat df = new DecimalFormat(".##");
            String st = df.format(distance / 1000);
            mLocation.setText(st+"km");
        }
    }

    /**
     * 显示地图选择对话框
     */
    private void showNaviSelect() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this,R.style.Dialog);
        // show() creates and displays the dialog first; only then is its window widened to the
        // display width and given the map layout as content.
        dialog = builder1.show();
        Window window = dialog.getWindow();
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth(); // 宽度
        window.setAttributes(lp);
        //设置布局
        View inflate = getLayoutInflater().inflate(R.layout.dialog_map, null);
        //设置点击监听
        inflate.findViewById(R.id.map_baidu).setOnClickListener(this);
        inflate.findViewById(R.id.map_gaode).setOnClickListener(this);
        inflate.findViewById(R.id.map_tengxun).setOnClickListener(this);

        // Bottom gravity with horizontal fill places the dialog as a full-width sheet along the
        // lower edge of the screen.
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(inflate);

        window.setWindowAnimations(R.style.dialog_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only once the detail has loaded on the open screen, hence the null
        // check.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

}
