/*
 * Binds NewsCaseActivity's view fields to views found under a root view and routes clicks on the
 * search row to onViewClicked; unbind reverses both. The binder keeps the target and the clicked
 * view so unbind can null the fields and remove the listener, and a second unbind throws because
 * target is already null.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NewsCaseActivity_ViewBinding implements Unbinder {
  private NewsCaseActivity target;

  private View searchLlView;

  @UiThread
  public NewsCaseActivity_ViewBinding(NewsCaseActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsCaseActivity_ViewBinding(final NewsCaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mQuery = Utils.findRequiredViewAsType(source, R.id.query, "field 'mQuery'", EditText.class);
    // One lookup serves both the mSearchLl field and the click listener, and the description names
    // both for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'mSearchLl' and method 'onViewClicked'");
    target.mSearchLl = Utils.castView(view, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
    searchLlView = view;
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // double tap opens the keyboard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mInclude = Utils.findRequiredViewAsType(source, R.id.include, "field 'mInclude'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
    target.mQuery = null;
    target.mSearchLl = null;
    target.mInclude = null;

    // The stored view is used here because the target's mSearchLl field has already been set to
    // null.
    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
