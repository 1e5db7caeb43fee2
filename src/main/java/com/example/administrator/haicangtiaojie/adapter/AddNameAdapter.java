/*
 * A RecyclerView adapter that lists client names, one row per TempClientInBo, with a name text and
 * a delete icon on each row. Taps on either view go to one OnRecyclerViewOnClickListener together
 * with the row's layout position. Each holder gets the listener the adapter holds when that holder
 * is created, so setItemClickListener must run before the list is first shown. setData only swaps
 * the list reference, so the caller has to trigger the refresh itself.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;

import java.util.ArrayList;

public class AddNameAdapter extends RecyclerView.Adapter<AddNameAdapter.NameHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    private OnRecyclerViewOnClickListener mListener;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<TempClientInBo> userList = new ArrayList<>();
    public AddNameAdapter(Context applicationContext) {
        mContext = applicationContext;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * 创建点击事件
     * @param listener
     */
    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        // Holders already created keep the listener they were built with; only holders inflated
        // after this call see the new one.
        this.mListener = listener;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.add_name_item, null);
        NameHolder holder = new NameHolder(layout,mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        // Only the name comes from the data; the delete icon is static.
        holder.mName.setText(userList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        // Yields the size of the list last passed to setData; a null list would throw here.
        return "".equals(userList) ? 0 : userList.size();
    }
    public void setData(ArrayList<TempClientInBo> userList){
        // No notify method is called, so rows stay stale until the caller refreshes the adapter.
        this.userList = userList;
    }

    public class NameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnRecyclerViewOnClickListener listener;
        private final TextView mName;
        private final ImageView mDelete;

        public NameHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mDelete = itemView.findViewById(R.id.im_delete);
            this.listener = listener;
            mDelete.setOnClickListener(this);
            mName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The name and the delete icon fire the same callback; the listener tells them apart
            // with v.getId().
            switch (v.getId()) {
                case R.id.tv_name:
                case R.id.im_delete:
                    if (listener != null) {
                        listener.OnItemClick(v, getLayoutPosition());
                    }
                    break;
            }
        }
    }

}
