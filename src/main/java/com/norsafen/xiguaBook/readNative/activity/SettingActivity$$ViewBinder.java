/*
 * Connects SettingActivity's fields and click handling to its layout. bind finds each id, casts
 * the view into its field and routes clicks from six views to the activity's single onClick, which
 * tells them apart by view id. unbind clears the seven fields.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws with its description when the id is missing, so every id here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle_name, "field 'tvTittleName'");
    target.tvTittleName = finder.castView(view, R.id.tv_tittle_name, "field 'tvTittleName'");
    view = finder.findRequiredView(source, R.id.tv_tittle_right, "field 'tvTittleRight'");
    target.tvTittleRight = finder.castView(view, R.id.tv_tittle_right, "field 'tvTittleRight'");
    view = finder.findRequiredView(source, R.id.tv_tittle_search, "field 'tvTittleSearch'");
    target.tvTittleSearch = finder.castView(view, R.id.tv_tittle_search, "field 'tvTittleSearch'");
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache'");
    target.tvClearCache = finder.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'");
    view = finder.findRequiredView(source, R.id.tv_about_our, "field 'tvAboutOur' and method 'onClick'");
    target.tvAboutOur = finder.castView(view, R.id.tv_about_our, "field 'tvAboutOur'");
    // Every listener here is a DebouncingOnClickListener, so quick repeat clicks are filtered
    // before the activity's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onClick'");
    target.tvLoginOut = finder.castView(view, R.id.tv_login_out, "field 'tvLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last three views get a listener but no field. The activity keeps no reference to them
    // and only reacts to their clicks.
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clean_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_read_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind are not removed; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.tvTittleSearch = null;
    target.tvClearCache = null;
    target.tvAboutOur = null;
    target.tvLoginOut = null;
  }
}
