/*
 * Shows one card per TempClientInBo party in a RecyclerView. Each card has a collapsed summary
 * (name and phone) and an expandable detail layout, shows whether the party is gathered, and has
 * an inline phone editor. The host calls setData and setType and then notifies the RecyclerView.
 * onBindViewHolder rebuilds each card's visibility from the item's gather and detail flags. Taps
 * on the delete, phone, gather, not-gathered and OK views go to the listener from
 * setItemClickListener, with the holder's layout position. The host reads the edited phone back
 * with getText, and every holder writes that value into one shared field.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;

import java.util.ArrayList;

public class RespondentMsgAdapter extends RecyclerView.Adapter<RespondentMsgAdapter.MsgHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<TempClientInBo> userList = new ArrayList<>();
    /**
     * Only the holder created most recently; each call to onCreateViewHolder overwrites it.
     */
    private MsgHolder mHolder;
    /**
     * Each holder copies this listener when it is constructed, so it must be set before the
     * RecyclerView creates holders.
     */
    private OnRecyclerViewOnClickListener mListener;
    private boolean isClick;
    /**
     * Holds the last text typed into any card's phone field. Every holder's watcher writes to this
     * one shared field, and a card's OK sets it to that card's own text.
     */
    private String mEditPhone;
    private boolean isEdit;
    private String type;

    public RespondentMsgAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_respondent, null);
        mHolder = new MsgHolder(inflate, mListener);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final MsgHolder holder, final int position) {
        // String concatenation turns a null name or tel into the text "null", for example name "A"
        // with no tel shows "A null".
        holder.mNamePhone.setText(userList.get(position).getName() + " " + userList.get(position).getTel());
        holder.mTvName.setText(userList.get(position).getName());
        // Setting this text fires the holder's TextWatcher, so binding a card also overwrites the
        // shared mEditPhone with this item's tel.
        holder.mEdtAddPhone.setText(userList.get(position).getTel());


        // On the "wait" screen the delete row is hidden; the detail layout below sets it again
        // for every type.
        if ("wait".equals(type)) {
            holder.mReDelete.setVisibility(View.GONE);
        }
        // Every bind switches the card into display mode, so a recycled holder that was in edit
        // mode does not carry it to another card.
        holder.mImEdit.setVisibility(View.VISIBLE);
        holder.mBtnOk.setVisibility(View.GONE);
        holder.mEdtAddPhone.setVisibility(View.GONE);
        holder.mTvOtherPhone.setVisibility(View.VISIBLE);
        holder.mPhoneDetail.setVisibility(View.VISIBLE);
        // A party flagged as partB is labelled as the respondent; every other party is labelled as
        // a third party.
        if (userList.get(position).isPartB()) {
            holder.mTvType.setText("被申诉人");
        } else {
            holder.mTvType.setText("第三方");
        }
        if (!TextUtils.isEmpty(userList.get(position).getIdentify())) {
            holder.mTvOtherId.setText(userList.get(position).getIdentify());
        }
        // The read-only phone view always shows the model's tel, so text edited in another card
        // but never confirmed is not shown after a rebind.
        holder.mTvOtherPhone.setText(userList.get(position).getTel());
        if (!TextUtils.isEmpty(userList.get(position).getAddress())) {
            holder.mTvOtherAddress.setText(userList.get(position).getAddress());
        }
        // The gathered and not-gathered branches set the same gather views, so a recycled holder
        // keeps none of them from an earlier bind.
        if (userList.get(position).isGather()) {
            isEdit = false;
            holder.mImEdit.setVisibility(View.GONE);
            holder.mBtnGather.setVisibility(View.GONE);
            holder.mBtnSuccess.setVisibility(View.VISIBLE);
            holder.mGaYes.setVisibility(View.VISIBLE);
            holder.mGaNo.setVisibility(View.GONE);
            holder.mBtnOk.setVisibility(View.GONE);
        } else {
            isEdit = true;
            holder.mBtnSuccess.setVisibility(View.GONE);
            holder.mGaYes.setVisibility(View.GONE);
            holder.mBtnGather.setVisibility(View.VISIBLE);
            holder.mGaNo.setVisibility(View.VISIBLE);
        }
        // The detail state is stored on the model item rather than the holder, so it survives
        // scrolling; each bind shows the layout of the bound item's state.
        boolean detail = userList.get(position).isDetail();
        holder.mTouch.setText(detail ? "收起" : "详情");
        holder.mLinear.setVisibility(detail ? View.VISIBLE : View.GONE);
        holder.mTvName.setVisibility(detail ? View.VISIBLE : View.GONE);
        holder.mPhone.setVisibility(detail ? View.GONE : View.VISIBLE);
        holder.mReDelete.setVisibility(detail || "wait".equals(type) ? View.GONE : View.VISIBLE);
        holder.mReGather.setVisibility(detail ? View.GONE : View.VISIBLE);
        holder.mNamePhone.setVisibility(detail ? View.GONE : View.VISIBLE);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set first;
        // without them the arrow would have zero size.
        Drawable arrow = mContext.getResources().getDrawable(detail ? R.drawable.icon_jiantou_up : R.drawable.icon_jiantou_down);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        holder.mTouch.setCompoundDrawables(null, null, null, arrow);
        // The detail toggle flips the flag on the model and updates this holder's views directly,
        // without notifying the adapter. The same layout is applied here as in bind, so a later
        // rebind draws the card the same way.
        holder.mTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The model flag is flipped before the views change, so if the card scrolls away
                // and is bound again it comes back in the state the user chose.
                userList.get(position).setDetail(!userList.get(position).isDetail());
                if (userList.get(position).isDetail()) {
                    holder.mTouch.setText("收起");
                    holder.mLinear.setVisibility(View.VISIBLE);
                    holder.mTvName.setVisibility(View.VISIBLE);
                    holder.mPhone.setVisibility(View.GONE);
                    holder.mReDelete.setVisibility(View.GONE);
                    holder.mReGather.setVisibility(View.GONE);
                    holder.mNamePhone.setVisibility(View.GONE);
                    Drawable d = mContext.getResources().getDrawable(R.drawable.icon_jiantou_up);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    holder.mTouch.setCompoundDrawables(null, null, null, d);
                } else {
                    // Collapsing restores the delete row under the same rule as bind: it stays
                    // hidden on the "wait" screen.
                    if ("wait".equals(type)){
                        holder.mReDelete.setVisibility(View.GONE);
                    }else {
                        holder.mReDelete.setVisibility(View.VISIBLE);
                    }
                    holder.mTouch.setText("详情");
                    holder.mLinear.setVisibility(View.GONE);
                    holder.mTvName.setVisibility(View.GONE);
                    holder.mPhone.setVisibility(View.VISIBLE);
                    holder.mReGather.setVisibility(View.VISIBLE);
                    holder.mNamePhone.setVisibility(View.VISIBLE);
                    Drawable d = mContext.getResources().getDrawable(R.drawable.icon_jiantou_down);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    holder.mTouch.setCompoundDrawables(null, null, null, d);
                }
            }
        });
        // This replaces the click handler the holder set on the edit icon in its constructor, so
        // tapping the icon switches this card into edit mode here rather than going to the adapter
        // listener.
        holder.mImEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                holder.mImEdit.setVisibility(View.GONE);
                holder.mTvOtherPhone.setVisibility(View.GONE);
                holder.mEdtAddPhone.setVisibility(View.VISIBLE);
                holder.mPhoneDetail.setVisibility(View.GONE);
                holder.mBtnOk.setVisibility(View.VISIBLE);
                // The cursor goes to the end of the current number before focusing, so typing adds
                // to the text instead of inserting at the start.
                holder.mEdtAddPhone.setSelection(holder.mEdtAddPhone.getText().toString().length());
                holder.mEdtAddPhone.requestFocus();
            }
        });

    }

    /**
     * Keeps the caller's list object itself rather than a copy, and does not notify the
     * RecyclerView; the caller must notify it for new data to appear.
     */
    public void setData(ArrayList<TempClientInBo> userList) {
        this.userList = userList;
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list given to setData; an empty list shows no cards.
        return "".equals(userList) ? 0 : userList.size();
    }

    /**
     * Caches the card's views once per holder. It forwards clicks on the seven wired views to the
     * adapter listener and copies every change in the phone editor into the adapter's shared
     * mEditPhone.
     */
    public class MsgHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        private final TextView mNamePhone;
        private final Button mBtnGather;
        private final Button mBtnSuccess;
        private final EditText mEdtAddPhone;
        private final TextView mTvOtherPhone;
        private final ImageView mImEdit;
        private final TextView mTvOtherId;
        private final ImageView mPhone;
        private final TextView mTvOtherAddress;
        private final Button mGaYes;
        private final Button mGaNo;
        private final TextView mTouch;
        private final LinearLayout mLinear;
        private final RelativeLayout mReDelete;
        private final RelativeLayout mReGather;
        private final Button mBtnOk;
        private final TextView mTvName;
        private final ImageView mPhoneDetail;
        private final TextView mTvType;
        private final OnRecyclerViewOnClickListener listener;

        /**
         * The listener is captured here, so a listener set on the adapter after this holder exists
         * never reaches it.
         */
        public MsgHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);
            mNamePhone = itemView.findViewById(R.id.tv_name_phone);
            mBtnGather = itemView.findViewById(R.id.btn_gather);
            mBtnSuccess = itemView.findViewById(R.id.btn_success);
            mEdtAddPhone = itemView.findViewById(R.id.edt_add_phone);
            mTvOtherPhone = itemView.findViewById(R.id.tv_other_phone);
            mImEdit = itemView.findViewById(R.id.im_edit);
            mBtnOk = itemView.findViewById(R.id.btn_ok);
            mPhoneDetail = itemView.findViewById(R.id.phone_detail);
            mPhone = itemView.findViewById(R.id.phone);
            mTvOtherId = itemView.findViewById(R.id.tv_other_id);
            mTvOtherAddress = itemView.findViewById(R.id.tv_other_address);
            mGaYes = itemView.findViewById(R.id.ga_yes);
            mGaNo = itemView.findViewById(R.id.ga_no);
            mTouch = itemView.findViewById(R.id.touch);
            mLinear = itemView.findViewById(R.id.linear);
            mTvName = itemView.findViewById(R.id.tv_name);
            mReDelete = itemView.findViewById(R.id.re_delete);
            mReGather = itemView.findViewById(R.id.ra_gather);
            mTvType = itemView.findViewById(R.id.tv_type);
            this.listener = listener;
            mReDelete.setOnClickListener(this);
            mPhone.setOnClickListener(this);
            mPhoneDetail.setOnClickListener(this);
            mGaNo.setOnClickListener(this);
            mBtnGather.setOnClickListener(this);
            mBtnOk.setOnClickListener(this);
            mImEdit.setOnClickListener(this);
            mEdtAddPhone.addTextChangedListener(this);
        }

        @Override
        public void onClick(View v) {
            // All seven ids wired in the constructor lead to the same forwarding path; the
            // listener tells them apart by the view's id.
            switch (v.getId()) {
                case R.id.re_delete:
                case R.id.phone_detail:
                case R.id.btn_gather:
                case R.id.phone:
                case R.id.ga_no:
                case R.id.btn_ok:
                case R.id.im_edit:
                    if (listener != null) {
                        // OK hands on this card's own phone text, whichever card's watcher wrote
                        // last.
                        if (v.getId() == R.id.btn_ok) {
                            mEditPhone = mEdtAddPhone.getText().toString();
                        }
                        // getLayoutPosition is the position as of the last layout pass, which is
                        // the position the user saw when tapping.
                        listener.OnItemClick(v, getLayoutPosition());
                    }
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This fires on every keystroke and also when bind calls setText, so the shared value
            // tracks whichever holder changed text last.
            mEditPhone = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void setUIChange(String tel) {

    }

    /**
     * Returns the phone text of the card whose OK was tapped last, or else the last phone text
     * seen by any holder, or null if no text has been set yet.
     */
    public String getText() {
        return mEditPhone;
    }

    /**
     * onBindViewHolder compares this value with "wait" on every bind, so a change shows only on
     * cards that are bound afterwards.
     */
    public void setType(String type) {
        this.type = type;
    }
}
