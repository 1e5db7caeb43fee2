/*
 * Finds the three views that SearchMediatorOrAgencyActivity marks with @BindView and writes them
 * into its fields, and clears them again in unbind. The one-argument constructor searches the
 * activity's whole window; the two-argument one searches the given view.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchMediatorOrAgencyActivity_ViewBinding implements Unbinder {
  private SearchMediatorOrAgencyActivity target;

  @UiThread
  public SearchMediatorOrAgencyActivity_ViewBinding(SearchMediatorOrAgencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMediatorOrAgencyActivity_ViewBinding(SearchMediatorOrAgencyActivity target,
      View source) {
    this.target = target;

    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mActivitySearchResult = Utils.findRequiredViewAsType(source, R.id.activity_search_result, "field 'mActivitySearchResult'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMediatorOrAgencyActivity target = this.target;
    // unbind may run once; a second call finds target null and throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mActivitySearchResult = null;
    target.mRecyclerView = null;
  }
}
