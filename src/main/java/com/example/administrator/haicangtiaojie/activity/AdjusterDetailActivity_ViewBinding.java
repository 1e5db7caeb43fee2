/*
 * ButterKnife binding for AdjusterDetailActivity: the constructor looks up the title bar and
 * recycler view in the source view and assigns them to the activity's fields, and unbind nulls
 * them again.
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

public class AdjusterDetailActivity_ViewBinding implements Unbinder {
  private AdjusterDetailActivity target;

  @UiThread
  public AdjusterDetailActivity_ViewBinding(AdjusterDetailActivity target) {
    // Defaults the source to the window's decor view, which contains the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdjusterDetailActivity_ViewBinding(AdjusterDetailActivity target, View source) {
    this.target = target;

    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjusterDetailActivity target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
  }
}
