/*
 * Binds a list of LogNameBean parties, showing each name with a select icon chosen from the bean's
 * own isSelect flag. Selection lives in the beans, so a caller changes a bean's flag and rebinds
 * to update the icon. getNameText reports a selection through selectIndex and mPos, both starting
 * at -1.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.LogNameBean;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

import java.util.List;

/**
 * description: 当事人adapter
 */

public class ClientAdapter extends BaseRecycAdapter {
    int mPos = -1;
    /**
     * Overwritten on every bind, so it refers to the most recently bound row's name view.
     */
    private TextView mName;
    private boolean isRefresh;
    private List<LogNameBean> list;
    public ClientAdapter(Context context, List<LogNameBean> list) {
        // The same list is kept here because onInitView reads names and flags from it by position.
        super(context,list);
        this.list = list;
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.client_list;
    }

    @Override
    public void onInitView(ViewHolder view, int position) {
        mName = (TextView) view.findViewHoderId(R.id.tv_name);
        View lineView = view.findViewHoderId(R.id.view);
        RelativeLayout layout = (RelativeLayout) view.findViewHoderId(R.id.re_name);
        ImageView select = (ImageView) view.findViewHoderId(R.id.im_select);
        // The divider is hidden only on row 0.
        if (position == 0){
            lineView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
        }
        mName.setText(list.get(position).getName());
        // Each row's icon reflects only its own bean, so several rows can show as selected at
        // once.
        if (list.get(position).isSelect()){
            select.setImageResource(R.drawable.icon_select);
        }else {
            select.setImageResource(R.drawable.icon_unselect);
        }
    }


    int selectIndex = -1;

    public String getNameText() {
        // Returns "" while selectIndex is -1; otherwise it returns the string form of the bean at
        // mPos.
        return selectIndex == -1 ? "" : ""+ String.valueOf(list.get(mPos));
    }
}
