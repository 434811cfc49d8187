// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner): a ViewPager with one
// page per item and a row of indicator dots at the bottom, optionally turning to the next page on
// a timer (wrapping from the last page to the first).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private CBViewHolderCreator holderCreator;
    /**
     * The caller's list, read again on every notifyDataSetChanged.
     */
    private List<T> mDatas;
    /**
     * The items the pages show now: a copy, so changes to the caller's list reach the pager only
     * through notifyDataSetChanged.
     */
    private List<T> pageDatas = new ArrayList<>();
    private int[] pageIndicatorId;
    /**
     * Touches do not pause turning here, unlike the library, which stops on touch down and starts
     * again on release.
     */
    private boolean turning;
    private long autoTurningTime;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = pageDatas.size();
            if (count > 0) {
                // Steps back from the last page to page 0; the library loops its pages without end
                // by default.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(turnTask, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.mDatas = datas;
        pageDatas = new ArrayList<>(datas);
        viewPager.setAdapter(new BannerPagerAdapter());
        buildIndicator();
        return this;
    }

    /**
     * Rebuilds the pages and the dots from the list given to setPages.
     */
    public void notifyDataSetChanged() {
        if (mDatas == null) {
            return;
        }
        pageDatas = new ArrayList<>(mDatas);
        viewPager.getAdapter().notifyDataSetChanged();
        buildIndicator();
    }

    /**
     * @param page_indicatorId [0] the dot of the other pages, [1] the dot of the current page
     */
    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId) {
        this.pageIndicatorId = page_indicatorId;
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms until stopTurning.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        if (pageIndicatorId == null) {
            return;
        }
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            indicatorLayout.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (pageIndicatorId == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) indicatorLayout.getChildAt(i);
            dot.setImageResource(pageIndicatorId[i == current ? 1 : 0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, pageDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is made again on notifyDataSetChanged, as its item may have changed.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
