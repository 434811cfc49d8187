/*
 * Wires BookRecommendFragment's layout views into its fields and click handling, then releases
 * them again. ButterKnife.bind, called from the fragment's onCreateView, reaches bind. bind looks
 * up ten views by id in the inflated layout, casts each one to its field's type and stores it on
 * the target. Four of these views also forward clicks to the fragment's single onClick.
 * ButterKnife.unbind, called from onDestroyView, reaches unbind, which clears the same ten fields,
 * so bind must run before the fragment touches any of them.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class BookRecommendFragment$$ViewBinder<T extends BookRecommendFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the layout lacks one of these ids, binding fails here with
        // the quoted description naming the field, instead of leaving a null field for later code
        // to hit.
        view = finder.findRequiredView(source, R.id.tv_no_connect, "field 'tvNoConnect'");
        target.tvNoConnect = finder.castView(view, R.id.tv_no_connect, "field 'tvNoConnect'");
        view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack'");
        target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
        view = finder.findRequiredView(source, R.id.tv_tittle_name, "field 'tvTittleName'");
        target.tvTittleName = finder.castView(view, R.id.tv_tittle_name, "field 'tvTittleName'");
        view = finder.findRequiredView(source, R.id.tv_tittle_right, "field 'tvTittleRight'");
        target.tvTittleRight = finder.castView(view, R.id.tv_tittle_right, "field 'tvTittleRight'");
        view = finder.findRequiredView(source, R.id.tv_tittle_search, "field 'tvTittleSearch' and method 'onClick'");
        target.tvTittleSearch = finder.castView(view, R.id.tv_tittle_search, "field 'tvTittleSearch'");
        // The search, sign-in, invitation and VIP views all use this pattern. The debouncing
        // listener drops clicks that come too soon after an accepted one. The fragment's onClick
        // then applies its own ButtonUtils double-click check and dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sign_in_every_day, "field 'tvSignInEveryDay' and method 'onClick'");
        target.tvSignInEveryDay = finder.castView(view, R.id.tv_sign_in_every_day, "field 'tvSignInEveryDay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_invitation_a_prize, "field 'tvInvitationAPrize' and method 'onClick'");
        target.tvInvitationAPrize = finder.castView(view, R.id.tv_invitation_a_prize, "field 'tvInvitationAPrize'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'onClick'");
        target.tvOpenVip = finder.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list and its scroll container are bound without listeners; the fragment sets up the
        // list's adapter and item clicks itself in initView.
        view = finder.findRequiredView(source, R.id.rv_book_recommend, "field 'rvBookRecommend'");
        target.rvBookRecommend = finder.castView(view, R.id.rv_book_recommend, "field 'rvBookRecommend'");
        view = finder.findRequiredView(source, R.id.nsv_book_recommend, "field 'nsvBookRecommend'");
        target.nsvBookRecommend = finder.castView(view, R.id.nsv_book_recommend, "field 'nsvBookRecommend'");
    }

    @Override
    public void unbind(T target) {
        target.tvNoConnect = null;
        target.ivTittleBack = null;
        target.tvTittleName = null;
        target.tvTittleRight = null;
        target.tvTittleSearch = null;
        target.tvSignInEveryDay = null;
        target.tvInvitationAPrize = null;
        target.tvOpenVip = null;
        target.rvBookRecommend = null;
        target.nsvBookRecommend = null;
    }
}
