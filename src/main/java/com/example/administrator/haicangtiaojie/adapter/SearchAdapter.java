/*
 * Shows an array of strings as one text row each, using the child_item layout. setData replaces
 * the array, and the row count follows its length. Until setData is called, the empty default
 * array gives zero rows. A tap anywhere on a row goes to the listener from setItemClickListener,
 * together with the row's layout position, so the caller maps that position back into the array it
 * supplied.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the strings from setData as rows. mFileList is stored but not used for display.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context context;
    private List<FileBean> mFileList = new ArrayList<>();
    private final LayoutInflater mInflater;
    /**
     * The empty default lets getItemCount return 0 before setData is called, instead of reading
     * the length of a null array.
     */
    private String[] dataList = {};
    private OnRecyclerViewOnClickListener mListener;

    public SearchAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setListData(List<FileBean> mFileList) {
        this.mFileList = mFileList;
    }

    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = mInflater.inflate(R.layout.child_item, null);
        SearchViewHolder holder = new SearchViewHolder(inflate, mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        // Row position n shows dataList[n]; the count comes from the same array, so n is always in
        // range for the array being shown.
        holder.mInfo.setText(dataList[position]);
    }

    @Override
    public int getItemCount() {
        return dataList.length;
    }

    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mInfo;
        private final OnRecyclerViewOnClickListener listener;

        /**
         * The listener is captured at creation, so setItemClickListener must run before the
         * RecyclerView creates holders.
         */
        public SearchViewHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);
            mInfo = itemView.findViewById(R.id.tv_info);
            this.listener = listener;
            // The whole row view is the click target, not just the text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.OnItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Stores the array reference without notifying; the caller must notify the RecyclerView so the
     * new rows appear.
     */
    public void setData(String[] dataList) {
        this.dataList = dataList;
    }

}
