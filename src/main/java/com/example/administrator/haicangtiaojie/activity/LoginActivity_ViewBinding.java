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

/**
 * Binds LoginActivity's annotated views to their layout ids and wires its click handlers; unbind()
 * clears them again.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvRememberPassword;

  private View viewTvForgetPassword;

  private View viewBtnLogin;

  private View viewImUserClear;

  private View viewImPwdClear;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_remember_password, "field 'mTvRememberPwd' and method 'onClick'");
    target.mTvRememberPwd = Utils.castView(view, R.id.tv_remember_password, "field 'mTvRememberPwd'", TextView.class);
    viewTvRememberPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReUser = Utils.findRequiredViewAsType(source, R.id.re_user, "field 'mReUser'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.im_user_clear, "field 'mImUserClear' and method 'onClick'");
    target.mImUserClear = Utils.castView(view, R.id.im_user_clear, "field 'mImUserClear'", ImageView.class);
    viewImUserClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_pwd_clear, "field 'mImPwdClear' and method 'onClick'");
    target.mImPwdClear = Utils.castView(view, R.id.im_pwd_clear, "field 'mImPwdClear'", ImageView.class);
    viewImPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtPassword = null;
    target.mTvRememberPwd = null;
    target.mTvForgetPassword = null;
    target.mBtnLogin = null;
    target.mReUser = null;
    target.mImUserClear = null;
    target.mImPwdClear = null;

    viewTvRememberPassword.setOnClickListener(null);
    viewTvRememberPassword = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewImUserClear.setOnClickListener(null);
    viewImUserClear = null;
    viewImPwdClear.setOnClickListener(null);
    viewImPwdClear = null;
  }
}
