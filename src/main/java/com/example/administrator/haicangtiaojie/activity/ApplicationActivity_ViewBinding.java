/*
 * Connects ApplicationActivity to the labels that show an application's parties and case, to its
 * list, and to three clickable views. The constructor looks each id up under the given root,
 * checks its type and stores it in the activity's field. Every click goes to the activity's single
 * onViewClicked, which branches on the view id. The clickable views are kept here as well, because
 * unbind removes their listeners after the activity's fields are already null.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

/**
 * Binds ApplicationActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class ApplicationActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then throws instead of clearing twice.
   */
  private ApplicationActivity target;

  /**
   * The phone icon and the add and chat-room views are stored so that unbind can detach their
   * listeners.
   */
  private View viewImPhone;

  private View viewBtnAdd;

  private View viewBtnChatRoom;

  @UiThread
  public ApplicationActivity_ViewBinding(ApplicationActivity target) {
    // Defaults the root to the decor view, which holds the layout only once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationActivity_ViewBinding(final ApplicationActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mTvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'mTvApplyName'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The phone icon is an ImageView, yet it takes clicks like the two buttons and reaches the
    // same handler.
    view = Utils.findRequiredView(source, R.id.im_phone, "field 'mPhone' and method 'onViewClicked'");
    target.mPhone = Utils.castView(view, R.id.im_phone, "field 'mPhone'", ImageView.class);
    viewImPhone = view;
    // Debounced: after one click, clicks on any debounced view are ignored until the posted
    // re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views land here, and the activity tells them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mTvCaseType = Utils.findRequiredViewAsType(source, R.id.tv_case_type, "field 'mTvCaseType'", TextView.class);
    target.mTvAppealPoint = Utils.findRequiredViewAsType(source, R.id.tv_appeal_point, "field 'mTvAppealPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat_room, "field 'mBtnChatRoom' and method 'onViewClicked'");
    target.mBtnChatRoom = Utils.castView(view, R.id.btn_chat_room, "field 'mBtnChatRoom'", Button.class);
    viewBtnChatRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise null fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mTvApplyName = null;
    target.mTvCard = null;
    target.mTvAddress = null;
    target.mPhone = null;
    target.mTvCaseType = null;
    target.mTvAppealPoint = null;
    target.mBtnAdd = null;
    target.mBtnChatRoom = null;
    target.mRecyclerView = null;

    // Setting the listener to null drops the view's link to the anonymous class, and so to the
    // activity it captured.
    viewImPhone.setOnClickListener(null);
    viewImPhone = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnChatRoom.setOnClickListener(null);
    viewBtnChatRoom = null;
  }
}
