/*
 * Binds each item of the base adapter's data to the case_name text view. onInitView casts every
 * item to String, so any non-string item throws ClassCastException when bound.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

import java.util.ArrayList;

public class CaseAdapter extends BaseRecycAdapter {
    private ArrayList<String> caselist;

    public CaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.case_item;
    }

    @Override
    public void onInitView(ViewHolder view, int position) {
        TextView caseName = (TextView) view.findViewHoderId(R.id.case_name);
        String item = (String) getItem(position);
        caseName.setText(item);
    }

    public void setData(ArrayList<String> caselist) {
        this.caselist = caselist;
    }
}
