package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

/**
 * Binds HistoryDataActivity's annotated views to their layout ids; unbind() clears them again.
 */
public class HistoryDataActivity_ViewBinding implements Unbinder {
  private HistoryDataActivity target;

  @UiThread
  public HistoryDataActivity_ViewBinding(HistoryDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDataActivity_ViewBinding(HistoryDataActivity target, View source) {
    this.target = target;

    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
  }
}
