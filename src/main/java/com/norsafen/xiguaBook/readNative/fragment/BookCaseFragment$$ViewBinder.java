/*
 * Connects BookCaseFragment's layout to its fields and its click handler. bind looks up nine views
 * in the given source by id and stores each in the matching field of the target. For six of those
 * views it also attaches a listener that forwards the click to target.onClick. unbind sets the
 * same nine fields back to null, so the fields hold views only between a bind and the following
 * unbind.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;

public class BookCaseFragment$$ViewBinder<T extends com.norsafen.xiguaBook.readNative.fragment.BookCaseFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with an error naming the description string when an id is not found
     * in source, so every id here must exist in the inflated layout. castView then converts the
     * view to the field's declared type. The single local view variable is reused for each lookup,
     * and a view's listener is attached right after its field is set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The debouncing listener drops a further click until the current one has been handled and
        // re-enabled on the main thread. All six clickable views share target.onClick, which tells
        // them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_no_connect, "field 'tvNoConnect' and method 'onClick'");
        target.tvNoConnect = finder.castView(view, R.id.tv_no_connect, "field 'tvNoConnect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_person_title_left, "field 'ivPersonTitleLeft' and method 'onClick'");
        target.ivPersonTitleLeft = finder.castView(view, R.id.iv_person_title_left, "field 'ivPersonTitleLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_person_title_right, "field 'ivPersonTitleRight' and method 'onClick'");
        target.ivPersonTitleRight = finder.castView(view, R.id.iv_person_title_right, "field 'ivPersonTitleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The list, the progress bar and the bottom bar only get their fields set; no listener is
        // attached to them.
        view = finder.findRequiredView(source, R.id.rv_bookcase_list, "field 'rvBookcaseList'");
        target.rvBookcaseList = finder.castView(view, R.id.rv_bookcase_list, "field 'rvBookcaseList'");
        view = finder.findRequiredView(source, R.id.pb_bookcase_loading, "field 'pbBookcaseLoading'");
        target.pbBookcaseLoading = finder.castView(view, R.id.pb_bookcase_loading, "field 'pbBookcaseLoading'");
        view = finder.findRequiredView(source, R.id.tv_edit_all_book, "field 'tvEditAllBook' and method 'onClick'");
        target.tvEditAllBook = finder.castView(view, R.id.tv_edit_all_book, "field 'tvEditAllBook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete_book, "field 'tvDeleteBook' and method 'onClick'");
        target.tvDeleteBook = finder.castView(view, R.id.tv_delete_book, "field 'tvDeleteBook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bookcase_edit_bottom, "field 'llBookcaseEditBottom'");
        target.llBookcaseEditBottom = finder.castView(view, R.id.ll_bookcase_edit_bottom, "field 'llBookcaseEditBottom'");
        view = finder.findRequiredView(source, R.id.tv_bookcase_tittle_finish, "field 'tvBookcaseTittleFinish' and method 'onClick'");
        target.tvBookcaseTittleFinish = finder.castView(view, R.id.tv_bookcase_tittle_finish, "field 'tvBookcaseTittleFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared. The listeners set in bind stay on the views and still refer to
     * target for as long as those views exist.
     */
    @Override
    public void unbind(T target) {
        target.tvNoConnect = null;
        target.ivPersonTitleLeft = null;
        target.ivPersonTitleRight = null;
        target.rvBookcaseList = null;
        target.pbBookcaseLoading = null;
        target.tvEditAllBook = null;
        target.tvDeleteBook = null;
        target.llBookcaseEditBottom = null;
        target.tvBookcaseTittleFinish = null;
    }
}
