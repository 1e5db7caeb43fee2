/*
 * Binds LogBean records into query_item rows, showing the record time and the surveyed person
 * after a fixed label.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.LogBean;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

/**
 * Raw base adapter: items must be LogBean or the cast in onInitView throws ClassCastException.
 */
public class QueryAdapter extends BaseRecycAdapter {


    public QueryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.query_item;
    }

    @Override
    public void onInitView(ViewHolder holder, final int position) {
        LogBean data = (LogBean) getItem(position);
        TextView tv_time = (TextView) holder.findViewHoderId(R.id.tv_time);
        holder.findViewHoderId(R.id.view);
        TextView tv_surveyed = (TextView) holder.findViewHoderId(R.id.tv_surveyed);
        // The record time is displayed exactly as returned, without formatting.
        tv_time.setText(data.getRecordTime());
        tv_surveyed.setText("被调查人:" + data.getInvolvedPerson());

    }


}
