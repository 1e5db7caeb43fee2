/*
 * Shows an AMap map with one custom marker per ListBean item, and opens OrganizationDetailActivity
 * with the item's id when a marker is tapped. Items passed to setData before the first view exists
 * are kept in mListBeen and drawn by onCreateView; later calls draw at once and request a one-shot
 * location fix. The fragment acts as the map's LocationSource: the map calls activate, which
 * builds the shared mlocationClient. The first successful fix is handed to the map's listener and
 * centres the camera, and then location stops. The fragment's resume, pause, save and destroy
 * calls are forwarded to the TextureMapView.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TextOptions;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.OrganizationDetailActivity;
import com.example.administrator.haicangtiaojie.model.ListBean;

import java.util.HashMap;
import java.util.List;

public class MapFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {

    @BindView(R.id.map)
    TextureMapView mMap;
    private AMap aMap;
    private MarkerOptions markerOption;
    private Marker marker;
    /**
     * True until the first onCreateView has drawn the stored list; after that setData draws
     * directly. Nothing sets it back, so a later onCreateView skips the stored list.
     */
    private boolean isFirst = true;
    /**
     * Maps each marker position to its item's id for onMarkerClick; two items at the same
     * coordinates share one key, so the later item's id wins.
     */
    private HashMap<LatLng, String> hashmap = new HashMap<>();
    private List<ListBean> mListBeen;
    /**
     * Set by activate and cleared by deactivate; location results are dropped while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    /**
     * Shared by initLoc and locationSource: whichever runs first builds it, and deactivate
     * destroys and nulls it so the next caller builds a new one.
     */
    private AMapLocationClient mlocationClient;
    private UiSettings mUiSettings;
    private MyLocationStyle myLocationStyle;
    /**
     * Lets only the first successful fix reach the map and move the camera; nothing shown resets
     * it, so later fixes do nothing beyond logging.
     */
    private boolean isFristLocation = true;
    private int currentPage = 0;
    private AMapLocationClient mLocationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        bind = ButterKnife.bind(this, view);
        mMap.onCreate(savedInstanceState);
        // The AMap instance comes from the TextureMapView and needs mMap.onCreate to have run
        // first. Each view has its own map, so a view made again is set up on its new one.
        aMap = mMap.getMap();
        mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);//设置放大缩小按钮不可见
        mUiSettings.setLogoBottomMargin(-50);//隐藏logo
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        // Set before my-location is enabled below, since enabling it makes the map call activate
        // on this source.
        aMap.setLocationSource(locationSource);// 设置定位监听
        // Applies the location-dot style, which needs aMap from above.
        initLocation();
        aMap.setMyLocationEnabled(true);//是否可触发定位并显示定位层
        mUiSettings.setMyLocationButtonEnabled(true);//可触发定位并显示当前位置
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//显示一次定位结果，然后马上停止定位。
        // On the first view, draws items stored by an earlier setData; if none were set, mListBeen
        // is null and addMarkersToMap draws nothing.
        if (isFirst) {
            addMarkersToMap(mListBeen);
            isFirst = false;
        }
        return view;
    }

    /**
     * Requests a one-shot, high-accuracy fix, building the client the same way activate does if
     * none exists, otherwise restarting the existing one. Results go to myAmapLocationListener;
     * once the first fix has been used, later results are only logged.
     */
    private void initLoc() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(myAmapLocationListener);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        } else {
            mlocationClient.startLocation();
        }
    }

    /**
     * Before the first onCreateView this only stores the list for it to draw; afterwards it adds
     * the list's markers to those already on the map and requests a fix. Example: setData(a)
     * before the view and setData(b) later leaves a's markers from onCreateView plus b's from this
     * call.
     */
    public void setData(List<ListBean> mList) {

        if (isFirst) {

            this.mListBeen = mList;

        } else {
            addMarkersToMap(mList);
            initLoc();
        }

    }


    /**
     * activate keeps the map's listener and starts a fix only when no client exists yet; an
     * existing client is left as it is.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener listener) {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(getActivity());
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(myAmapLocationListener);
                mLocationOption.setOnceLocation(true);
                //设置为高精度定位模
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 启动定位
                mlocationClient.startLocation();

            }
        }

        // Stops and destroys the client and clears it together with the listener, so results
        // arriving later are dropped and the next activate or initLoc builds a new client.
        @Override
        public void deactivate() {
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;

        }
    };

    private AMapLocationListener myAmapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.e("TiaoJieZaiXian", " onLocationChanged");
            // A fix counts only while the map's listener is set and the error code is 0; any other
            // code is logged with its message.
            if (mListener != null && aMapLocation != null) {
                if (aMapLocation != null
                        && aMapLocation.getErrorCode() == 0
                       ) {
                    Log.e("TiaoJieZaiXian", " errorTxt");
                    if (isFristLocation) {
                        isFristLocation = false;

                        // Hands the fix to the map to draw the location dot, centres the camera on
                        // it, then stops the client so no further fix is requested.
                        mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                        if (mlocationClient != null) {
                            mlocationClient.stopLocation();
                        }

                    }
                } else {
                    String errorTxt = "定位失败，错误代码 = " + aMapLocation.getErrorCode() + ","
                            + "错误提示 = " + aMapLocation.getErrorInfo();
                    Log.e("HaiCangTiaoJie", " errorTxt" + errorTxt);
                }

            }
        }


    };

    /**
     * For each item, adds a draggable marker with the icon_marker drawable and a bold black text
     * overlay at the same coordinates, and records the position-to-id pair used by marker taps. A
     * null list draws nothing.
     */
    private void addMarkersToMap(List<ListBean> mListBeen) {
        if (mListBeen != null) {

            for (int i = 0; i < mListBeen.size(); i++) {
                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker))
                        .position(new LatLng(mListBeen.get(i).getLat(), mListBeen.get(i).getLon()))
                        .draggable(true);
                marker = aMap.addMarker(markerOption);
                hashmap.put(new LatLng(mListBeen.get(i).getLat(), mListBeen.get(i).getLon()), mListBeen.get(i).getId());

                TextOptions textOptions = new TextOptions()
                        .position(new LatLng(mListBeen.get(i).getLat(), mListBeen.get(i).getLon()))
                        .fontColor(Color.BLACK)
                        .backgroundColor(Color.TRANSPARENT)
                        .fontSize(30)
                        .align(1, 1)
                        .zIndex(1.f)
                        .typeface(Typeface.DEFAULT_BOLD);
                aMap.addText(textOptions);

            }


        }
    }

    /**
     * Called from onCreateView after aMap is assigned and before my-location is enabled.
     */
    private void initLocation() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(0);
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);//设置定位蓝点精度圈的填充颜色的方法。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
    }


    /**
     * The TextureMapView has to get the fragment's resume, pause, save and destroy calls to manage
     * its rendering and state.
     */
    @Override
    public void onResume() {
        Log.i("sys", "mf onResume");
        super.onResume();
        mMap.onResume();
    }

    @Override
    public void onPause() {
        Log.i("sys", "mf onPause");
        super.onPause();
        mMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Log.i("sys", "mf onSaveInstanceState");
        super.onSaveInstanceState(bundle);
        // Saves the map view's state into the bundle that onCreateView later passes to
        // mMap.onCreate.
        mMap.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        Log.i("sys", "mf onDestroy");
        super.onDestroy();
        // Guarded because mMap is only set once a view has been bound.
        if (mMap != null) {
            mMap.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        LatLng position = marker.getPosition();
        String id = hashmap.get(position);
        startActivity(new Intent(getActivity(), OrganizationDetailActivity.class).putExtra("id", id));
        return false;
    }

    @Override
    public void onMapLoaded() {

        // Sets zoom level 15 once the map has loaded; the centre is left to the first location
        // fix.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < mListBeen.size(); i++) {
            b.include(new LatLng(mListBeen.get(i).getLat(), mListBeen.get(i).getLon()));
        }
        return b.build();
    }



}
