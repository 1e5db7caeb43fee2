/*
 * Binds QueryLogActivity's annotated fields to views found by id under a root view, sends btn_add
 * clicks to onViewClicked, and undoes all of this in unbind. The one-argument constructor uses the
 * activity's decor view as the root. Every lookup is required, so a missing or wrongly typed view
 * fails when binding happens.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class QueryLogActivity_ViewBinding implements Unbinder {
  private QueryLogActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnAddView;

  @UiThread
  public QueryLogActivity_ViewBinding(QueryLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryLogActivity_ViewBinding(final QueryLogActivity target, View source) {
    this.target = target;

    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    btnAddView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap opens the add screen once.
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
    QueryLogActivity target = this.target;
    // Calling unbind a second time throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
    target.mBtnAdd = null;
    target.mInclude = null;

    // Removing the listener lets the button stop holding the binding and its activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
