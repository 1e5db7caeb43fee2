/*
 * Connects a WaitClosedActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the matching activity field. For ten clickable views it also
 * installs a debouncing listener that forwards every click to the activity's single onViewClicked
 * method. Those clickable views are kept in this object's own fields so that unbind can detach
 * their listeners later. unbind may run only once, and afterwards the activity's view fields are
 * null and those listeners are removed.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

public class WaitClosedActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity is set in the constructor and cleared by unbind, which treats a null here
   * as the already-unbound marker.
   */
  private WaitClosedActivity target;

  /**
   * Each of these fields keeps a clickable view whose listener captures the activity, so unbind
   * can call setOnClickListener(null) on it and let the activity be collected.
   */
  private View viewTvPhone;

  private View viewReMediationRecord;

  private View viewReRecord;

  private View viewReProof;

  private View viewReAgreement;

  private View viewBtnNotice;

  private View viewBtnClosedNotice;

  private View viewBtnClosed;

  private View viewBtnZip;

  private View viewReChat;

  @UiThread
  public WaitClosedActivity_ViewBinding(WaitClosedActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView or the required lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitClosedActivity_ViewBinding(final WaitClosedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field from the quoted
    // description when the id is absent or the view has another type. A layout change that drops
    // or retypes any of these views therefore fails here, at bind time.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mLinearClosed = Utils.findRequiredViewAsType(source, R.id.linear_closed, "field 'mLinearClosed'", LinearLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mView'", TextView.class);
    target.mReMediator = Utils.findRequiredViewAsType(source, R.id.re_mediator, "field 'mReMediator'", RelativeLayout.class);
    target.mTvCaseType = Utils.findRequiredViewAsType(source, R.id.tv_case_type, "field 'mTvCaseType'", TextView.class);
    target.mTvAppealPoint = Utils.findRequiredViewAsType(source, R.id.tv_appeal_point, "field 'mTvAppealPoint'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mTvMediationTime = Utils.findRequiredViewAsType(source, R.id.tv_mediation_time, "field 'mTvMediationTime'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvMediator = Utils.findRequiredViewAsType(source, R.id.tv_mediator, "field 'mTvMediator'", TextView.class);
    target.mTvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApplyName'", TextView.class);
    // Clickable views are first looked up untyped so that one reference can be cast into the
    // activity field and also kept locally for listener removal. The description names the method
    // because a missing view breaks the click binding as well.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    viewTvPhone = view;
    // DebouncingOnClickListener ignores taps that arrive before it resets on the next frame, so a
    // quick double tap calls onViewClicked once. All ten listeners call that same method, which
    // must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.re_mediation_record, "field 'reMediationRecord' and method 'onViewClicked'");
    target.reMediationRecord = Utils.castView(view, R.id.re_mediation_record, "field 'reMediationRecord'", RelativeLayout.class);
    viewReMediationRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_record, "field 'reRecord' and method 'onViewClicked'");
    target.reRecord = Utils.castView(view, R.id.re_record, "field 'reRecord'", RelativeLayout.class);
    viewReRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_proof, "field 'reProof' and method 'onViewClicked'");
    target.reProof = Utils.castView(view, R.id.re_proof, "field 'reProof'", RelativeLayout.class);
    viewReProof = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_agreement, "field 'reAgreement' and method 'onViewClicked'");
    target.reAgreement = Utils.castView(view, R.id.re_agreement, "field 'reAgreement'", RelativeLayout.class);
    viewReAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'mBtnNotice' and method 'onViewClicked'");
    target.mBtnNotice = Utils.castView(view, R.id.btn_notice, "field 'mBtnNotice'", Button.class);
    viewBtnNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_closed_notice, "field 'mBtnClosedNotice' and method 'onViewClicked'");
    target.mBtnClosedNotice = Utils.castView(view, R.id.btn_closed_notice, "field 'mBtnClosedNotice'", Button.class);
    viewBtnClosedNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_closed, "field 'mBtnClosed' and method 'onViewClicked'");
    target.mBtnClosed = Utils.castView(view, R.id.btn_closed, "field 'mBtnClosed'", Button.class);
    viewBtnClosed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zip, "field 'mBtnZip' and method 'onViewClicked'");
    target.mBtnZip = Utils.castView(view, R.id.btn_zip, "field 'mBtnZip'", Button.class);
    viewBtnZip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are bound as plain View with no cast, so any view type at these ids is accepted.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    view = Utils.findRequiredView(source, R.id.re_chat, "field 'mReChat' and method 'onViewClicked'");
    target.mReChat = Utils.castView(view, R.id.re_chat, "field 'mReChat'", RelativeLayout.class);
    viewReChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMsgRemind = Utils.findRequiredViewAsType(source, R.id.msg_remind, "field 'mMsgRemind'", TextView.class);
  }

  /**
   * Clears every activity view field and detaches the ten click listeners. Because of CallSuper, a
   * subclass that overrides this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    WaitClosedActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest of the work means the binding is marked cleared even if a
    // later step fails.
    this.target = null;

    target.mEaseTitleBar = null;
    target.mLinearClosed = null;
    target.mView = null;
    target.mReMediator = null;
    target.mTvCaseType = null;
    target.mTvAppealPoint = null;
    target.mTvAddress = null;
    target.mTvApplyTime = null;
    target.mTvMediationTime = null;
    target.mTvResult = null;
    target.mTvMediator = null;
    target.mTvApplyName = null;
    target.mTvPhone = null;
    target.mRecyclerView = null;
    target.reMediationRecord = null;
    target.reRecord = null;
    target.reProof = null;
    target.reAgreement = null;
    target.mBtnNotice = null;
    target.mBtnClosedNotice = null;
    target.mBtnClosed = null;
    target.mBtnZip = null;
    target.mLine = null;
    target.mLine1 = null;
    target.mReChat = null;
    target.mMsgRemind = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep holding.
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewReMediationRecord.setOnClickListener(null);
    viewReMediationRecord = null;
    viewReRecord.setOnClickListener(null);
    viewReRecord = null;
    viewReProof.setOnClickListener(null);
    viewReProof = null;
    viewReAgreement.setOnClickListener(null);
    viewReAgreement = null;
    viewBtnNotice.setOnClickListener(null);
    viewBtnNotice = null;
    viewBtnClosedNotice.setOnClickListener(null);
    viewBtnClosedNotice = null;
    viewBtnClosed.setOnClickListener(null);
    viewBtnClosed = null;
    viewBtnZip.setOnClickListener(null);
    viewBtnZip = null;
    viewReChat.setOnClickListener(null);
    viewReChat = null;
  }
}
