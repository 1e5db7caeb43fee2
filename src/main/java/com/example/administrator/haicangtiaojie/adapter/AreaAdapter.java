/*
 * A RecyclerView adapter that shows an array of area names, one string per row. Tapping anywhere
 * on a row reports that row's layout position to the OnRecyclerViewOnClickListener. Each holder
 * gets the listener as it is at creation, so setItemClickListener belongs before the first layout.
 * setData only swaps the array, so the caller refreshes the list.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;

/**
 * description: 选择地区Adapter
 */

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaViewHolder>{
    private final LayoutInflater mInflater;
    private Context context;
    private OnRecyclerViewOnClickListener mListener;
    /**
     * An empty array gives zero rows until setData supplies names.
     */
    private String[] dataList = new String[0];

    public AreaAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.child_item, null);
        AreaViewHolder holder = new AreaViewHolder(layout, mListener);
        return holder;
    }
    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        // The row's position is used directly as the array index, so positions always stay below
        // dataList.length.
        holder.mInfo.setText(dataList[position]);
    }

    @Override
    public int getItemCount() {
        return dataList.length;
    }
    /**
     * A null array would make getItemCount throw, so pass an empty array to show nothing.
     */
    public void setData(String[] dataList){
        this.dataList = dataList;
    }

    class AreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnRecyclerViewOnClickListener listener;
        private final TextView mInfo;

        public AreaViewHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);
            mInfo = itemView.findViewById(R.id.tv_info);
            this.listener = listener;
            // The whole row view receives the click, not only the text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.OnItemClick(v, getLayoutPosition());
            }
        }
    }
}
