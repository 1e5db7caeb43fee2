/*
 * Binds DocFragment's views: the constructor finds each view by id in the inflated layout, casts
 * it and stores it in the fragment's field, and wires search_ll to onViewClicked through a
 * debounced click listener. unbind reverses this, and a second unbind throws because target is
 * already null.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DocFragment_ViewBinding implements Unbinder {
  private DocFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View viewSearchLl;

  @UiThread
  public DocFragment_ViewBinding(final DocFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mQuery = Utils.findRequiredViewAsType(source, R.id.query, "field 'mQuery'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'mSearchLl' and method 'onViewClicked'");
    target.mSearchLl = Utils.castView(view, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
    viewSearchLl = view;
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
    DocFragment target = this.target;
    // target is nulled on the first call, so a null here marks bindings that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRadioGroup = null;
    target.mRecyclerView = null;
    target.mQuery = null;
    target.mSearchLl = null;
    target.mInclude = null;

    viewSearchLl.setOnClickListener(null);
    viewSearchLl = null;
  }
}
