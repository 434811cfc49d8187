/*
 * Connects ContinueReadingActivity's layout to its view fields once the content view is set. bind
 * finds each required view by id in source, casts it to its field's type and stores it on target.
 * It also wires the back arrow to target.onClick through a DebouncingOnClickListener. unbind
 * clears the same six fields so the activity no longer holds its views, so it must name every
 * field that bind sets.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;

public class ContinueReadingActivity$$ViewBinder<T extends ContinueReadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings are what ButterKnife reports if the id is missing from the layout,
    // so an absent required view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // The clicked view is passed along, so onClick can switch on its id.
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
    view = finder.findRequiredView(source, R.id.pb_continue_read_loading, "field 'pbContinueReadLoading'");
    target.pbContinueReadLoading = finder.castView(view, R.id.pb_continue_read_loading, "field 'pbContinueReadLoading'");
    view = finder.findRequiredView(source, R.id.rv_continue_read, "field 'rvContinueRead'");
    target.rvContinueRead = finder.castView(view, R.id.rv_continue_read, "field 'rvContinueRead'");
  }

  /**
   * Called when the target is unbound. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.tvTittleSearch = null;
    target.pbContinueReadLoading = null;
    target.rvContinueRead = null;
  }
}
