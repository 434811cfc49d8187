/*
 * Binds the twelve view fields of a RechargeActivity to views looked up by resource id in the
 * source. It also attaches debounced click listeners to the back icon and the commit button, and
 * both listeners forward to the activity's onClick. bind must run after the layout is set, because
 * findRequiredView throws when an id is absent. unbind nulls the same twelve fields, so the
 * activity must not touch them afterwards.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up once, and that same View is cast into the field. The description string
   * only names the field or method in the error raised when the view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // DebouncingOnClickListener drops a click that arrives right after another one. onClick then
    // applies its own fast-double-click check as a second filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle_name, "field 'tvTittleName'");
    target.tvTittleName = finder.castView(view, R.id.tv_tittle_name, "field 'tvTittleName'");
    view = finder.findRequiredView(source, R.id.tv_tittle_right, "field 'tvTittleRight'");
    target.tvTittleRight = finder.castView(view, R.id.tv_tittle_right, "field 'tvTittleRight'");
    view = finder.findRequiredView(source, R.id.tv_tittle_search, "field 'tvTittleSearch'");
    target.tvTittleSearch = finder.castView(view, R.id.tv_tittle_search, "field 'tvTittleSearch'");
    view = finder.findRequiredView(source, R.id.ll_tittle, "field 'llTittle'");
    target.llTittle = finder.castView(view, R.id.ll_tittle, "field 'llTittle'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    // This is the second view that gets a listener. Both listeners call the same onClick, which
    // tells the two views apart by their id.
    view = finder.findRequiredView(source, R.id.tv_chapter_commit, "field 'tvChapterCommit' and method 'onClick'");
    target.tvChapterCommit = finder.castView(view, R.id.tv_chapter_commit, "field 'tvChapterCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bookstore_chapter_bottom, "field 'llBookstoreChapterBottom'");
    target.llBookstoreChapterBottom = finder.castView(view, R.id.ll_bookstore_chapter_bottom, "field 'llBookstoreChapterBottom'");
    view = finder.findRequiredView(source, R.id.tv_bookstore_balance, "field 'tvBookstoreBalance'");
    target.tvBookstoreBalance = finder.castView(view, R.id.tv_bookstore_balance, "field 'tvBookstoreBalance'");
    view = finder.findRequiredView(source, R.id.rv_bookstore_recharge_money, "field 'rvBookstoreRechargeMoney'");
    target.rvBookstoreRechargeMoney = finder.castView(view, R.id.rv_bookstore_recharge_money, "field 'rvBookstoreRechargeMoney'");
    view = finder.findRequiredView(source, R.id.tv_zongji1, "field 'tvZongji1'");
    target.tvZongji1 = finder.castView(view, R.id.tv_zongji1, "field 'tvZongji1'");
    view = finder.findRequiredView(source, R.id.tv_bookstore_recharge_money, "field 'tvBookstoreRechargeMoney'");
    target.tvBookstoreRechargeMoney = finder.castView(view, R.id.tv_bookstore_recharge_money, "field 'tvBookstoreRechargeMoney'");
  }

  /**
   * Clears exactly the fields that bind set, releasing the view references. The click listeners
   * already set on those views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.tvTittleSearch = null;
    target.llTittle = null;
    target.tvAllMoney = null;
    target.tvChapterCommit = null;
    target.llBookstoreChapterBottom = null;
    target.tvBookstoreBalance = null;
    target.rvBookstoreRechargeMoney = null;
    target.tvZongji1 = null;
    target.tvBookstoreRechargeMoney = null;
  }
}
