/*
 * Connects BookCityCategoryFragment's annotated fields to views in its inflated layout. bind looks
 * up six views by id, casts each into the matching field, and hooks the no-connection text and the
 * two channel buttons to the fragment's onClick. unbind clears the same six fields, so the
 * fragment keeps no view references once ButterKnife.unbind runs in onDestroyView.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class BookCityCategoryFragment$$ViewBinder<T extends BookCityCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes bind fail with the quoted description if the layout lacks this id, so
    // every id looked up here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_no_connect, "field 'tvNoConnect' and method 'onClick'");
    target.tvNoConnect = finder.castView(view, R.id.tv_no_connect, "field 'tvNoConnect'");
    // DebouncingOnClickListener drops a click that follows another too closely; the fragment's
    // onClick adds its own ButtonUtils double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bookstore_book_category_name, "field 'tvBookstoreBookCategoryName'");
    target.tvBookstoreBookCategoryName = finder.castView(view, R.id.tv_bookstore_book_category_name, "field 'tvBookstoreBookCategoryName'");
    view = finder.findRequiredView(source, R.id.tv_bookstore_book_category_women, "field 'tvBookstoreBookCategoryWomen' and method 'onClick'");
    target.tvBookstoreBookCategoryWomen = finder.castView(view, R.id.tv_bookstore_book_category_women, "field 'tvBookstoreBookCategoryWomen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bookstore_book_category_men, "field 'tvBookstoreBookCategoryMen' and method 'onClick'");
    target.tvBookstoreBookCategoryMen = finder.castView(view, R.id.tv_bookstore_book_category_men, "field 'tvBookstoreBookCategoryMen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_bookstore_category, "field 'rvBookstoreCategory'");
    target.rvBookstoreCategory = finder.castView(view, R.id.rv_bookstore_category, "field 'rvBookstoreCategory'");
    view = finder.findRequiredView(source, R.id._nsv_bookstore_category, "field 'NsvBookstoreCategory'");
    target.NsvBookstoreCategory = finder.castView(view, R.id._nsv_bookstore_category, "field 'NsvBookstoreCategory'");
  }

  @Override
  public void unbind(T target) {
    // After these nulls, code that touches the fields must null-check them, as lazyLoad does for
    // tvNoConnect.
    target.tvNoConnect = null;
    target.tvBookstoreBookCategoryName = null;
    target.tvBookstoreBookCategoryWomen = null;
    target.tvBookstoreBookCategoryMen = null;
    target.rvBookstoreCategory = null;
    target.NsvBookstoreCategory = null;
  }
}
