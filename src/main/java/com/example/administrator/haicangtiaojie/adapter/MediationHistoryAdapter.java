/*
 * Binds CaseBean records into mediation_item rows, using a typed base adapter so getItem needs no
 * cast. A row reveals mediator text only when a mediator id exists, then fills in the case
 * description, the applicant, the date, a status label picked from the numeric case state, and
 * names parsed from a JSON array string. The single status field is overwritten each time a row
 * binds.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.CaseBean;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

public class MediationHistoryAdapter extends BaseRecycAdapter<CaseBean> {


    /**
     * Holds only the label for the row currently being bound.
     */
    private String status;

    public MediationHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.mediation_item;
    }

    @Override
    public void onInitView(ViewHolder holder, final int position) {
        CaseBean data = getItem(position);
        holder.findViewHoderId(R.id.view);
        TextView name = (TextView) holder.findViewHoderId(R.id.tv_name);
        TextView title = (TextView) holder.findViewHoderId(R.id.tv_title);
        ImageView imageView = (ImageView) holder.findViewHoderId(R.id.image);
        TextView tv_apply_name = (TextView) holder.findViewHoderId(R.id.tv_apply_name);
        TextView tv_time = (TextView) holder.findViewHoderId(R.id.tv_time);
        TextView tv_state = (TextView) holder.findViewHoderId(R.id.tv_state);
        TextView text_mediate = (TextView) holder.findViewHoderId(R.id.text_mediate);
        TextView tv_mediate_tel = (TextView) holder.findViewHoderId(R.id.tv_mediate_tel);
        // Without a mediator id both mediator views are hidden; the else branch sets visibility
        // again so recycled rows never keep stale values.
        if (data.getMediatorId() == null) {
            text_mediate.setVisibility(View.GONE);
            tv_mediate_tel.setVisibility(View.GONE);
        } else {
            text_mediate.setVisibility(View.VISIBLE);
            tv_mediate_tel.setVisibility(View.GONE);
            // Empty agency names and the literal string "null" both fall back to the mediator name
            // alone; agency A with mediator B yields "A  B" after the label.
            if (TextUtils.isEmpty(data.getAgencyName()) || (data.getAgencyName().equals("null"))) {
                text_mediate.setText("调解方:" + data.getMediatorName());
            } else {
                text_mediate.setText("调解方:" + data.getAgencyName() + "  " +
                        data.getMediatorName());
            }
            tv_mediate_tel.setText("调解员电话:" + data.getMediatorTel());
        }
        title.setText(data.getCaseExplain());
        tv_apply_name.setText("申诉人:" + data.getApplyClientName());
        tv_time.setText("时间:" + data.getApplyDate());
        // States 0 through 8 each select one fixed label.
        if (data.getCaseState() == 0) {
            status = "申请中";
        } else if (data.getCaseState() == 1) {
            status = "分配中";
        } else if (data.getCaseState() == 2) {
            status = "进行中";
        } else if (data.getCaseState() == 3) {
            status = "待签署";
        } else if (data.getCaseState() == 4) {
            status = "待结案";
        } else if (data.getCaseState() == 5) {
            status = "终止调解";
        } else if (data.getCaseState() == 6) {
            status = "已拒绝";
        } else if (data.getCaseState() == 7) {
            status = "成功案例";
        } else if (data.getCaseState() == 8) {
            status = "已取消";
        }

        tv_state.setText(status);
        String nameList = data.getNameList();
        StringBuffer stringBuffer = new StringBuffer();
        // The JSON array of names is joined with 、 between entries, so ["A","B"] becomes A、B; a
        // null or invalid string leaves the buffer empty because parsing fails before any append.
        if (nameList != null) {
            try {
                JSONArray jsonArray = new JSONArray(nameList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    stringBuffer.append(jsonArray.get(i));
                    if (i != jsonArray.length() - 1) {
                        stringBuffer.append("、");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        name.setText(stringBuffer.toString());

    }


}
