/*
 * Binds MemberBean rows: a head image loaded with Picasso, the name, the skill and a role label. A
 * trailing icon marks the one row whose position equals mPos. In see-case mode that icon is
 * replaced by a see-case icon on every row. setSelect and setType only store values, so a rebind
 * is needed before the icons change.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.MemberBean;
import com.squareup.picasso.Picasso;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.adapter.ViewHolder;

public class AdjusterAdapter extends BaseRecycAdapter<MemberBean> {
    /**
     * -1 matches no position, because positions start at 0, so no row is selected at first.
     */
    private int mPos = -1;
    private boolean showSeeCase;

    public AdjusterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.adjuster_item;
    }

    @Override
    public void onInitView(ViewHolder view, int position) {
        MemberBean item = getItem(position);
        ImageView image = (ImageView) view.findViewHoderId(R.id.im_image);
        ImageView select = (ImageView) view.findViewHoderId(R.id.im_select);
        TextView name = (TextView) view.findViewHoderId(R.id.tv_name);
        TextView skill = (TextView) view.findViewHoderId(R.id.tv_skill);
        TextView jobPosition = (TextView) view.findViewHoderId(R.id.tv_job_position);
        // The image path is the fixed upload directory followed by the member's head image file
        // name; the placeholder shows until the load finishes or if it fails.
        Picasso.with(context).load("https://files.example/arbitrate/uploads/client/"+item.getHeadImgFile()).placeholder(R.drawable.pictures_no).into(image);
        name.setText(item.getIdentifyName());
        skill.setText(item.getSkill());
        // clientState must not be null or equals throws; any state other than the two listed
        // shows no role label.
        String clientState = item.getClientState();
        if (clientState.equals("Mediator")){
            jobPosition.setText("(调解员)");
        }else if (clientState.equals("MediationAgency")){
            jobPosition.setText("(机构负责人)");
        }else {
            jobPosition.setText("");
        }
        // When showSeeCase is set, every row shows the see-case icon and the selection is ignored.
        if (!showSeeCase) {
            if (mPos == position) {
                select.setImageResource(R.drawable.icon_select);
            } else {
                select.setImageResource(R.drawable.icon_unselect);
            }
        } else {
            select.setImageResource(R.drawable.icon_see_case);
        }

    }

    /**
     * Only one row can be selected at a time; passing -1 clears the selection once the rows are
     * rebound.
     */
    public void setSelect(int position) {
        this.mPos = position;
    }


    /**
     * true switches every row to the see-case icon; false goes back to select and unselect icons.
     */
    public void setType(boolean b) {
        this.showSeeCase = b;
    }
}
