package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds SearchMessageActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class SearchMessageActivity_ViewBinding implements Unbinder {
  private SearchMessageActivity target;

  private View viewSearchLl;

  private View viewTvCancel;

  @UiThread
  public SearchMessageActivity_ViewBinding(SearchMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMessageActivity_ViewBinding(final SearchMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'mSearchLl' and method 'onViewClicked'");
    target.mSearchLl = Utils.castView(view, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
    viewSearchLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mQuery = Utils.findRequiredViewAsType(source, R.id.query, "field 'mQuery'", EditText.class);
    target.mReSearch = Utils.findRequiredViewAsType(source, R.id.re_search, "field 'mReSearch'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mSearchLl = null;
    target.mTvCancel = null;
    target.mQuery = null;
    target.mReSearch = null;
    target.mRecyclerView = null;

    viewSearchLl.setOnClickListener(null);
    viewSearchLl = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
