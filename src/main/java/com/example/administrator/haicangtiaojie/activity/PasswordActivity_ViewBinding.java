package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

/**
 * Binds PasswordActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * Kept apart from mBtnSend so unbind() can still detach the listener after the activity's field
   * has been nulled.
   */
  private View viewBtnSend;

  private View viewBtnSubmit;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Looks ids up from the decor view, so it must run after setContentView; otherwise every
    // required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    // findRequiredView throws if R.id.btn_send is absent, and its message names both this field
    // and the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    viewBtnSend = view;
    // Both buttons call the same onViewClicked, which has to tell them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'mEdtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mEdtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'mEdtPasswordAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // A second unbind() throws here, because this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mEdtPhone = null;
    target.mBtnSend = null;
    target.mEdtVerificationCode = null;
    target.mBtnSubmit = null;
    target.mEdtPassword = null;
    target.mEdtPasswordAgain = null;

    // The anonymous listeners capture target, so removing them drops the view's last reference to
    // the activity.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
