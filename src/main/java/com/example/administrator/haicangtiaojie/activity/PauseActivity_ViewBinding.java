package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

/**
 * Binds PauseActivity's annotated views to their layout ids and wires its click handlers; unbind()
 * clears them again.
 */
public class PauseActivity_ViewBinding implements Unbinder {
  private PauseActivity target;

  /**
   * One field per clickable view, so unbind() can remove each listener even after the activity's
   * fields are null.
   */
  private View viewMediateLine;

  private View viewMediateFail;

  private View viewMediateEnd;

  private View viewOther;

  private View viewGuideOther;

  private View viewBtnOk;

  @UiThread
  public PauseActivity_ViewBinding(PauseActivity target) {
    // Uses the decor view as the lookup root, so it must run after setContentView; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PauseActivity_ViewBinding(final PauseActivity target, View source) {
    this.target = target;

    View view;
    // mEdtOther takes no click handler, so it needs no field here and unbind() only nulls it.
    target.mEdtOther = Utils.findRequiredViewAsType(source, R.id.edt_other, "field 'mEdtOther'", EditText.class);
    // The six clickable views below all call one onViewClicked, which must tell them apart by the
    // view id. A missing id or a view of another type throws at this point.
    view = Utils.findRequiredView(source, R.id.mediate_line, "field 'mMediateLine' and method 'onViewClicked'");
    target.mMediateLine = Utils.castView(view, R.id.mediate_line, "field 'mMediateLine'", TextView.class);
    viewMediateLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mediate_fail, "field 'mMediateFail' and method 'onViewClicked'");
    target.mMediateFail = Utils.castView(view, R.id.mediate_fail, "field 'mMediateFail'", TextView.class);
    viewMediateFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mediate_end, "field 'mMediateEnd' and method 'onViewClicked'");
    target.mMediateEnd = Utils.castView(view, R.id.mediate_end, "field 'mMediateEnd'", TextView.class);
    viewMediateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.other, "field 'mOther'", TextView.class);
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_other, "field 'mGuideOther' and method 'onViewClicked'");
    target.mGuideOther = Utils.castView(view, R.id.guide_other, "field 'mGuideOther'", TextView.class);
    viewGuideOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup above throws, this field and any later ones stay unset, and the activity is
    // left partly bound.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PauseActivity target = this.target;
    // Unbinding twice throws, since this.target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtOther = null;
    target.mMediateLine = null;
    target.mMediateFail = null;
    target.mMediateEnd = null;
    target.mOther = null;
    target.mGuideOther = null;
    target.mBtnOk = null;
    target.mEaseTitleBar = null;

    // Each listener holds the activity through the captured target, so each is removed before its
    // view field is dropped.
    viewMediateLine.setOnClickListener(null);
    viewMediateLine = null;
    viewMediateFail.setOnClickListener(null);
    viewMediateFail = null;
    viewMediateEnd.setOnClickListener(null);
    viewMediateEnd = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
    viewGuideOther.setOnClickListener(null);
    viewGuideOther = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
