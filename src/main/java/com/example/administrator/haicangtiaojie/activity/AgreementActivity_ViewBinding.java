/*
 * Fills AgreementActivity's form fields from a root view and sends the clicks of both buttons to
 * one handler. The constructor finds each id under the root, checks that the view has the declared
 * widget type and stores it in the activity's field. The activity must therefore not use those
 * fields before this object exists. The send and save views are also kept here, because unbind
 * needs them after it has nulled the activity's fields. unbind is meant to run once.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

/**
 * Binds AgreementActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it so that a second call fails instead
   * of running again.
   */
  private AgreementActivity target;

  /**
   * Held apart from the activity's field so that unbind can still reach the view and drop its
   * listener.
   */
  private View viewBtnSend;

  private View viewBtnSave;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run; otherwise
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field name is used in that message.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field cast and the click listener, and its description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    viewBtnSend = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a fast double tap sends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Send and save share this handler, so it must tell them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
    target.mEdtTitleNum = Utils.findRequiredViewAsType(source, R.id.edt_title_num, "field 'mEdtTitleNum'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtMatter = Utils.findRequiredViewAsType(source, R.id.edt_matter, "field 'mEdtMatter'", EditText.class);
    target.mEdtAgreement = Utils.findRequiredViewAsType(source, R.id.edt_agreement, "field 'mEdtAgreement'", EditText.class);
    target.mEdtPerformTime = Utils.findRequiredViewAsType(source, R.id.edt_perform_time, "field 'mEdtPerformTime'", EditText.class);
    target.mEdtTip2 = Utils.findRequiredViewAsType(source, R.id.edt_tip2, "field 'mEdtTip2'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioOral = Utils.findRequiredViewAsType(source, R.id.radio_oral, "field 'mRadioOral'", RadioButton.class);
    target.mRadioWrite = Utils.findRequiredViewAsType(source, R.id.radio_write, "field 'mRadioWrite'", RadioButton.class);
    target.mTip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'mTip1'", TextView.class);
    target.mTip3 = Utils.findRequiredViewAsType(source, R.id.tip3, "field 'mTip3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // A second unbind reaches this guard with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call stops at the guard above.
    this.target = null;

    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
    target.mBtnSend = null;
    target.mBtnSave = null;
    target.mScrollView = null;
    target.mEdtTitle = null;
    target.mEdtTitleNum = null;
    target.mEdtPhone = null;
    target.mEdtMatter = null;
    target.mEdtAgreement = null;
    target.mEdtPerformTime = null;
    target.mEdtTip2 = null;
    target.mRadioGroup = null;
    target.mRadioOral = null;
    target.mRadioWrite = null;
    target.mTip1 = null;
    target.mTip3 = null;

    // The anonymous listeners capture the activity, so they are detached from the views before the
    // references here are dropped.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
