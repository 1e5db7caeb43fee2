/*
 * Connects OrganizationSearchActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id under a source view, which by default is the window's decor
 * view, casts it to the field's type and assigns it into the activity. It also attaches click
 * listeners to the three views handled by onViewClicked. unbind reverses this by nulling the
 * fields and removing those listeners, and it may run only once.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

public class OrganizationSearchActivity_ViewBinding implements Unbinder {
  private OrganizationSearchActivity target;

  /**
   * These are kept so unbind can remove the listeners from the same views after the activity's
   * fields are cleared.
   */
  private View btnOkView;
  private View reCaseTypeView;
  private View reCaseStyleView;

  @UiThread
  public OrganizationSearchActivity_ViewBinding(OrganizationSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationSearchActivity_ViewBinding(final OrganizationSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent or the view has
    // another type; the quoted text names the field and method in that error.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a burst of
    // taps before that reset reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_case_type, "field 'mReCaseType' and method 'onViewClicked'");
    target.mReCaseType = Utils.castView(view, R.id.re_case_type, "field 'mReCaseType'", RelativeLayout.class);
    reCaseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_case_style, "field 'mReCaseStyle' and method 'onViewClicked'");
    target.mReCaseStyle = Utils.castView(view, R.id.re_case_style, "field 'mReCaseStyle'", RelativeLayout.class);
    reCaseStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCaseType = Utils.findRequiredViewAsType(source, R.id.tv_case_type, "field 'mTvCaseType'", TextView.class);
    target.mTvCaseStyle = Utils.findRequiredViewAsType(source, R.id.tv_case_style, "field 'mTvCaseStyle'", TextView.class);
    target.mImType = Utils.findRequiredViewAsType(source, R.id.im_type, "field 'mImType'", ImageView.class);
    target.mImCaseType = Utils.findRequiredViewAsType(source, R.id.im_case_type, "field 'mImCaseType'", ImageView.class);
    target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'mEdtKeyword'", EditText.class);
    // mLine is bound as a plain View, so no cast is needed.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationSearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mBtnOk = null;
    target.mReCaseType = null;
    target.mReCaseStyle = null;
    target.mTvCaseType = null;
    target.mTvCaseStyle = null;
    target.mImType = null;
    target.mImCaseType = null;
    target.mEdtKeyword = null;
    target.mLine = null;

    // Removing the listeners from the kept views stops them from calling into the activity after
    // unbinding.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    reCaseTypeView.setOnClickListener(null);
    reCaseTypeView = null;
    reCaseStyleView.setOnClickListener(null);
    reCaseStyleView = null;
  }
}
