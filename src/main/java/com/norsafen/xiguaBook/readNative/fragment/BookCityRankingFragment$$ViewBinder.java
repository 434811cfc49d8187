/*
 * Binds the ranking fragment's seven view fields from its inflated layout and clears them again.
 * bind looks up each id in the source, casts the view into the matching field and, for the two
 * "more" text views, also attaches a click listener that forwards to the fragment's onClick.
 * unbind sets every one of those fields back to null, so the fragment keeps no views after its own
 * view is torn down.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class BookCityRankingFragment$$ViewBinder<T extends BookCityRankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error for an id that is not in the layout; the quoted
    // description only names the field in that error and does not change what gets bound.
    view = finder.findRequiredView(source, R.id.tv_bookstore_women_ranking_txt, "field 'tvBookstoreWomenRankingTxt'");
    target.tvBookstoreWomenRankingTxt = finder.castView(view, R.id.tv_bookstore_women_ranking_txt, "field 'tvBookstoreWomenRankingTxt'");
    view = finder.findRequiredView(source, R.id.rv_bookstore_women_ranking, "field 'rvBookstoreWomenRanking'");
    target.rvBookstoreWomenRanking = finder.castView(view, R.id.rv_bookstore_women_ranking, "field 'rvBookstoreWomenRanking'");
    view = finder.findRequiredView(source, R.id.tv_bookstore_women_ranking_more, "field 'tvBookstoreWomenRankingMore' and method 'onClick'");
    target.tvBookstoreWomenRankingMore = finder.castView(view, R.id.tv_bookstore_women_ranking_more, "field 'tvBookstoreWomenRankingMore'");
    // view still refers to the "more" text view found just above, so the listener is attached to
    // that view; DebouncingOnClickListener drops a click that comes too soon after another, before
    // the fragment's own fast-double-click check runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bookstore_men_ranking_txt, "field 'tvBookstoreMenRankingTxt'");
    target.tvBookstoreMenRankingTxt = finder.castView(view, R.id.tv_bookstore_men_ranking_txt, "field 'tvBookstoreMenRankingTxt'");
    view = finder.findRequiredView(source, R.id.rv_bookstore_men_ranking, "field 'rvBookstoreMenRanking'");
    target.rvBookstoreMenRanking = finder.castView(view, R.id.rv_bookstore_men_ranking, "field 'rvBookstoreMenRanking'");
    view = finder.findRequiredView(source, R.id.tv_bookstore_men_ranking_more, "field 'tvBookstoreMenRankingMore' and method 'onClick'");
    target.tvBookstoreMenRankingMore = finder.castView(view, R.id.tv_bookstore_men_ranking_more, "field 'tvBookstoreMenRankingMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The scroll view is the last field bound; because unbind clears it, the fragment checks it
    // for null before scrolling.
    view = finder.findRequiredView(source, R.id.nsv_bookstore_ranking, "field 'nsvBookstoreRanking'");
    target.nsvBookstoreRanking = finder.castView(view, R.id.nsv_bookstore_ranking, "field 'nsvBookstoreRanking'");
  }

  @Override
  public void unbind(T target) {
    // unbind must clear exactly the fields that bind sets; the fragment calls it from
    // onDestroyView, and these fields read null until the next bind.
    target.tvBookstoreWomenRankingTxt = null;
    target.rvBookstoreWomenRanking = null;
    target.tvBookstoreWomenRankingMore = null;
    target.tvBookstoreMenRankingTxt = null;
    target.rvBookstoreMenRanking = null;
    target.tvBookstoreMenRankingMore = null;
    target.nsvBookstoreRanking = null;
  }
}
