/*
 * Looks up the widgets of an AddLogActivity layout by resource id and stores each one in the
 * activity's matching field. It routes clicks on the time text, the add button, the save button
 * and the insert text to the activity's single onViewClicked(View) handler. All lookups happen in
 * the constructor, so a missing or mistyped view fails at once with the description string passed
 * to Utils. unbind() must run once afterwards to drop the references and detach the listeners; a
 * second call throws.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

public class AddLogActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private AddLogActivity target;

  /**
   * The clickable views are held here as well as in the target's fields because unbind clears the
   * target's fields first and still needs these views to remove the listeners.
   */
  private View tvTimeView;
  private View btnAddView;
  private View btnSaveView;
  private View tvInsertView;

  @UiThread
  public AddLogActivity_ViewBinding(AddLogActivity target) {
    // The window's decor view is the search root, so each id below is looked up across the whole
    // window content, and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLogActivity_ViewBinding(final AddLogActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    // findRequiredView followed by castView keeps the plain View for the listener and the click
    // field while also filling the typed field.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener lets one click through and ignores further clicks until it
    // re-enables itself, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so the activity has to tell them apart by
        // the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", EditText.class);
    // The cast only requires a TextView, so any TextView subclass placed under this id passes the
    // check.
    target.mEdtAsk = Utils.findRequiredViewAsType(source, R.id.edt_ask, "field 'mEdtAsk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtAskRecord = Utils.findRequiredViewAsType(source, R.id.edt_ask_record, "field 'mEdtAskRecord'", EditText.class);
    target.mRadio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'mRadio1'", RadioButton.class);
    target.mRadio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'mRadio2'", RadioButton.class);
    target.mRadio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'mRadio3'", RadioButton.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    target.mEdtJoin = Utils.findRequiredViewAsType(source, R.id.edt_join, "field 'mEdtJoin'", EditText.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_insert, "field 'mTvInsert' and method 'onViewClicked'");
    target.mTvInsert = Utils.castView(view, R.id.tv_insert, "field 'mTvInsert'", TextView.class);
    tvInsertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLogActivity target = this.target;
    // Copying the target into a local and nulling the field before clearing anything makes a
    // second unbind throw instead of working on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mTvTime = null;
    target.mEdtAddress = null;
    target.mEdtAsk = null;
    target.mBtnAdd = null;
    target.mBtnSave = null;
    target.mEdtAskRecord = null;
    target.mRadio1 = null;
    target.mRadio2 = null;
    target.mRadio3 = null;
    target.mRadiogroup = null;
    target.mEdtJoin = null;
    target.mTvState = null;
    target.mTvInsert = null;
    target.mImage = null;

    // The anonymous listeners capture the target, so each is removed before its view is dropped,
    // which leaves the views holding no reference to the activity.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvInsertView.setOnClickListener(null);
    tvInsertView = null;
  }
}
