/*
 * Wires the book-list screen's views into its activity. bind looks up five required views by id,
 * casts each into the matching field of the target, and attaches click listeners to the back icon
 * and the right-hand title text that forward to the target's onClick. unbind clears the same five
 * fields, so they are null after it runs.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class BookListActivity$$ViewBinder<T extends com.norsafen.xiguaBook.readNative.activity.BookListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the error ButterKnife raises when
    // the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // on top of the activity's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle_name, "field 'tvTittleName'");
    target.tvTittleName = finder.castView(view, R.id.tv_tittle_name, "field 'tvTittleName'");
    view = finder.findRequiredView(source, R.id.tv_tittle_right, "field 'tvTittleRight' and method 'onClick'");
    target.tvTittleRight = finder.castView(view, R.id.tv_tittle_right, "field 'tvTittleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_book_list, "field 'rlBookList'");
    target.rlBookList = finder.castView(view, R.id.rl_book_list, "field 'rlBookList'");
    view = finder.findRequiredView(source, R.id.pb_book_list_loading, "field 'pbBookListLoading'");
    target.pbBookListLoading = finder.castView(view, R.id.pb_book_list_loading, "field 'pbBookListLoading'");
  }

  @Override public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.rlBookList = null;
    target.pbBookListLoading = null;
  }
}
