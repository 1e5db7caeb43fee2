package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;

/**
 * Binds SearchMediateActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class SearchMediateActivity_ViewBinding implements Unbinder {
  private SearchMediateActivity target;

  /**
   * These fields keep the click views reachable so unbind() can detach their listeners.
   */
  private View viewTvCancel;

  private View viewSearchLl;

  private View viewQuery;

  @UiThread
  public SearchMediateActivity_ViewBinding(SearchMediateActivity target) {
    // The decor view is the root, so setContentView must already have run or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMediateActivity_ViewBinding(final SearchMediateActivity target, View source) {
    this.target = target;

    View view;
    // All three clickable views call one onViewClicked, which must dispatch on the view id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'mSearchLl' and method 'onViewClicked'");
    target.mSearchLl = Utils.castView(view, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
    viewSearchLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRecyclerView gets no listener, so unbind() only nulls its field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.query, "field 'mQuery' and method 'onViewClicked'");
    // mQuery must be an EditText, or castView throws.
    target.mQuery = Utils.castView(view, R.id.query, "field 'mQuery'", EditText.class);
    viewQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMediateActivity target = this.target;
    // A second call fails here, since the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mSearchLl = null;
    target.mRecyclerView = null;
    target.mQuery = null;

    // The listeners capture target, so removing them stops these views from holding the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewSearchLl.setOnClickListener(null);
    viewSearchLl = null;
    viewQuery.setOnClickListener(null);
    viewQuery = null;
  }
}
