/*
 * Binds the views of the case detail screen to fields of a CaseDetailActivity and sends taps on
 * six of them to the activity's onViewClicked. The constructor finds each view by id under the
 * given root, casts it to the field's type and stores it in the activity. For the six clickable
 * views it also keeps the view in a private field, so unbind can later detach the listener. unbind
 * may run only once; after it, the activity's bound fields are null and a second call throws.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private CaseDetailActivity target;

  /**
   * The clickable views are held here as well as in the activity, so unbind can still reach them
   * to clear their listeners after the activity's fields are nulled.
   */
  private View viewBtnAccept;
  private View viewBtnRefuse;
  private View viewReMediationRecord;
  private View viewReSurveyRecord;
  private View viewReMediation;
  private View viewPhone;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout that drops or changes one of these ids fails here, at
    // bind time.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mTvCaseType = Utils.findRequiredViewAsType(source, R.id.tv_case_type, "field 'mTvCaseType'", TextView.class);
    target.mTvAppealPoint = Utils.findRequiredViewAsType(source, R.id.tv_appeal_point, "field 'mTvAppealPoint'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'mTvApplyName'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mTvRespondent = Utils.findRequiredViewAsType(source, R.id.tv_respondent, "field 'mTvRespondent'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvMediator = Utils.findRequiredViewAsType(source, R.id.tv_mediator, "field 'mTvMediator'", TextView.class);
    // The message names both the field and the handler because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'mBtnAccept' and method 'onViewClicked'");
    target.mBtnAccept = Utils.castView(view, R.id.btn_accept, "field 'mBtnAccept'", Button.class);
    // Kept only so unbind can remove the listener set below.
    viewBtnAccept = view;
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before the first is
    // handled. All six clickable views call the same onViewClicked with the tapped view, so the
    // activity must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'mBtnRefuse' and method 'onViewClicked'");
    target.mBtnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'mBtnRefuse'", Button.class);
    viewBtnRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinearInclude = Utils.findRequiredViewAsType(source, R.id.linear_include, "field 'mLinearInclude'", LinearLayout.class);
    target.mLinearBtn = Utils.findRequiredViewAsType(source, R.id.linear_btn, "field 'mLinearBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.re_mediation_record, "field 'mReMediationRecord' and method 'onViewClicked'");
    target.mReMediationRecord = Utils.castView(view, R.id.re_mediation_record, "field 'mReMediationRecord'", RelativeLayout.class);
    viewReMediationRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_survey_record, "field 'mReSurveyRecord' and method 'onViewClicked'");
    target.mReSurveyRecord = Utils.castView(view, R.id.re_survey_record, "field 'mReSurveyRecord'", RelativeLayout.class);
    viewReSurveyRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_mediation, "field 'mReMediation' and method 'onViewClicked'");
    target.mReMediation = Utils.castView(view, R.id.re_mediation, "field 'mReMediation'", RelativeLayout.class);
    viewReMediation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mReRefuse = Utils.findRequiredViewAsType(source, R.id.re_refuse, "field 'mReRefuse'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mLineRefuse = Utils.findRequiredView(source, R.id.line_refuse, "field 'mLineRefuse'");
    target.mTvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
    target.mReMediator = Utils.findRequiredViewAsType(source, R.id.re_mediator, "field 'mReMediator'", RelativeLayout.class);
    target.mTvWill = Utils.findRequiredViewAsType(source, R.id.tv_will, "field 'mTvWill'", TextView.class);
    target.mReWill = Utils.findRequiredViewAsType(source, R.id.re_will, "field 'mReWill'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.im_phone, "field 'mPhone' and method 'onViewClicked'");
    target.mPhone = Utils.castView(view, R.id.im_phone, "field 'mPhone'", ImageView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvApplyTel = Utils.findRequiredViewAsType(source, R.id.tv_apply_tel, "field 'mTvApplyTel'", TextView.class);
    // Also a plain View, like mLineRefuse.
    target.mViewApplyTel = Utils.findRequiredView(source, R.id.view_apply_tel, "field 'mViewApplyTel'");
    target.mReApplyTel = Utils.findRequiredViewAsType(source, R.id.re_apply_tel, "field 'mReApplyTel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any other work, so a second call throws
    // instead of touching views that were already released.
    CaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to the view tree.
    target.mEaseTitleBar = null;
    target.mTvCaseType = null;
    target.mTvAppealPoint = null;
    target.mTvAddress = null;
    target.mTvApplyName = null;
    target.mTvIdCard = null;
    target.mTvRespondent = null;
    target.mTvResult = null;
    target.mTvMediator = null;
    target.mBtnAccept = null;
    target.mBtnRefuse = null;
    target.mLinearInclude = null;
    target.mLinearBtn = null;
    target.mReMediationRecord = null;
    target.mReSurveyRecord = null;
    target.mReMediation = null;
    target.mReRefuse = null;
    target.mLineRefuse = null;
    target.mTvRefuse = null;
    target.mReMediator = null;
    target.mTvWill = null;
    target.mReWill = null;
    target.mPhone = null;
    target.mTvApplyTel = null;
    target.mViewApplyTel = null;
    target.mReApplyTel = null;

    // Each listener captures the activity, so removing them stops the views from keeping it
    // reachable.
    viewBtnAccept.setOnClickListener(null);
    viewBtnAccept = null;
    viewBtnRefuse.setOnClickListener(null);
    viewBtnRefuse = null;
    viewReMediationRecord.setOnClickListener(null);
    viewReMediationRecord = null;
    viewReSurveyRecord.setOnClickListener(null);
    viewReSurveyRecord = null;
    viewReMediation.setOnClickListener(null);
    viewReMediation = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
