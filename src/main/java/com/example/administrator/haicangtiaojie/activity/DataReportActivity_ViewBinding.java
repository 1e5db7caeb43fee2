/*
 * Connects the fields of `DataReportActivity` to the views in its layout by id. The constructor
 * looks up each view under the given root, casts it and assigns it to the activity's field. Six of
 * the views also get click listeners that forward to `target.onViewClicked`. References to those
 * six are kept so that `unbind` can remove the listeners, clear every field and mark the binding
 * as used up.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.github.mikephil.charting.charts.PieChart;

public class DataReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by `unbind`, which is how a second call is
   * detected.
   */
  private DataReportActivity target;

  /**
   * This field and the five that follow exist only so that `unbind` can reach the clickable views
   * and remove their listeners. No other code reads them.
   */
  private View imStimeView;

  private View imEtimeView;

  private View imSearchView;

  private View reUserView;

  private View reOnlineView;

  private View tvAgencyNameView;

  /**
   * Uses the window's decor view as the root for lookups, so the activity's content view must
   * already be set when this runs.
   */
  @UiThread
  public DataReportActivity_ViewBinding(DataReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataReportActivity_ViewBinding(final DataReportActivity target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step. A missing id or a wrong view type throws an exception that
    // names the field in the description string.
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'pieChart'", PieChart.class);
    target.pieChart1 = Utils.findRequiredViewAsType(source, R.id.piechart1, "field 'pieChart1'", PieChart.class);
    // Clickable views are fetched and cast in two steps, because the same view both fills a field
    // and receives a listener. The description names the field and the method, so that a failure
    // points to both.
    view = Utils.findRequiredView(source, R.id.im_stime, "field 'mImStime' and method 'onViewClicked'");
    target.mImStime = Utils.castView(view, R.id.im_stime, "field 'mImStime'", ImageView.class);
    imStimeView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so
    // `onViewClicked` runs once per tap. The same handler serves every clickable view, so it must
    // tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The end-time icon is wired the same way as the start-time icon.
    view = Utils.findRequiredView(source, R.id.im_etime, "field 'mImEtime' and method 'onViewClicked'");
    target.mImEtime = Utils.castView(view, R.id.im_etime, "field 'mImEtime'", ImageView.class);
    imEtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text views only display values and get no listener.
    target.mTvStime = Utils.findRequiredViewAsType(source, R.id.tv_stime, "field 'mTvStime'", TextView.class);
    target.mTvEtime = Utils.findRequiredViewAsType(source, R.id.tv_etime, "field 'mTvEtime'", TextView.class);
    // The search icon is the third view routed to `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.im_search, "field 'mImSearch' and method 'onViewClicked'");
    target.mImSearch = Utils.castView(view, R.id.im_search, "field 'mImSearch'", ImageView.class);
    imSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nine numbered text views are display-only bindings and get no listener.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
    target.mText8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 'mText8'", TextView.class);
    target.mText9 = Utils.findRequiredViewAsType(source, R.id.text9, "field 'mText9'", TextView.class);
    // Bound as a field only, with no click handling.
    target.mReMediationConsultation = Utils.findRequiredViewAsType(source, R.id.re_mediation_consultation, "field 'mReMediationConsultation'", RelativeLayout.class);
    // The user row is clickable and, like the icons, goes to `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.re_user, "field 'mReUser' and method 'onViewClicked'");
    target.mReUser = Utils.castView(view, R.id.re_user, "field 'mReUser'", RelativeLayout.class);
    reUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These labels and counters are display-only, bound as fields with no listener.
    target.mReUserData = Utils.findRequiredViewAsType(source, R.id.re_user_data, "field 'mReUserData'", RelativeLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mTvNoData1 = Utils.findRequiredViewAsType(source, R.id.tv_no_data1, "field 'mTvNoData1'", TextView.class);
    target.mTvOnlineMediation = Utils.findRequiredViewAsType(source, R.id.tv_online_mediation, "field 'mTvOnlineMediation'", TextView.class);
    target.mReInclude = Utils.findRequiredViewAsType(source, R.id.re_include, "field 'mReInclude'", RelativeLayout.class);
    target.mTvUserTotal = Utils.findRequiredViewAsType(source, R.id.tv_user_total, "field 'mTvUserTotal'", TextView.class);
    target.mTvMediationTotal = Utils.findRequiredViewAsType(source, R.id.tv_mediation_total, "field 'mTvMediationTotal'", TextView.class);
    target.mUserText1 = Utils.findRequiredViewAsType(source, R.id.user_text1, "field 'mUserText1'", TextView.class);
    target.mUserText2 = Utils.findRequiredViewAsType(source, R.id.user_text2, "field 'mUserText2'", TextView.class);
    target.mUserText3 = Utils.findRequiredViewAsType(source, R.id.user_text3, "field 'mUserText3'", TextView.class);
    target.mUserText4 = Utils.findRequiredViewAsType(source, R.id.user_text4, "field 'mUserText4'", TextView.class);
    // The online row is the fifth clickable view.
    view = Utils.findRequiredView(source, R.id.re_online, "field 'mReOnline' and method 'onViewClicked'");
    target.mReOnline = Utils.castView(view, R.id.re_online, "field 'mReOnline'", RelativeLayout.class);
    reOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The images and the mediation row are display-only bindings.
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'mImageView1'", ImageView.class);
    target.mReMediation = Utils.findRequiredViewAsType(source, R.id.re_mediation, "field 'mReMediation'", RelativeLayout.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
    // A text view can be clickable too. The agency name is the sixth view routed to
    // `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.tv_agencyName, "field 'mTvAgencyName' and method 'onViewClicked'");
    target.mTvAgencyName = Utils.castView(view, R.id.tv_agencyName, "field 'mTvAgencyName'", TextView.class);
    tvAgencyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and its container are looked up last. Their adapter and contents are handled by the
    // activity.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'mRelative'", RelativeLayout.class);
  }

  /**
   * Releases the binding, and may be called only once for each instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    DataReportActivity target = this.target;
    // A second call finds `target` already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared first, so the binding no longer refers to the activity even while the
    // fields below are being reset.
    this.target = null;

    // Every bound field is set back to null, so the activity no longer holds its views after
    // unbinding.
    target.mEaseTitleBar = null;
    target.pieChart = null;
    target.pieChart1 = null;
    target.mImStime = null;
    target.mImEtime = null;
    target.mTvStime = null;
    target.mTvEtime = null;
    target.mImSearch = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mText6 = null;
    target.mText7 = null;
    target.mText8 = null;
    target.mText9 = null;
    target.mReMediationConsultation = null;
    target.mReUser = null;
    target.mReUserData = null;
    target.mTvNoData = null;
    target.mTvNoData1 = null;
    target.mTvOnlineMediation = null;
    target.mReInclude = null;
    target.mTvUserTotal = null;
    target.mTvMediationTotal = null;
    target.mUserText1 = null;
    target.mUserText2 = null;
    target.mUserText3 = null;
    target.mUserText4 = null;
    target.mReOnline = null;
    target.mImageView1 = null;
    target.mReMediation = null;
    target.mImageView2 = null;
    target.mTvAgencyName = null;
    target.mRecyclerView = null;
    target.mRelative = null;

    // Each listener captured `target`, so it is removed from its view. The view is then released,
    // so that neither the view nor its listener keeps the activity reachable.
    imStimeView.setOnClickListener(null);
    imStimeView = null;
    imEtimeView.setOnClickListener(null);
    imEtimeView = null;
    imSearchView.setOnClickListener(null);
    imSearchView = null;
    reUserView.setOnClickListener(null);
    reUserView = null;
    reOnlineView.setOnClickListener(null);
    reOnlineView = null;
    tvAgencyNameView.setOnClickListener(null);
    tvAgencyNameView = null;
  }
}
