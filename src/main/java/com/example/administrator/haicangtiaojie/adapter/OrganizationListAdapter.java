/*
 * Binds agency ListBean items into list_item rows showing the name, the straight-line distance
 * from a reference point, and a logo loaded by Picasso from an upload path plus the item's
 * resource id. The reference point is shared state set by setLatlng and read on every bind.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.squareup.picasso.Picasso;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

import java.text.DecimalFormat;

public class OrganizationListAdapter extends BaseRecycAdapter<ListBean> {
    /**
     * Both default to 0.0, so until setLatlng runs, distances are measured from latitude 0,
     * longitude 0.
     */
    private double latitude;
    private double longitude;

    public OrganizationListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.list_item;
    }

    @Override
    public void onInitView(ViewHolder holder, final int position) {
        ListBean datas = getItem(position);
        ImageView im_image = (ImageView) holder.findViewHoderId(R.id.im_image);
        TextView tv_unit_name = (TextView) holder.findViewHoderId(R.id.tv_unit_name);
        TextView tv_distance = (TextView) holder.findViewHoderId(R.id.tv_distance);
        tv_unit_name.setText(datas.getAgencyName());

        float value = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
                new LatLng(datas.getLat(), datas.getLon()));
        // AMap gives meters; 1234.5 m becomes 1.2345 and formats as 1.23, while 500 m formats as
        // .5 because the pattern requires no integer digit.
        DecimalFormat df = new DecimalFormat(".##");
        // 距离换算成公里并格式化
        String st = df.format(value / 1000);
        tv_distance.setText(st + "km");
        Picasso.with(context).load("https://mediation-center.example/arbitrate/uploads/mediation/" + datas.getMediationResourceId()).
                placeholder(R.drawable.pictures_no).into(im_image);
    }

    /**
     * Read only during binding, so rows already shown keep old distances until they are bound
     * again.
     */
    public void setLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
