package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

/**
 * Binds CloseCaseActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class CloseCaseActivity_ViewBinding implements Unbinder {
  private CloseCaseActivity target;

  private View viewBtnSubmitCase;

  private View viewReSubject;

  private View viewImDown;

  private View viewImAdd;

  private View viewReSource;

  private View viewReCategory;

  private View viewReCaseType;

  private View viewReProtocolForm;

  @UiThread
  public CloseCaseActivity_ViewBinding(CloseCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseCaseActivity_ViewBinding(final CloseCaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvCaseType = Utils.findRequiredViewAsType(source, R.id.tv_case_type, "field 'mTvCaseType'", TextView.class);
    target.mEdtCount = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'mEdtCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_case, "field 'mBtnSubmitCase' and method 'onViewClicked'");
    target.mBtnSubmitCase = Utils.castView(view, R.id.btn_submit_case, "field 'mBtnSubmitCase'", Button.class);
    viewBtnSubmitCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_subject, "field 'mReSubject' and method 'onViewClicked'");
    target.mReSubject = Utils.castView(view, R.id.re_subject, "field 'mReSubject'", RelativeLayout.class);
    viewReSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRaYes = Utils.findRequiredViewAsType(source, R.id.ra_yes, "field 'mRaYes'", RadioButton.class);
    target.mRaNo = Utils.findRequiredViewAsType(source, R.id.ra_no, "field 'mRaNo'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.im_down, "method 'onViewClicked'");
    viewImDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add, "method 'onViewClicked'");
    viewImAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_source, "method 'onViewClicked'");
    viewReSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_category, "method 'onViewClicked'");
    viewReCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_case_type, "method 'onViewClicked'");
    viewReCaseType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_protocol_form, "method 'onViewClicked'");
    viewReProtocolForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mTvProtocol = null;
    target.mTvSource = null;
    target.mEdtMoney = null;
    target.mTvCategory = null;
    target.mTvCaseType = null;
    target.mEdtCount = null;
    target.mBtnSubmitCase = null;
    target.mReSubject = null;
    target.mTvSubject = null;
    target.mRadioGroup = null;
    target.mRaYes = null;
    target.mRaNo = null;

    viewBtnSubmitCase.setOnClickListener(null);
    viewBtnSubmitCase = null;
    viewReSubject.setOnClickListener(null);
    viewReSubject = null;
    viewImDown.setOnClickListener(null);
    viewImDown = null;
    viewImAdd.setOnClickListener(null);
    viewImAdd = null;
    viewReSource.setOnClickListener(null);
    viewReSource = null;
    viewReCategory.setOnClickListener(null);
    viewReCategory = null;
    viewReCaseType.setOnClickListener(null);
    viewReCaseType = null;
    viewReProtocolForm.setOnClickListener(null);
    viewReProtocolForm = null;
  }
}
