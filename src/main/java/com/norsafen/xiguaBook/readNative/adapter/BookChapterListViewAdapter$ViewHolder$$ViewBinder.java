/*
 * Fills a ViewHolder's two fields with the chapter-name text and free-flag image found in a row
 * view, and nulls them on unbind. findRequiredView throws if the row layout lacks either id.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norsafen.xiguaBook.R;

public class BookChapterListViewAdapter$ViewHolder$$ViewBinder<T extends BookChapterListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_book_chapter_name, "field 'tvBookChapterName'");
        target.tvBookChapterName = finder.castView(view, R.id.tv_book_chapter_name, "field 'tvBookChapterName'");
        view = finder.findRequiredView(source, R.id.iv_book_chapter_free, "field 'ivBookChapterFree'");
        target.ivBookChapterFree = finder.castView(view, R.id.iv_book_chapter_free, "field 'ivBookChapterFree'");
    }

    @Override
    public void unbind(T target) {
        target.tvBookChapterName = null;
        target.ivBookChapterFree = null;
    }
}
