/*
 * Shows a row of chat members in a RecyclerView, each with an avatar loaded by Picasso, a name and
 * a reminder marker. setData supplies the list, and onBindViewHolder reads the member at each
 * position. A click on the avatar goes to the listener with the holder's layout position.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.model.ChatMemberBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HeadAdapter extends RecyclerView.Adapter <HeadAdapter.HeadHolder>{

    private Context mContext;
    private final LayoutInflater mInflater;
    private OnRecyclerViewOnClickListener mListener;


    /**
     * Call this before any holders are created. Each holder keeps the listener it received in
     * onCreateViewHolder, so a later call only reaches new holders.
     */
    public void setItemClickListener(
            OnRecyclerViewOnClickListener itemClickListener) {
        this.mListener = itemClickListener;
    }


    private ArrayList<ChatMemberBean> userList = new ArrayList<ChatMemberBean>();

    public HeadAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.head_layout,null);
        HeadHolder holder = new HeadHolder(layout,mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(HeadHolder holder, int position) {
        // The member's image name is appended to a fixed upload path. Picasso loads it
        // asynchronously into the holder's avatar view.
        Picasso.with(mContext)
                .load("https://files.example/arbitrate/uploads/client/"+ userList.get(position).getClientImage())
                .into(holder.head);

        holder.name.setText(userList.get(position).getClientName());

        // Both branches set the visibility, so a recycled holder never keeps the marker shown for
        // its previous member.
        if(userList.get(position).isDisplay()) holder.remind.setVisibility(View.VISIBLE);
        else holder.remind.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // The string comparison cannot match an ArrayList, so the count is userList.size().
        return "".equals(userList) ? 0 : userList.size();
    }

    public void setData(ArrayList<ChatMemberBean> userList){
        // Keeps the caller's list object itself, so later changes to that list appear on the next
        // bind. Nothing here asks the RecyclerView to redraw.
        this.userList = userList;
    }

    public class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final ImageView head;
        private final ImageView remind;
        private final TextView name;

        private final OnRecyclerViewOnClickListener listener;

        public HeadHolder(View itemView, OnRecyclerViewOnClickListener listener ) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            remind = itemView.findViewById(R.id.remind);
            name = itemView.findViewById(R.id.tv_name);

            this.listener = listener;

            head.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null ){
                listener.OnItemClick(v,getLayoutPosition());
            }
        }

    }
}
