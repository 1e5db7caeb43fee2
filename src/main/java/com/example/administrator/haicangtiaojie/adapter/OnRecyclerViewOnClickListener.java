/*
 * Generic item click callback; RespondentAdapter uses it for phone-number taps.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.view.View;

/**
 * Recycler的OnItemClickListener接口
 */

public interface OnRecyclerViewOnClickListener {
    void OnItemClick(View view, int position);

}
