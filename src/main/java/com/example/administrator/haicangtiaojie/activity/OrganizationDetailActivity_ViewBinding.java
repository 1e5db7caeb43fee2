/*
 * Binds the activity's title bar and recycler view fields by looking up their ids in a root view,
 * which by default is the window's decor view. unbind nulls both fields and drops the activity
 * reference.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrganizationDetailActivity_ViewBinding implements Unbinder {
  private OrganizationDetailActivity target;

  @UiThread
  public OrganizationDetailActivity_ViewBinding(OrganizationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationDetailActivity_ViewBinding(OrganizationDetailActivity target, View source) {
    this.target = target;

    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationDetailActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
  }
}
