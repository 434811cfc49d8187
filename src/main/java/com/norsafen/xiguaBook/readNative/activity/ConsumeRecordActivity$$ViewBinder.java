/*
 * Connects a ConsumeRecordActivity to its layout: bind finds seven view ids in the source, casts
 * each one to its field's type and assigns it, and makes the back button forward clicks to the
 * activity's onClick. unbind nulls the same seven fields, so the views are usable only between the
 * two calls.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;

public class ConsumeRecordActivity$$ViewBinder<T extends ConsumeRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field description, so the layout must
   * hold all seven views, including the consume-record progress bar and list.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // Repeated taps are filtered by the debouncing listener before doClick reaches the activity.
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
    view = finder.findRequiredView(source, R.id.pb_consume_record_loading, "field 'pbConsumeRecordLoading'");
    target.pbConsumeRecordLoading = finder.castView(view, R.id.pb_consume_record_loading, "field 'pbConsumeRecordLoading'");
    view = finder.findRequiredView(source, R.id.rl_consume_record, "field 'rlConsumeRecord'");
    target.rlConsumeRecord = finder.castView(view, R.id.rl_consume_record, "field 'rlConsumeRecord'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'llNoRecord'");
    target.llNoRecord = finder.castView(view, R.id.ll_no_record, "field 'llNoRecord'");
  }

  /**
   * After this the activity keeps no reference to its views.
   */
  @Override public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.tvTittleSearch = null;
    target.pbConsumeRecordLoading = null;
    target.rlConsumeRecord = null;
    target.llNoRecord = null;
  }
}
