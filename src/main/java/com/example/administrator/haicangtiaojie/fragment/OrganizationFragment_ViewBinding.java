/*
 * Binds OrganizationFragment's views: it finds and casts five views into the target's fields and
 * routes clicks on the search row to target.onClick. unbind clears those fields and the listener,
 * and a second call throws.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;

public class OrganizationFragment_ViewBinding implements Unbinder {
  private OrganizationFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View viewLinearSearch;

  @UiThread
  public OrganizationFragment_ViewBinding(final OrganizationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given type.
    target.mRadioList = Utils.findRequiredViewAsType(source, R.id.radio_list, "field 'mRadioList'", RadioButton.class);
    target.mRadioMap = Utils.findRequiredViewAsType(source, R.id.radio_map, "field 'mRadioMap'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mContain = Utils.findRequiredViewAsType(source, R.id.contain, "field 'mContain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'mLinearSearch' and method 'onClick'");
    target.mLinearSearch = Utils.castView(view, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
    viewLinearSearch = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioList = null;
    target.mRadioMap = null;
    target.mRadioGroup = null;
    target.mContain = null;
    target.mLinearSearch = null;

    viewLinearSearch.setOnClickListener(null);
    viewLinearSearch = null;
  }
}
