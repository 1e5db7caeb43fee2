/*
 * Shows file entries in a RecyclerView, one HashMap per row, with the "bookName" value as the name
 * and the Long "size" value formatted by FileUtils. A click on a row goes to the listener set with
 * setItemClickListener, which receives OnItemClick with the row's layout position.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileHolder> {

    private OnRecyclerViewOnClickListener mListener;
    private final LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private ArrayList<HashMap> fileList = new ArrayList<>();
    private Context mContext;

    public FileListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        layout = mInflater.inflate(R.layout.file_list, null);
        // The listener is handed over when the holder is created, so setItemClickListener only
        // reaches holders created after it is called.
        FileHolder holder = new FileHolder(layout, mListener);
        return holder;
    }

    public void setData(ArrayList<HashMap> fileList) {
        // Replaces the list reference and does not notify the RecyclerView.
        this.fileList = fileList;
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {

        HashMap hashMap = fileList.get(position);
        // A space is added after the name; an entry with no "bookName" key shows "null ".
        holder.mDocName.setText(hashMap.get("bookName") + " ");

        // "size" must be stored as a Long; any other type throws a ClassCastException here.
        Long size = (Long) hashMap.get("size");
        String length = FileUtils.formatFileSize(size);
        holder.mDocLength.setText(length);

    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }


    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        mListener = listener;
    }

    public class FileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mDocName;
        private final TextView mTime;
        private final TextView mDocLength;
        private OnRecyclerViewOnClickListener listener = null;

        public FileHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);

            mDocName = itemView.findViewById(R.id.tv_doc_name);
            mDocLength = itemView.findViewById(R.id.tv_length);
            mTime = itemView.findViewById(R.id.tv_time);

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition gives the row's position in the current layout at the moment
                // of the click.
                listener.OnItemClick(v, getLayoutPosition());
            }
        }
    }


}
