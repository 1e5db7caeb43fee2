/*
 * Binds CaseAllocationActivity's view fields to views found by id under a root view. Clicks on the
 * confirm button and the search row are routed to onViewClicked through debouncing listeners.
 * unbind nulls the fields and detaches both listeners, and a second call throws because the target
 * is already cleared.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CaseAllocationActivity_ViewBinding implements Unbinder {
  private CaseAllocationActivity target;

  private View buttonOkView;
  private View searchLlView;

  @UiThread
  public CaseAllocationActivity_ViewBinding(CaseAllocationActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseAllocationActivity_ViewBinding(final CaseAllocationActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or has the wrong type, and the description
    // string names the field in that error.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    // Kept so unbind can remove the click listener later.
    buttonOkView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on confirm does not
    // run allocateCase twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mQuery = Utils.findRequiredViewAsType(source, R.id.query, "field 'mQuery'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'mSearchLl' and method 'onViewClicked'");
    target.mSearchLl = Utils.castView(view, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInclude = Utils.findRequiredViewAsType(source, R.id.include, "field 'mInclude'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseAllocationActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
    target.mBtnOk = null;
    target.mQuery = null;
    target.mSearchLl = null;
    target.mInclude = null;

    // Listeners are detached so the views no longer call into the released activity.
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
