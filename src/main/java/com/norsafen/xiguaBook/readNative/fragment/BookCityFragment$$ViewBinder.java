/*
 * Links BookCityFragment's title bar, tab strip and pager fields to their views by id when the
 * fragment's view is inflated, and clears all six on unbind. Only the search icon gets a click
 * listener, which forwards to the fragment's onClick.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class BookCityFragment$$ViewBinder<T extends BookCityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_book_city_top, "field 'tlBookCityTop'");
    target.tlBookCityTop = finder.castView(view, R.id.tl_book_city_top, "field 'tlBookCityTop'");
    view = finder.findRequiredView(source, R.id.vp_tl_book_city, "field 'vpTlBookCity'");
    target.vpTlBookCity = finder.castView(view, R.id.vp_tl_book_city, "field 'vpTlBookCity'");
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // castView casts to the field's declared type, ImageView here; a layout element of another
    // type fails the cast at bind time.
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    view = finder.findRequiredView(source, R.id.tv_tittle_name, "field 'tvTittleName'");
    target.tvTittleName = finder.castView(view, R.id.tv_tittle_name, "field 'tvTittleName'");
    view = finder.findRequiredView(source, R.id.tv_tittle_right, "field 'tvTittleRight'");
    target.tvTittleRight = finder.castView(view, R.id.tv_tittle_right, "field 'tvTittleRight'");
    view = finder.findRequiredView(source, R.id.tv_tittle_search, "field 'tvTittleSearch' and method 'onClick'");
    target.tvTittleSearch = finder.castView(view, R.id.tv_tittle_search, "field 'tvTittleSearch'");
    // Debounced so a quick second tap is dropped before reaching onClick, which also checks
    // ButtonUtils.isFastDoubleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Run from ButterKnife.unbind in onDestroyView, so the fragment does not hold views from a
    // destroyed layout.
    target.tlBookCityTop = null;
    target.vpTlBookCity = null;
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.tvTittleSearch = null;
  }
}
