/*
 * Binds NewsBean articles into news_item rows, showing the title, a date-prefixed timestamp, an
 * optional Picasso thumbnail and a divider. Thumbnail URLs come from a separate list set through
 * setUrl and are matched to rows by position.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.NewsBean;
import com.squareup.picasso.Picasso;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

import java.util.ArrayList;

public class NewAdapter extends BaseRecycAdapter {
    /**
     * Starts empty, so no image loads until setUrl supplies a list; once non-empty it needs an
     * entry for every position or ArrayList.get throws IndexOutOfBoundsException.
     */
    private ArrayList<String> url = new ArrayList<>();

    public NewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.news_item;
    }

    @Override
    public void onInitView(ViewHolder holder, final int position) {
        NewsBean data = (NewsBean) getItem(position);
        TextView tv_title = (TextView) holder.findViewHoderId(R.id.tv_title);
        TextView tv_time = (TextView) holder.findViewHoderId(R.id.tv_time);
        ImageView im_image = (ImageView) holder.findViewHoderId(R.id.im_image);
        View divider = holder.findViewHoderId(R.id.view7);

        tv_title.setText(data.getArticletitle());
        tv_time.setText("日期: " + data.getArticledatetime());
        if (url.size() > 0) {
            Picasso.with(context).load(url.get(position)).placeholder(R.drawable.pictures_no).into(im_image);
        }

        // hide the divider under the last item
        if (getItemCount() == position + 1) {
            divider.setVisibility(View.GONE);
        } else {
            // Restored here because a recycled view may previously have been the last row.
            divider.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Keeps the given list reference itself; rows already bound are not reloaded until they bind
     * again.
     */
    public void setUrl(ArrayList<String> url) {
        this.url = url;
    }
}
