/*
 * Callback for a case-type item click, given its view and position.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.view.View;

public interface OnCaseTypeOnClickListener {
    void OnCaseItemClick(View view, int position);

}
