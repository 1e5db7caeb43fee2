package com.example.administrator.haicangtiaojie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.haicangtiaojie.R;

/**
 * Binds MainActivity's annotated views to their layout ids; unbind() clears them again.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.mFragmentHome = Utils.findRequiredViewAsType(source, R.id.fragment_home, "field 'mFragmentHome'", RadioButton.class);
    target.mFragmentOrganization = Utils.findRequiredViewAsType(source, R.id.fragment_organization, "field 'mFragmentOrganization'", RadioButton.class);
    target.mFragmentOnline = Utils.findRequiredViewAsType(source, R.id.fragment_online, "field 'mFragmentOnline'", RadioButton.class);
    target.mFragmentFile = Utils.findRequiredViewAsType(source, R.id.fragment_file, "field 'mFragmentFile'", RadioButton.class);
    target.mFragmentMine = Utils.findRequiredViewAsType(source, R.id.fragment_mine, "field 'mFragmentMine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.mFragmentHome = null;
    target.mFragmentOrganization = null;
    target.mFragmentOnline = null;
    target.mFragmentFile = null;
    target.mFragmentMine = null;
  }
}
