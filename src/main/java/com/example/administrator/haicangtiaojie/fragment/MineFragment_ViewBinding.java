/*
 * Binds MineFragment's annotated fields to views of its inflated layout and routes clicks on the
 * three rows to onViewClicked. The constructor looks up each required view, casts it to the
 * field's type and attaches a DebouncingOnClickListener to each clickable row. It keeps those rows
 * so unbind can detach the listeners. unbind clears every bound field and listener, and may run
 * only once per binding.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View reUserMessageView;
  private View reDataView;
  private View reConsultingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the layout has no view with this id, so a missing row
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.re_user_message, "field 'mReUserMessage' and method 'onViewClicked'");
    target.mReUserMessage = Utils.castView(view, R.id.re_user_message, "field 'mReUserMessage'", RelativeLayout.class);
    reUserMessageView = view;
    // Lets one click through and ignores further clicks until it re-enables itself on a later pass
    // of the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_data, "field 'mReData' and method 'onViewClicked'");
    target.mReData = Utils.castView(view, R.id.re_data, "field 'mReData'", RelativeLayout.class);
    reDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_consulting, "field 'mReConsulting' and method 'onViewClicked'");
    target.mReConsulting = Utils.castView(view, R.id.re_consulting, "field 'mReConsulting'", RelativeLayout.class);
    reConsultingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImImage = Utils.findRequiredViewAsType(source, R.id.im_image, "field 'mImImage'", CircleImageView.class);
    target.mTvAgnecyName = Utils.findRequiredViewAsType(source, R.id.tv_agnecyName, "field 'mTvAgnecyName'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target first makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReUserMessage = null;
    target.mReData = null;
    target.mReConsulting = null;
    target.mImImage = null;
    target.mTvAgnecyName = null;
    target.mLine = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    reUserMessageView.setOnClickListener(null);
    reUserMessageView = null;
    reDataView.setOnClickListener(null);
    reDataView = null;
    reConsultingView.setOnClickListener(null);
    reConsultingView = null;
  }
}
