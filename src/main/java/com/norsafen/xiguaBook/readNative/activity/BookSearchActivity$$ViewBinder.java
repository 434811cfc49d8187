/*
 * Binds the search screen's views to the fields of a BookSearchActivity and releases them again.
 * bind looks up each view by id in source through finder, casts it to the field's declared type
 * and stores it on target. The back, clear and search icons also get a click listener that
 * forwards to target.onClick. unbind sets the same eleven fields back to null.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;

public class BookSearchActivity$$ViewBinder<T extends com.norsafen.xiguaBook.readNative.activity.BookSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every view listed in bind must exist in the layout. The description also names onClick
    // because this view gets a listener just below.
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The
    // activity's onClick also checks ButtonUtils, so a click passes two filters before it acts.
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
    view = finder.findRequiredView(source, R.id.iv_book_search_clean, "field 'ivBookSearchClean' and method 'onClick'");
    target.ivBookSearchClean = finder.castView(view, R.id.iv_book_search_clean, "field 'ivBookSearchClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is stored without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.iv_book_search, "field 'ivBookSearch' and method 'onClick'");
    target.ivBookSearch = finder.castView(view, R.id.iv_book_search, "field 'ivBookSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_book_hot_search, "field 'rvBookHotSearch'");
    target.rvBookHotSearch = finder.castView(view, R.id.rv_book_hot_search, "field 'rvBookHotSearch'");
    view = finder.findRequiredView(source, R.id.pb_search_loading, "field 'pbSearchLoading'");
    target.pbSearchLoading = finder.castView(view, R.id.pb_search_loading, "field 'pbSearchLoading'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.rl_book_list, "field 'rlBookList'");
    target.rlBookList = finder.castView(view, R.id.rl_book_list, "field 'rlBookList'");
    view = finder.findRequiredView(source, R.id.tv_search_count, "field 'tvSearchCount'");
    target.tvSearchCount = finder.castView(view, R.id.tv_search_count, "field 'tvSearchCount'");
  }

  /**
   * After unbind these fields stay null until bind runs again, so the activity must not touch them
   * in between.
   */
  @Override
  public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.ivBookSearchClean = null;
    target.viewLine = null;
    target.ivBookSearch = null;
    target.rvBookHotSearch = null;
    target.pbSearchLoading = null;
    target.editSearch = null;
    target.rlBookList = null;
    target.tvSearchCount = null;
  }
}
