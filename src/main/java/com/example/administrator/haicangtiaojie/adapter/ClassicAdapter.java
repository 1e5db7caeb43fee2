/*
 * Binds FileBean rows of legal documents: the title, the publish date, an indented description,
 * the publishing unit and an image loaded with Picasso. A non-empty publish time is cut at its
 * first space, so a date followed by a time shows only the date part.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.FileBean;
import com.squareup.picasso.Picasso;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

public class ClassicAdapter extends BaseRecycAdapter {

    public ClassicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.home_item;
    }

    @Override
    public void onInitView(ViewHolder view, int position) {
        FileBean classicdata = (FileBean) getItem(position);
        TextView title = (TextView) view.findViewHoderId(R.id.tv_title);
        TextView time = (TextView) view.findViewHoderId(R.id.tv_time);
        TextView author = (TextView) view.findViewHoderId(R.id.tv_author);
        ImageView image = (ImageView) view.findViewHoderId(R.id.im_image);
        TextView description = (TextView) view.findViewHoderId(R.id.tv_description);
        title.setText(classicdata.getTitle());
        if (!TextUtils.isEmpty(classicdata.getPublishTime())){
            // Only split[0] is used; a time with no space shows whole.
            String[] split = classicdata.getPublishTime().split(" ");
            time.setText("日期: " + split[0]);
        }
        else {
            // For an empty value this shows just the label, and for null, string concatenation
            // appends "null".
            time.setText("日期: " + classicdata.getPublishTime());
        }

        // Two full-width spaces indent the first line of the description.
        description.setText("　　" + classicdata.getDocDescription());
        author.setText("作者: " + classicdata.getPublishUnit());
        Picasso.with(context).load("https://files.example/arbitrate/uploads/mediation/legaldoc/" + classicdata.getImage()).placeholder(R.drawable.pictures_no).into(image);
    }
}
