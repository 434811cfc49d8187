/*
 * Connects BookCityHomeFragment's inflated layout to its fields and to its click handler, and
 * disconnects them again. bind looks up 24 views by resource id in source, casts each one to the
 * type of its field and stores it on the target. For 11 of those views it also installs a listener
 * that forwards the click to target.onClick. unbind sets the same 24 fields back to null. The
 * fragment calls ButterKnife.bind in onCreateView after inflating, and ButterKnife.unbind in
 * onDestroyView, so the fields are only non-null between those two calls.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norsafen.xiguaBook.R;

/**
 * T is bounded by BookCityHomeFragment so the binder can assign the fragment's fields directly.
 * That works because those fields are package-private and this class is in the same package;
 * making a bound field private would stop this code compiling.
 */
public class BookCityHomeFragment$$ViewBinder<T extends BookCityHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // One local is reused for every lookup. Each castView and setOnClickListener acts on the
      // most recent findRequiredView, so a find/cast pair must stay adjacent and use the same id.
      View view;
      // findRequiredView throws when the id is not present under source, and the quoted
      // description only feeds that error message. Every id in this method must therefore exist in
      // fragment_book_city_home, or onCreateView fails.
      view = finder.findRequiredView(source, R.id.tv_no_connect, "field 'tvNoConnect' and method 'onClick'");
      // castView converts the found view to the declared field type, here TextView. If the layout
      // puts a different widget class under this id, it fails with the field description instead
      // of assigning.
      target.tvNoConnect = finder.castView(view, R.id.tv_no_connect, "field 'tvNoConnect'");
      // The listener goes on the same view that was just found. DebouncingOnClickListener filters
      // rapid repeat clicks before doClick runs, and the fragment adds its own isFastDoubleClick
      // check on top of that.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            // All 11 listeners forward to the single onClick(View), which tells the views apart by
            // their id. A new clickable view needs its id in the @OnClick list and a matching case
            // in that switch.
            target.onClick(p0);
          }
        });
      // The banner is only stored, with no listener. castView checks it against the field's
      // ConvenientBanner type.
      view = finder.findRequiredView(source, R.id.cb_bookstore_home, "field 'cbBookstoreHome'");
      target.cbBookstoreHome = finder.castView(view, R.id.cb_bookstore_home, "field 'cbBookstoreHome'");
      view = finder.findRequiredView(source, R.id.tv_bookstore_book_new, "field 'tvBookstoreBookNew' and method 'onClick'");
      target.tvBookstoreBookNew = finder.castView(view, R.id.tv_bookstore_book_new, "field 'tvBookstoreBookNew'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_bookstore_book_finish, "field 'tvBookstoreBookFinish' and method 'onClick'");
      target.tvBookstoreBookFinish = finder.castView(view, R.id.tv_bookstore_book_finish, "field 'tvBookstoreBookFinish'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_bookstore_book_hot, "field 'tvBookstoreBookHot' and method 'onClick'");
      target.tvBookstoreBookHot = finder.castView(view, R.id.tv_bookstore_book_hot, "field 'tvBookstoreBookHot'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_bookstore_book_free, "field 'tvBookstoreBookFree' and method 'onClick'");
      target.tvBookstoreBookFree = finder.castView(view, R.id.tv_bookstore_book_free, "field 'tvBookstoreBookFree'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_bookstore_book_short, "field 'tvBookstoreBookShort' and method 'onClick'");
      target.tvBookstoreBookShort = finder.castView(view, R.id.tv_bookstore_book_short, "field 'tvBookstoreBookShort'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_bookstore_today_recommend, "field 'tvBookstoreTodayRecommend' and method 'onClick'");
      target.tvBookstoreTodayRecommend = finder.castView(view, R.id.tv_bookstore_today_recommend, "field 'tvBookstoreTodayRecommend'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      // Each hot section is bound as a header text, a RecyclerView and a "more" link. Only the
      // link gets a click listener.
      view = finder.findRequiredView(source, R.id.tv_bookstore_women_hot_top_txt, "field 'tvBookstoreWomenHotTopTxt'");
      target.tvBookstoreWomenHotTopTxt = finder.castView(view, R.id.tv_bookstore_women_hot_top_txt, "field 'tvBookstoreWomenHotTopTxt'");
      view = finder.findRequiredView(source, R.id.rv_bookstore_home_women_hot, "field 'rvBookstoreHomeWomenHot'");
      target.rvBookstoreHomeWomenHot = finder.castView(view, R.id.rv_bookstore_home_women_hot, "field 'rvBookstoreHomeWomenHot'");
      view = finder.findRequiredView(source, R.id.tv_bookstore_women_hot_more, "field 'tvBookstoreWomenHotMore' and method 'onClick'");
      target.tvBookstoreWomenHotMore = finder.castView(view, R.id.tv_bookstore_women_hot_more, "field 'tvBookstoreWomenHotMore'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_bookstore_men_hot_top_txt, "field 'tvBookstoreMenHotTopTxt'");
      target.tvBookstoreMenHotTopTxt = finder.castView(view, R.id.tv_bookstore_men_hot_top_txt, "field 'tvBookstoreMenHotTopTxt'");
      view = finder.findRequiredView(source, R.id.rv_bookstore_home_men_hot, "field 'rvBookstoreHomeMenHot'");
      target.rvBookstoreHomeMenHot = finder.castView(view, R.id.rv_bookstore_home_men_hot, "field 'rvBookstoreHomeMenHot'");
      view = finder.findRequiredView(source, R.id.tv_bookstore_men_hot_more, "field 'tvBookstoreMenHotMore' and method 'onClick'");
      target.tvBookstoreMenHotMore = finder.castView(view, R.id.tv_bookstore_men_hot_more, "field 'tvBookstoreMenHotMore'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      // The recommend list is bound on its own, with no header or "more" view of its own.
      view = finder.findRequiredView(source, R.id.rv_bookstore_home_recommend, "field 'rvBookstoreHomeRecommend'");
      target.rvBookstoreHomeRecommend = finder.castView(view, R.id.rv_bookstore_home_recommend, "field 'rvBookstoreHomeRecommend'");
      view = finder.findRequiredView(source, R.id.tv_bookstore_finish_book_top_txt, "field 'tvBookstoreFinishBookTopTxt'");
      target.tvBookstoreFinishBookTopTxt = finder.castView(view, R.id.tv_bookstore_finish_book_top_txt, "field 'tvBookstoreFinishBookTopTxt'");
      view = finder.findRequiredView(source, R.id.rv_bookstore_home_finish_book, "field 'rvBookstoreHomeFinishBook'");
      target.rvBookstoreHomeFinishBook = finder.castView(view, R.id.rv_bookstore_home_finish_book, "field 'rvBookstoreHomeFinishBook'");
      view = finder.findRequiredView(source, R.id.tv_bookstore_home_finish_book_more, "field 'tvBookstoreHomeFinishBookMore' and method 'onClick'");
      target.tvBookstoreHomeFinishBookMore = finder.castView(view, R.id.tv_bookstore_home_finish_book_more, "field 'tvBookstoreHomeFinishBookMore'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_bookstore_serial_book_top_txt, "field 'tvBookstoreSerialBookTopTxt'");
      target.tvBookstoreSerialBookTopTxt = finder.castView(view, R.id.tv_bookstore_serial_book_top_txt, "field 'tvBookstoreSerialBookTopTxt'");
      view = finder.findRequiredView(source, R.id.rv_bookstore_home_serial_book, "field 'rvBookstoreHomeSerialBook'");
      target.rvBookstoreHomeSerialBook = finder.castView(view, R.id.rv_bookstore_home_serial_book, "field 'rvBookstoreHomeSerialBook'");
      view = finder.findRequiredView(source, R.id.tv_bookstore_home_serial_book_more, "field 'tvBookstoreHomeSerialBookMore' and method 'onClick'");
      target.tvBookstoreHomeSerialBookMore = finder.castView(view, R.id.tv_bookstore_home_serial_book_more, "field 'tvBookstoreHomeSerialBookMore'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.rv_bookstore_home_free_book, "field 'rvBookstoreHomeFreeBook'");
      target.rvBookstoreHomeFreeBook = finder.castView(view, R.id.rv_bookstore_home_free_book, "field 'rvBookstoreHomeFreeBook'");
      // Despite its rv prefix, this field is declared as TextView, so the layout element under
      // this id must be a TextView for castView to succeed.
      view = finder.findRequiredView(source, R.id.rv_bookstore_today_racking_top_txt, "field 'rvBookstoreTodayRackingTopTxt'");
      target.rvBookstoreTodayRackingTopTxt = finder.castView(view, R.id.rv_bookstore_today_racking_top_txt, "field 'rvBookstoreTodayRackingTopTxt'");
      view = finder.findRequiredView(source, R.id.rv_bookstore_home_today_racking, "field 'rvBookstoreHomeTodayRacking'");
      target.rvBookstoreHomeTodayRacking = finder.castView(view, R.id.rv_bookstore_home_today_racking, "field 'rvBookstoreHomeTodayRacking'");
    }

    /**
     * Nulls every field that bind assigned, in the same order. Listeners set in bind stay on the
     * view objects themselves. After this the fragment's null checks, such as those on tvNoConnect
     * and cbBookstoreHome, see null until the next bind.
     */
    @Override
    public void unbind(T target) {
      target.tvNoConnect = null;
      target.cbBookstoreHome = null;
      target.tvBookstoreBookNew = null;
      target.tvBookstoreBookFinish = null;
      target.tvBookstoreBookHot = null;
      target.tvBookstoreBookFree = null;
      target.tvBookstoreBookShort = null;
      target.tvBookstoreTodayRecommend = null;
      target.tvBookstoreWomenHotTopTxt = null;
      target.rvBookstoreHomeWomenHot = null;
      target.tvBookstoreWomenHotMore = null;
      target.tvBookstoreMenHotTopTxt = null;
      target.rvBookstoreHomeMenHot = null;
      target.tvBookstoreMenHotMore = null;
      target.rvBookstoreHomeRecommend = null;
      target.tvBookstoreFinishBookTopTxt = null;
      target.rvBookstoreHomeFinishBook = null;
      target.tvBookstoreHomeFinishBookMore = null;
      target.tvBookstoreSerialBookTopTxt = null;
      target.rvBookstoreHomeSerialBook = null;
      target.tvBookstoreHomeSerialBookMore = null;
      target.rvBookstoreHomeFreeBook = null;
      target.rvBookstoreTodayRackingTopTxt = null;
      target.rvBookstoreHomeTodayRacking = null;
    }
  }
