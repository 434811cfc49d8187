/*
 * Binds the chapter-list screen's views to the activity's fields and clears them again. bind looks
 * up each view by id in the source, casts it to the field's type and stores it on the target. It
 * also routes clicks on the back button and the sort icon to the target's onClick. unbind clears
 * the same eleven fields. bind must run after the layout is inflated, because every lookup is
 * required and fails when its id is absent.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.FastScroller;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;

/**
 * Bound to BookChapterActivity and its subclasses, so it can assign the activity's package-private
 * view fields directly.
 */
public class BookChapterActivity$$ViewBinder<T extends BookChapterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. castView only changes the static type, so a listener
    // set right after a cast lands on the view that was just stored.
    View view;
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // The debouncing listener ignores clicks that repeat in quick succession before passing the
    // click to onClick, which applies its own fast-double-click check as well.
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
    view = finder.findRequiredView(source, R.id.tv_book_chapter_pages, "field 'tvBookChapterPages'");
    target.tvBookChapterPages = finder.castView(view, R.id.tv_book_chapter_pages, "field 'tvBookChapterPages'");
    view = finder.findRequiredView(source, R.id.tv_book_chapter_next_page, "field 'tvBookChapterNextPage'");
    target.tvBookChapterNextPage = finder.castView(view, R.id.tv_book_chapter_next_page, "field 'tvBookChapterNextPage'");
    view = finder.findRequiredView(source, R.id.tv_book_chapter_count, "field 'tvBookChapterCount'");
    target.tvBookChapterCount = finder.castView(view, R.id.tv_book_chapter_count, "field 'tvBookChapterCount'");
    view = finder.findRequiredView(source, R.id.tv_book_chapter_previous_page, "field 'tvBookChapterPreviousPage'");
    target.tvBookChapterPreviousPage = finder.castView(view, R.id.tv_book_chapter_previous_page, "field 'tvBookChapterPreviousPage'");
    view = finder.findRequiredView(source, R.id.rv_book_chapter, "field 'rvBookChapter'");
    target.rvBookChapter = finder.castView(view, R.id.rv_book_chapter, "field 'rvBookChapter'");
    view = finder.findRequiredView(source, R.id.fs_book_chapter, "field 'fsBookChapter'");
    target.fsBookChapter = finder.castView(view, R.id.fs_book_chapter, "field 'fsBookChapter'");
    // The sort icon shares the back button's onClick, and the activity tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.iv_chapter_sort, "field 'ivChapterSort' and method 'onClick'");
    target.ivChapterSort = finder.castView(view, R.id.iv_chapter_sort, "field 'ivChapterSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_book_chapter_loading, "field 'pbBookChapterLoading'");
    target.pbBookChapterLoading = finder.castView(view, R.id.pb_book_chapter_loading, "field 'pbBookChapterLoading'");
  }

  /**
   * Clears every field that bind set, so the target no longer refers to the views. The click
   * listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.tvBookChapterPages = null;
    target.tvBookChapterNextPage = null;
    target.tvBookChapterCount = null;
    target.tvBookChapterPreviousPage = null;
    target.rvBookChapter = null;
    target.fsBookChapter = null;
    target.ivChapterSort = null;
    target.pbBookChapterLoading = null;
  }
}
