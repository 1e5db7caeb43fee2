package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds ClassicCaseActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class ClassicCaseActivity_ViewBinding implements Unbinder {
  private ClassicCaseActivity target;

  private View viewBtnQuery;

  @UiThread
  public ClassicCaseActivity_ViewBinding(ClassicCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassicCaseActivity_ViewBinding(final ClassicCaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mQuery = Utils.findRequiredViewAsType(source, R.id.query, "field 'mQuery'", EditText.class);
    target.mInclude = Utils.findRequiredViewAsType(source, R.id.include, "field 'mInclude'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
    viewBtnQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassicCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
    target.mQuery = null;
    target.mInclude = null;

    viewBtnQuery.setOnClickListener(null);
    viewBtnQuery = null;
  }
}
