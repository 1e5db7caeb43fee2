package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;

/**
 * Binds ImageMaxActivity's annotated views to their layout ids and wires its click handlers;
 * unbind() clears them again.
 */
public class ImageMaxActivity_ViewBinding implements Unbinder {
  private ImageMaxActivity target;

  private View viewImage;

  @UiThread
  public ImageMaxActivity_ViewBinding(ImageMaxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageMaxActivity_ViewBinding(final ImageMaxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onViewClicked'");
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageMaxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
