/*
 * Binds ReListBean respondents into respondent_item rows, showing the phone number and the
 * identity name with a signed or unsigned suffix passed through StringFormatUtil. Taps on the
 * phone number are forwarded, with the row position, to a listener set through setPhoneClick.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.ReListBean;
import com.example.administrator.haicangtiaojie.utils.StringFormatUtil;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

/**
 * 被申诉人
 */
public class RespondentAdapter extends BaseRecycAdapter {

    private OnRecyclerViewOnClickListener mListener;
    /**
     * Scratch values shared across rows; each onInitView sets all three before using them.
     */
    private String highlightStr;
    private String label;
    private int color;

    public RespondentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.respondent_item;
    }

    @Override
    public void onInitView(ViewHolder holder, final int position) {
        ReListBean data = (ReListBean) getItem(position);
        TextView tv_respondent = (TextView) holder.findViewHoderId(R.id.tv_respondent);
        TextView tv_respondent_phone = (TextView) holder.findViewHoderId(R.id.tv_respondent_phone);
        // Only the exact string Accepted counts as signed, and any other value takes the unsigned
        // branch; a null sign throws NullPointerException.
        if (data.getSign().equals("Accepted")) {
            color = R.color.state_ok;
            highlightStr = "(已签署)";
            label = data.getIdentifyName()+"(已签署)";
        } else {
            color = R.color.state_not;
            highlightStr = "(未签署)";
            label = data.getIdentifyName()+"(未签署)";

        }

        StringFormatUtil stringFormatUtil = new StringFormatUtil(context, label, highlightStr, color).fillColor();
        tv_respondent.setText(stringFormatUtil.getResult());
        tv_respondent_phone.setText(data.getTel());
        // A fresh listener is attached on each bind so it captures this row's position; mListener
        // is read at click time, so setPhoneClick may be called after rows are bound.
        tv_respondent_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnItemClick(v, position);
                }
            }
        });
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setPhoneClick(OnRecyclerViewOnClickListener listener) {
        this.mListener = listener;
    }


}
