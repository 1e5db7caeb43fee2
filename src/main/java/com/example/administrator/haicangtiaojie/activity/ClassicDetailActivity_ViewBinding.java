package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds ClassicDetailActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class ClassicDetailActivity_ViewBinding implements Unbinder {
  private ClassicDetailActivity target;

  private View viewTvLike;

  private View viewTvComment;

  private View viewReAdjuster;

  private View viewMeComment;

  @UiThread
  public ClassicDetailActivity_ViewBinding(ClassicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassicDetailActivity_ViewBinding(final ClassicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mReComment = Utils.findRequiredViewAsType(source, R.id.re_comment, "field 'mReComment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onViewClicked'");
    target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
    viewTvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_adjuster, "field 'mReAdjuster' and method 'onViewClicked'");
    target.mReAdjuster = Utils.castView(view, R.id.re_adjuster, "field 'mReAdjuster'", RelativeLayout.class);
    viewReAdjuster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mHeadImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.me_comment, "method 'onViewClicked'");
    viewMeComment = view;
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
    ClassicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mReComment = null;
    target.mTvLike = null;
    target.mTvComment = null;
    target.mReAdjuster = null;
    target.mHeadImage = null;

    viewTvLike.setOnClickListener(null);
    viewTvLike = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewReAdjuster.setOnClickListener(null);
    viewReAdjuster = null;
    viewMeComment.setOnClickListener(null);
    viewMeComment = null;
  }
}
