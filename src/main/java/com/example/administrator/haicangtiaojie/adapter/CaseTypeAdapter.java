/*
 * A RecyclerView adapter that lists case type names from an ArrayList of strings, one per row. A
 * tap anywhere on a row sends the view and its layout position to the
 * OnRecyclerViewOnClickListener. Each holder keeps the listener that existed when it was created,
 * so set it before the list first lays out. setData replaces the list without notifying the
 * adapter.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;

import java.util.ArrayList;

/**
 * caseTypeAdapter
 */
public class CaseTypeAdapter extends RecyclerView.Adapter<CaseTypeAdapter.CaseTypeHolder> {
    private final LayoutInflater mInflater;
    private Context context;
    private OnRecyclerViewOnClickListener mListener;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private ArrayList<String> caseTypeList = new ArrayList<>();

    public CaseTypeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    public void setItemClickListener(OnRecyclerViewOnClickListener listener) {
        // Holders already created are not updated; only later ones receive this listener.
        this.mListener = listener;
    }

    @Override
    public CaseTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.casetype_layout, null);
        CaseTypeHolder holder = new CaseTypeHolder(layout, mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(CaseTypeHolder holder, int position) {
        holder.mInfo.setText(caseTypeList.get(position));
    }

    @Override
    public int getItemCount() {
        return caseTypeList.size();
    }

    /**
     * A null list would make getItemCount throw; pass an empty list to clear the rows.
     */
    public void setData(ArrayList<String> caseTypeList) {
        this.caseTypeList = caseTypeList;
    }

    class CaseTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnRecyclerViewOnClickListener listener;
        private final TextView mInfo;

        public CaseTypeHolder(View itemView, OnRecyclerViewOnClickListener listener) {
            super(itemView);
            mInfo = itemView.findViewById(R.id.tv_info);
            this.listener = listener;
            // Registering on itemView makes the whole row tappable.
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
