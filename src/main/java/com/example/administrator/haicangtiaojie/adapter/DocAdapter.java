/*
 * Fills recycler rows in the doc_item layout with the title and the description of each FileBean
 * item.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.FileBean;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

public class DocAdapter extends BaseRecycAdapter{

    public DocAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.doc_item;
    }

    @Override
    public void onInitView(ViewHolder view, int position) {
        // The cast only works if every item given to this adapter is a FileBean.
        FileBean item = (FileBean) getItem(position);
        TextView tvTitle = (TextView) view.findViewHoderId(R.id.tv_title);
        TextView tvDescription = (TextView) view.findViewHoderId(R.id.tv_description);
        tvTitle.setText(item.getTitle());
        tvDescription.setText(item.getDescription());
    }
}
