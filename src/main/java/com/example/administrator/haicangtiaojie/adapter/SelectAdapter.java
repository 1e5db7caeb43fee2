/*
 * Fills one select_item row per ListBean agency through BaseRecycAdapter, which supplies getItem,
 * the context and view lookup. Each row shows the name, an address line with an "Address:" prefix,
 * the phone, and an image Picasso loads from a path ending in the item's resource id. The row
 * whose position equals mPos shows the selected icon, and all other rows show the unselected one.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.squareup.picasso.Picasso;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

public class SelectAdapter extends BaseRecycAdapter<ListBean> {

    /**
     * -1 matches no row because positions start at 0, so no row is selected until setSelect is
     * called.
     */
    private int mPos = -1;
    private ImageView mSelect;

    public SelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.select_item;
    }

    @Override
    public void onInitView(ViewHolder view, final int position) {

        ListBean bean = getItem(position);
        ImageView image = (ImageView) view.findViewHoderId(R.id.im_image);
        mSelect = (ImageView) view.findViewHoderId(R.id.im_select);
        TextView unit_name = (TextView) view.findViewHoderId(R.id.tv_unit_name);
        TextView unit_address = (TextView) view.findViewHoderId(R.id.tv_unit_address);
        TextView unit_phone = (TextView) view.findViewHoderId(R.id.tv_unit_phone);
        unit_name.setText(bean.getAgencyName());
        unit_address.setText("地址：" + bean.getAddress());
        unit_phone.setText(bean.getTel());
        // Picasso loads into the view asynchronously, building the path by appending the item's
        // resource id to a fixed base.
        Picasso.with(context).load("https://mediation-center.example/arbitrate/uploads/mediation/" + bean.getMediationResourceId()).into(image);
        if (mPos == position) {
            mSelect.setImageResource(R.drawable.icon_select);
        } else {
            mSelect.setImageResource(R.drawable.icon_unselect);
        }
    }

    /**
     * Only stores the position; the rows redraw their icons the next time they are bound.
     */
    public void setSelect(int position) {
        this.mPos = position;
    }

}
