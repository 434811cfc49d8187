/*
 * Wires the recharge record screen's views into a RechargeRecordActivity once its layout is set.
 * bind looks up each id, casts the view into the matching field, and hooks the back arrow to the
 * activity's onClick. unbind clears the same seven fields.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class RechargeRecordActivity$$ViewBinder<T extends RechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is absent, so the layout must
    // contain every id listed here. The text names both the field and the method this view feeds.
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before it forwards
    // the view to the activity's onClick.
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
    view = finder.findRequiredView(source, R.id.pb_recharge_record_loading, "field 'pbRechargeRecordLoading'");
    target.pbRechargeRecordLoading = finder.castView(view, R.id.pb_recharge_record_loading, "field 'pbRechargeRecordLoading'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'llNoRecord'");
    target.llNoRecord = finder.castView(view, R.id.ll_no_record, "field 'llNoRecord'");
    view = finder.findRequiredView(source, R.id.rl_recharge_record, "field 'rlRechargeRecord'");
    target.rlRechargeRecord = finder.castView(view, R.id.rl_recharge_record, "field 'rlRechargeRecord'");
  }

  /**
   * Only the fields are nulled here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.tvTittleSearch = null;
    target.pbRechargeRecordLoading = null;
    target.llNoRecord = null;
    target.rlRechargeRecord = null;
  }
}
