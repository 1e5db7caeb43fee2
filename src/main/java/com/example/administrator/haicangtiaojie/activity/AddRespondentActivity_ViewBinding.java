/*
 * Finds the AddRespondentActivity widgets by id, assigns them to the activity's @BindView fields,
 * and wires the OK button to onViewClicked() through a debouncing listener. The constructor must
 * run after setContentView, because a view that cannot be found fails the lookup. unbind()
 * reverses the binding and may be called only once.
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

public class AddRespondentActivity_ViewBinding implements Unbinder {
  private AddRespondentActivity target;

  /**
   * This is kept apart from the target's fields so unbind can still detach the listener after
   * those fields are cleared.
   */
  private View btnOkView;

  @UiThread
  public AddRespondentActivity_ViewBinding(AddRespondentActivity target) {
    // The decor view is used as the root, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRespondentActivity_ViewBinding(final AddRespondentActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mEdtOtherMsg = Utils.findRequiredViewAsType(source, R.id.edt_other_msg, "field 'mEdtOtherMsg'", EditText.class);
    target.mEdtOtherId = Utils.findRequiredViewAsType(source, R.id.edt_other_id, "field 'mEdtOtherId'", EditText.class);
    target.mEdtOtherPhone = Utils.findRequiredViewAsType(source, R.id.edt_other_phone, "field 'mEdtOtherPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument, so the clicked view is not passed on; the OK
        // button is its only click source.
        target.onViewClicked();
      }
    });
    target.mEdtOtherAddress = Utils.findRequiredViewAsType(source, R.id.edt_other_address, "field 'mEdtOtherAddress'", EditText.class);
    target.mRaRespond = Utils.findRequiredViewAsType(source, R.id.ra_respond, "field 'mRaRespond'", RadioButton.class);
    target.mRaThirdParty = Utils.findRequiredViewAsType(source, R.id.ra_third_party, "field 'mRaThirdParty'", RadioButton.class);
    // This is the group that the activity registers its check listener on right after binding,
    // which is why binding must finish first.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRespondentActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mEdtOtherMsg = null;
    target.mEdtOtherId = null;
    target.mEdtOtherPhone = null;
    target.mBtnOk = null;
    target.mEdtOtherAddress = null;
    target.mRaRespond = null;
    target.mRaThirdParty = null;
    target.mRadioGroup = null;

    // The anonymous listener captures the activity, so it is removed before the button reference
    // is dropped.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
