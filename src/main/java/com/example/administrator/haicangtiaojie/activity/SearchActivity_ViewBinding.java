/*
 * Binds SearchActivity's annotated fields to views found under a source view and wires btn_ok
 * clicks to the activity's onViewClicked handler. unbind later clears the same references. The
 * button view is kept in its own field so that unbind can detach its click listener.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btnOkView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no source view given, lookups run from the activity window's decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so a layout missing any of these ids cannot bind.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener filters out rapid repeat clicks before passing a click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'mEdtKeyword'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'mRadioGroup1'", RadioGroup.class);
    target.mType1 = Utils.findRequiredViewAsType(source, R.id.type1, "field 'mType1'", RadioButton.class);
    target.mType2 = Utils.findRequiredViewAsType(source, R.id.type2, "field 'mType2'", RadioButton.class);
    target.mType3 = Utils.findRequiredViewAsType(source, R.id.type3, "field 'mType3'", RadioButton.class);
    target.mRaOrganization = Utils.findRequiredViewAsType(source, R.id.ra_organization, "field 'mRaOrganization'", RadioButton.class);
    target.mRaAdjuster = Utils.findRequiredViewAsType(source, R.id.ra_adjuster, "field 'mRaAdjuster'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mBtnOk = null;
    target.mEdtKeyword = null;
    target.mRadioGroup = null;
    target.mRadioGroup1 = null;
    target.mType1 = null;
    target.mType2 = null;
    target.mType3 = null;
    target.mRaOrganization = null;
    target.mRaAdjuster = null;

    // Removing the listener drops the button's path back to the activity through the anonymous
    // click listener.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
