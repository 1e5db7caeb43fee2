/*
 * Looks up the comment screen's title bar, text field and send button in a root view and assigns
 * them to the activity's fields. Send clicks go through a debouncing listener to the activity's
 * onClick. unbind reverses the bindings and detaches the listener.
 */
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

public class AddCommentActivity_ViewBinding implements Unbinder {
  private AddCommentActivity target;

  private View viewBtnSend;

  @UiThread
  public AddCommentActivity_ViewBinding(AddCommentActivity target) {
    // The one-argument form uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'mEdtComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    // Kept so unbind can still reach the button and detach its listener after the activity's
    // fields are cleared.
    viewBtnSend = view;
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
    AddCommentActivity target = this.target;
    // target is set to null on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mEdtComment = null;
    target.mBtnSend = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
