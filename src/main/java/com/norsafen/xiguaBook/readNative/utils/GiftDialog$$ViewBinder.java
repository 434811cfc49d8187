/*
 * Wires a GiftDialog's views into its fields and routes four of them to its onClick handler, then
 * clears those fields on unbind. bind looks up each view by resource id in the given source, casts
 * it to the field's type and assigns it. The four clickable views (recharge, reduce, plus, reward)
 * also get a DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind
 * nulls the nine fields that bind filled, so it belongs after a bind of the same target.
 */
package com.norsafen.xiguaBook.readNative.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class GiftDialog$$ViewBinder<T extends GiftDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here instead of
   * leaving a null field; the string argument only names the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_to_recharge, "field 'tvToRecharge' and method 'onClick'");
    target.tvToRecharge = finder.castView(view, R.id.tv_to_recharge, "field 'tvToRecharge'");
    // Clicks pass through DebouncingOnClickListener before reaching target.onClick, which then
    // applies its own fast-repeat check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_gift_list, "field 'rvGiftList'");
    target.rvGiftList = finder.castView(view, R.id.rv_gift_list, "field 'rvGiftList'");
    view = finder.findRequiredView(source, R.id.tv_gift_money_txt, "field 'tvGiftMoneyTxt'");
    target.tvGiftMoneyTxt = finder.castView(view, R.id.tv_gift_money_txt, "field 'tvGiftMoneyTxt'");
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce' and method 'onClick'");
    target.tvReduce = finder.castView(view, R.id.tv_reduce, "field 'tvReduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum'");
    target.tvGiftNum = finder.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'");
    view = finder.findRequiredView(source, R.id.tv_plus, "field 'tvPlus' and method 'onClick'");
    target.tvPlus = finder.castView(view, R.id.tv_plus, "field 'tvPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onClick'");
    target.tvReward = finder.castView(view, R.id.tv_reward, "field 'tvReward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'tvNeedPay'");
    target.tvNeedPay = finder.castView(view, R.id.tv_need_pay, "field 'tvNeedPay'");
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvBalance = null;
    target.tvToRecharge = null;
    target.rvGiftList = null;
    target.tvGiftMoneyTxt = null;
    target.tvReduce = null;
    target.tvGiftNum = null;
    target.tvPlus = null;
    target.tvReward = null;
    target.tvNeedPay = null;
  }
}
