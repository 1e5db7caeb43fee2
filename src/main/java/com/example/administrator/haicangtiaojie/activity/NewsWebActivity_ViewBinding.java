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

/**
 * Binds NewsWebActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class NewsWebActivity_ViewBinding implements Unbinder {
  private NewsWebActivity target;

  private View viewTvComment;

  private View viewTvLike;

  private View viewMeCommend;

  @UiThread
  public NewsWebActivity_ViewBinding(NewsWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsWebActivity_ViewBinding(final NewsWebActivity target, View source) {
    this.target = target;

    View view;
    target.mEaseTitleBar = Utils.findRequiredViewAsType(source, R.id.easeTitleBar, "field 'mEaseTitleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onViewClicked'");
    target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
    viewTvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mReCommend = Utils.findRequiredViewAsType(source, R.id.re_commend, "field 'mReCommend'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.me_commend, "method 'onViewClicked'");
    viewMeCommend = view;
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
    NewsWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEaseTitleBar = null;
    target.mTvComment = null;
    target.mTvLike = null;
    target.mReCommend = null;
    target.mProgressBar = null;
    target.mWebView = null;

    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewTvLike.setOnClickListener(null);
    viewTvLike = null;
    viewMeCommend.setOnClickListener(null);
    viewMeCommend = null;
  }
}
