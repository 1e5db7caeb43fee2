/*
 * Links ChatRoomFragment's view fields to views found by id in source, and sends clicks on the
 * im_out and im_camera images to onViewClicked. unbind() undoes both, and it may run only once
 * because a second call throws.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

/**
 * Binds ChatRoomFragment's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class ChatRoomFragment_ViewBinding implements Unbinder {
  private ChatRoomFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's own field is nulled.
   */
  private View viewImOut;

  private View viewImCamera;

  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed id shows up at bind time.
    view = Utils.findRequiredView(source, R.id.im_out, "field 'mImOut' and method 'onViewClicked'");
    target.mImOut = Utils.castView(view, R.id.im_out, "field 'mImOut'", ImageView.class);
    viewImOut = view;
    // The debouncing listener drops rapid repeat taps. The clicked view is passed on, so
    // onViewClicked has to tell the two images apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.im_camera, "field 'mCamera' and method 'onViewClicked'");
    target.mCamera = Utils.castView(view, R.id.im_camera, "field 'mCamera'", ImageView.class);
    viewImCamera = view;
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
    ChatRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind hits the exception above.
    this.target = null;

    target.mImOut = null;
    target.mEaseTitleBar = null;
    target.mRecyclerView = null;
    target.mCamera = null;

    viewImOut.setOnClickListener(null);
    viewImOut = null;
    viewImCamera.setOnClickListener(null);
    viewImCamera = null;
  }
}
