/*
 * Fills the rows of a recycler list of consultations, one ConsultBean per position, using the
 * consult_item layout supplied by getContentView. onInitView shows each row's client avatar
 * through Picasso, the client's name and the consultation time. It also shows an unread marker and
 * a one-line preview of the latest content.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.FaceConversionUtil;
import com.example.administrator.haicangtiaojie.model.ConsultBean;
import com.squareup.picasso.Picasso;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsultAdapter extends BaseRecycAdapter {

    /**
     * Kept for binding, because both Picasso and the emoticon converter need a Context for each
     * row.
     */
    private Context mContext;
    public ConsultAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.consult_item;
    }

    @Override
    public void onInitView(ViewHolder view, int position) {

        // The cast only works if every item given to this adapter is a ConsultBean; any other type
        // throws a ClassCastException while binding.
        ConsultBean item = (ConsultBean) getItem(position);

        CircleImageView head_image = (CircleImageView) view.findViewHoderId(R.id.head_image);
        TextView tv_name = (TextView) view.findViewHoderId(R.id.tv_name);
        TextView tv_content = (TextView) view.findViewHoderId(R.id.tv_content);
        ImageView remind = (ImageView) view.findViewHoderId(R.id.remind);
        TextView tv_time = (TextView) view.findViewHoderId(R.id.tv_time);

        // Avatar source: a value starting with "http" is loaded as a full URL, any other non-empty
        // value is a file name added to a fixed upload base URL, and an empty or null value falls
        // back to "1.jpg" under that base; for example "a.png" loads base + "a.png".
        if (!TextUtils.isEmpty(item.getClientImage())) {

            if (item.getClientImage().startsWith("http")) {
                Picasso.with(mContext).load(item.getClientImage()).into(head_image);
            } else {
                Picasso.with(mContext).load("https://files.example/arbitrate/uploads/client/" + item.getClientImage() + "").into(head_image);

            }
        } else {
            Picasso.with(mContext).load("https://files.example/arbitrate/uploads/client/" + "1.jpg" + "").into(head_image);

        }
        tv_name.setText(item.getClientName());
        tv_time.setText(item.getConsultTime());

        // Rows are recycled, so both branches must set the visibility; the marker shows only for
        // unread items, and GONE lets the row close the gap.
        if (!item.isReadflag()) {
            remind.setVisibility(View.VISIBLE);
        } else {
            remind.setVisibility(View.GONE);

        }
       // Only "Text", "Image" and "Voice" set a preview; any other content type shows none. A
       // null content type throws here.
       if (item.getContentType().equals("Text")) {
           // Emoticon codes in the text become image spans, so the preview shows faces and not raw
           // codes.
           SpannableString spannableString = FaceConversionUtil.getInstance()
                   .getExpressionString(mContext, item.getContent());
           tv_content.setText(spannableString);

       } else if (item.getContentType().equals("Image")) {
           // Media messages show a fixed placeholder label in place of their content.
           tv_content.setText("[图片]");
       }else if(item.getContentType().equals("Voice")){
           tv_content.setText("[语音]");
       }else {
           tv_content.setText("");
       }

    }
}
