/*
 * Fills the recharge fragment's view fields from its inflated layout and sends clicks on the
 * commit button to the fragment's onClick. ButterKnife.bind in the fragment's onCreateView leads
 * to bind, and ButterKnife.unbind in onDestroyView leads to unbind, so the fields are non-null
 * only between those two calls.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class BookCityRechargeFragment$$ViewBinder<T extends com.norsafen.xiguaBook.readNative.fragment.BookCityRechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView looks the id up under source and fails with the quoted description if
    // the layout lacks it. castView then casts to the field's declared type, so a layout view of
    // another type also fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_bookstore_balance, "field 'tvBookstoreBalance'");
    target.tvBookstoreBalance = finder.castView(view, R.id.tv_bookstore_balance, "field 'tvBookstoreBalance'");
    view = finder.findRequiredView(source, R.id.rv_bookstore_recharge_money, "field 'rvBookstoreRechargeMoney'");
    target.rvBookstoreRechargeMoney = finder.castView(view, R.id.rv_bookstore_recharge_money, "field 'rvBookstoreRechargeMoney'");
    view = finder.findRequiredView(source, R.id.tv_bookstore_recharge_money, "field 'tvBookstoreRechargeMoney'");
    target.tvBookstoreRechargeMoney = finder.castView(view, R.id.tv_bookstore_recharge_money, "field 'tvBookstoreRechargeMoney'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_chapter_commit, "field 'tvChapterCommit' and method 'onClick'");
    target.tvChapterCommit = finder.castView(view, R.id.tv_chapter_commit, "field 'tvChapterCommit'");
    // The debouncing listener forwards to the fragment's onClick, which applies its own fast-click
    // check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bookstore_chapter_bottom, "field 'llBookstoreChapterBottom'");
    target.llBookstoreChapterBottom = finder.castView(view, R.id.ll_bookstore_chapter_bottom, "field 'llBookstoreChapterBottom'");
    view = finder.findRequiredView(source, R.id.tv_zongji1, "field 'tvZongji1'");
    target.tvZongji1 = finder.castView(view, R.id.tv_zongji1, "field 'tvZongji1'");
  }

  @Override
  public void unbind(T target) {
    target.tvBookstoreBalance = null;
    target.rvBookstoreRechargeMoney = null;
    target.tvBookstoreRechargeMoney = null;
    target.tvAllMoney = null;
    target.tvChapterCommit = null;
    target.llBookstoreChapterBottom = null;
    target.tvZongji1 = null;
  }
}
