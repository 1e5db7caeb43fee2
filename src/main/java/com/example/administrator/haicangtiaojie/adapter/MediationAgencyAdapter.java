package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

/**
 * Lists mediation agencies, one agency name per row, in casetype_layout.
 */
public class MediationAgencyAdapter extends BaseRecycAdapter<ListBean> {

    public MediationAgencyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.casetype_layout;
    }

    @Override
    public void onInitView(ViewHolder holder, int position) {
        // Items in this adapter must be ListBean, or the cast fails at bind time.
        ListBean data = getItem(position);
        TextView tv_agencyName = (TextView) holder.findViewHoderId(R.id.tv_info);
        tv_agencyName.setText(data.getAgencyName());
    }


}
