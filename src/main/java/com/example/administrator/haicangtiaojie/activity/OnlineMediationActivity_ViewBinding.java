/*
 * Binds the views of OnlineMediationActivity by resource id into its fields and routes clicks on
 * six layouts to its onViewClicked method. The constructor looks up every view and throws if any
 * is missing. unbind can be called once: it clears the target's fields and detaches the click
 * listeners, using the view references kept in this object's own fields.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

public class OnlineMediationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private OnlineMediationActivity target;

  /**
   * Kept only so unbind can remove the click listeners, because the target's fields are nulled
   * first.
   */
  private View reMediationRecordView;
  private View reSurveyRecordView;
  private View reClosedView;
  private View reAgreementView;
  private View reChatRoomView;
  private View reMediationView;

  @UiThread
  public OnlineMediationActivity_ViewBinding(OnlineMediationActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineMediationActivity_ViewBinding(final OnlineMediationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field description appears in that error.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mTvCaseType = Utils.findRequiredViewAsType(source, R.id.tv_case_type, "field 'mTvCaseType'", TextView.class);
    target.mTvAppealPoint = Utils.findRequiredViewAsType(source, R.id.tv_appeal_point, "field 'mTvAppealPoint'", TextView.class);
    target.mTvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'mTvApplyName'", TextView.class);
    target.mTvRespondent = Utils.findRequiredViewAsType(source, R.id.tv_respondent, "field 'mTvRespondent'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    // The view is found and cast in two steps because the raw view is needed both for the field
    // and for the click listener.
    view = Utils.findRequiredView(source, R.id.re_mediation_record, "field 'mReMediationRecord' and method 'onViewClicked'");
    target.mReMediationRecord = Utils.castView(view, R.id.re_mediation_record, "field 'mReMediationRecord'", RelativeLayout.class);
    reMediationRecordView = view;
    // DebouncingOnClickListener drops a click that comes before an earlier one has been handled,
    // which guards against double taps opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_survey_record, "field 'mReSurveyRecord' and method 'onViewClicked'");
    target.mReSurveyRecord = Utils.castView(view, R.id.re_survey_record, "field 'mReSurveyRecord'", RelativeLayout.class);
    reSurveyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_closed, "field 'mReClosed' and method 'onViewClicked'");
    target.mReClosed = Utils.castView(view, R.id.re_closed, "field 'mReClosed'", RelativeLayout.class);
    reClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_agreement, "field 'mReAgreement' and method 'onViewClicked'");
    target.mReAgreement = Utils.castView(view, R.id.re_agreement, "field 'mReAgreement'", RelativeLayout.class);
    reAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_chat_room, "field 'mReChatRoom' and method 'onViewClicked'");
    target.mReChatRoom = Utils.castView(view, R.id.re_chat_room, "field 'mReChatRoom'", RelativeLayout.class);
    reChatRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_mediation, "field 'mReMediation' and method 'onViewClicked'");
    target.mReMediation = Utils.castView(view, R.id.re_mediation, "field 'mReMediation'", RelativeLayout.class);
    reMediationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMsgRemind = Utils.findRequiredViewAsType(source, R.id.msg_remind, "field 'mMsgRemind'", TextView.class);
    target.mGuide1 = Utils.findRequiredViewAsType(source, R.id.guide1, "field 'mGuide1'", TextView.class);
    // mGuide2 is bound to the "room" id, not to a guide id like its neighbours.
    target.mGuide2 = Utils.findRequiredViewAsType(source, R.id.room, "field 'mGuide2'", TextView.class);
    target.mGuide3 = Utils.findRequiredViewAsType(source, R.id.guide3, "field 'mGuide3'", TextView.class);
    target.mGuide4 = Utils.findRequiredViewAsType(source, R.id.guide4, "field 'mGuide4'", TextView.class);
    target.mGuide5 = Utils.findRequiredViewAsType(source, R.id.guide5, "field 'mGuide5'", TextView.class);
    target.mGuide6 = Utils.findRequiredViewAsType(source, R.id.guide6, "field 'mGuide6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMediationActivity target = this.target;
    // A second call fails here instead of clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even if a later step throws.
    this.target = null;

    target.mEaseTitleBar = null;
    target.mTvCaseType = null;
    target.mTvAppealPoint = null;
    target.mTvApplyName = null;
    target.mTvRespondent = null;
    target.mTvApplyTime = null;
    target.mTvResult = null;
    target.mReMediationRecord = null;
    target.mReSurveyRecord = null;
    target.mReClosed = null;
    target.mReAgreement = null;
    target.mReChatRoom = null;
    target.mReMediation = null;
    target.mMsgRemind = null;
    target.mGuide1 = null;
    target.mGuide2 = null;
    target.mGuide3 = null;
    target.mGuide4 = null;
    target.mGuide5 = null;
    target.mGuide6 = null;

    // Removing the listeners stops the views from holding on to the activity through the listener
    // objects after unbinding.
    reMediationRecordView.setOnClickListener(null);
    reMediationRecordView = null;
    reSurveyRecordView.setOnClickListener(null);
    reSurveyRecordView = null;
    reClosedView.setOnClickListener(null);
    reClosedView = null;
    reAgreementView.setOnClickListener(null);
    reAgreementView = null;
    reChatRoomView.setOnClickListener(null);
    reChatRoomView = null;
    reMediationView.setOnClickListener(null);
    reMediationView = null;
  }
}
