/*
 * Fills ChatActivity's view fields from the layout by id and hooks click listeners that all
 * forward to target.onViewClicked; unbind later reverses both. The constructor looks views up top
 * to bottom and throws as soon as a required id is absent or has the wrong type, leaving the
 * fields set before it in place. The views that carry listeners are also kept in this object's own
 * fields, so unbind can still detach them after nulling the activity's fields. The object is
 * single use: after unbind, target is null and a second call throws.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds ChatActivity's annotated views to their layout ids and wires its click handlers; unbind()
 * clears them again.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how unbind recognises a repeated
   * call.
   */
  private ChatActivity target;

  /**
   * Holds the same view as target.mIvChatVoice and is kept here so unbind can clear its listener
   * independently of the activity's field.
   */
  private View viewIvChatVoice;

  private View viewIvChatExpression;

  private View viewTvChatSend;

  private View viewChatContent;

  private View viewBtnChatAdd;

  private View viewBtnAdd;

  private View viewBtnVideo;

  private View viewBtnCamera;

  private View viewBtnPhoto;

  private View viewBtnTiao;

  private View viewBtnLu;

  private View viewBtnZheng;

  private View viewBtnTing;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when R.id.lv_chat_list is absent or
    // is not an XRecyclerView.
    target.lv_chat_list = Utils.findRequiredViewAsType(source, R.id.lv_chat_list, "field 'lv_chat_list'", XRecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mOther = Utils.findRequiredViewAsType(source, R.id.other, "field 'mOther'", LinearLayout.class);
    // Splitting findRequiredView from castView keeps the untyped view, so it can be stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_chat_voice, "field 'mIvChatVoice' and method 'onViewClicked'");
    target.mIvChatVoice = Utils.castView(view, R.id.iv_chat_voice, "field 'mIvChatVoice'", ImageView.class);
    viewIvChatVoice = view;
    // DebouncingOnClickListener uses one enabled flag shared by all such listeners. A click on any
    // of these views that arrives before the main thread has re-enabled the flag is dropped, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click view routes into the same onViewClicked(View), which has to tell the views
        // apart itself, for instance by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_expression, "field 'mIvChatExpression' and method 'onViewClicked'");
    target.mIvChatExpression = Utils.castView(view, R.id.iv_chat_expression, "field 'mIvChatExpression'", ImageView.class);
    viewIvChatExpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_send, "field 'mTvChatSend' and method 'onViewClicked'");
    target.mTvChatSend = Utils.castView(view, R.id.tv_chat_send, "field 'mTvChatSend'", TextView.class);
    viewTvChatSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText is wired too, so taps in the text field also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.chat_content, "field 'mChatContent' and method 'onViewClicked'");
    target.mChatContent = Utils.castView(view, R.id.chat_content, "field 'mChatContent'", EditText.class);
    viewChatContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTextRemind has no listener and is only assigned, so unbind just nulls it.
    target.mTextRemind = Utils.findRequiredViewAsType(source, R.id.text_remind, "field 'mTextRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat_add, "field 'mBtnChatAdd' and method 'onViewClicked'");
    target.mBtnChatAdd = Utils.castView(view, R.id.btn_chat_add, "field 'mBtnChatAdd'", Button.class);
    viewBtnChatAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView without a type keeps mInclude as a plain View, so any view class is
    // accepted under R.id.include.
    target.mInclude = Utils.findRequiredView(source, R.id.include, "field 'mInclude'");
    // The field layout_point is filled from R.id.iv_image, and the view there must be a
    // LinearLayout.
    target.layout_point = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'layout_point'", LinearLayout.class);
    target.mLinearOther = Utils.findRequiredViewAsType(source, R.id.linear_other, "field 'mLinearOther'", LinearLayout.class);
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'mRlEdit'", RelativeLayout.class);
    // The view under R.id.recordButton must be declared as an AudioRecordButton in the layout, or
    // the cast check throws.
    target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.recordButton, "field 'mRecordButton'", AudioRecordButton.class);
    target.mFacePanel = Utils.findRequiredViewAsType(source, R.id.ll_facechoose, "field 'mFacePanel'", RelativeLayout.class);
    target.vp_face = Utils.findRequiredViewAsType(source, R.id.vp_contains, "field 'vp_face'", ViewPager.class);
    // mBtnVideo, mBtnCamera and mBtnPhoto are bound as TextView, so any TextView subclass, such as
    // Button, passes the check.
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'mBtnVideo' and method 'onViewClicked'");
    target.mBtnVideo = Utils.castView(view, R.id.btn_video, "field 'mBtnVideo'", TextView.class);
    viewBtnVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mBtnCamera' and method 'onViewClicked'");
    target.mBtnCamera = Utils.castView(view, R.id.btn_camera, "field 'mBtnCamera'", TextView.class);
    viewBtnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'mBtnPhoto' and method 'onViewClicked'");
    target.mBtnPhoto = Utils.castView(view, R.id.btn_photo, "field 'mBtnPhoto'", TextView.class);
    viewBtnPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four buttons from here on are ImageViews and use the same shared debounced forwarding.
    view = Utils.findRequiredView(source, R.id.btn_tiao, "field 'mBtnTiao' and method 'onViewClicked'");
    target.mBtnTiao = Utils.castView(view, R.id.btn_tiao, "field 'mBtnTiao'", ImageView.class);
    viewBtnTiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lu, "field 'mBtnLu' and method 'onViewClicked'");
    target.mBtnLu = Utils.castView(view, R.id.btn_lu, "field 'mBtnLu'", ImageView.class);
    viewBtnLu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zheng, "field 'mBtnZheng' and method 'onViewClicked'");
    target.mBtnZheng = Utils.castView(view, R.id.btn_zheng, "field 'mBtnZheng'", ImageView.class);
    viewBtnZheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ting, "field 'mBtnTing' and method 'onViewClicked'");
    target.mBtnTing = Utils.castView(view, R.id.btn_ting, "field 'mBtnTing'", ImageView.class);
    viewBtnTing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRlInput is bound last, so an exception on any earlier lookup leaves it null.
    target.mRlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'mRlInput'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any further unbind call fails fast at the check above.
    this.target = null;

    // Nulling the view fields lets the activity drop its view references once unbound;
    // dereferencing them afterwards throws NullPointerException.
    target.lv_chat_list = null;
    target.mRecyclerView = null;
    target.mEaseTitleBar = null;
    target.mOther = null;
    target.mIvChatVoice = null;
    target.mIvChatExpression = null;
    target.mTvChatSend = null;
    target.mChatContent = null;
    target.mTextRemind = null;
    target.mBtnChatAdd = null;
    target.mBtnAdd = null;
    target.mInclude = null;
    target.layout_point = null;
    target.mLinearOther = null;
    target.mRlEdit = null;
    target.mRecordButton = null;
    target.mFacePanel = null;
    target.vp_face = null;
    target.mBtnVideo = null;
    target.mBtnCamera = null;
    target.mBtnPhoto = null;
    target.mBtnTiao = null;
    target.mBtnLu = null;
    target.mBtnZheng = null;
    target.mBtnTing = null;
    target.mRlInput = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the activity.
    viewIvChatVoice.setOnClickListener(null);
    viewIvChatVoice = null;
    viewIvChatExpression.setOnClickListener(null);
    viewIvChatExpression = null;
    viewTvChatSend.setOnClickListener(null);
    viewTvChatSend = null;
    viewChatContent.setOnClickListener(null);
    viewChatContent = null;
    viewBtnChatAdd.setOnClickListener(null);
    viewBtnChatAdd = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnVideo.setOnClickListener(null);
    viewBtnVideo = null;
    viewBtnCamera.setOnClickListener(null);
    viewBtnCamera = null;
    viewBtnPhoto.setOnClickListener(null);
    viewBtnPhoto = null;
    viewBtnTiao.setOnClickListener(null);
    viewBtnTiao = null;
    viewBtnLu.setOnClickListener(null);
    viewBtnLu = null;
    viewBtnZheng.setOnClickListener(null);
    viewBtnZheng = null;
    viewBtnTing.setOnClickListener(null);
    // After this the binding holds no view or activity and cannot be reused.
    viewBtnTing = null;
  }
}
