/*
 * Home screen that holds the four main fragments in a NoScrollViewPager, with a TabLayout of
 * custom tab views below it. The "intentType" extra chooses the first page. A tab listener moves
 * the pager, and a page listener selects the matching tab, so the two stay in step whichever one
 * changes. setTabSelected marks the icon and text of the chosen tab as selected and clears them on
 * the others. onResume and onPause report page start and end to the analytics agent.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.adapter.TabFragmentPagerAdapter;
import com.norsafen.xiguaBook.readNative.base.BaseActivity;
import com.norsafen.xiguaBook.readNative.constant.DataGenerator;
import com.norsafen.xiguaBook.readNative.fragment.BookCaseFragment;
import com.norsafen.xiguaBook.readNative.fragment.BookCityFragment;
import com.norsafen.xiguaBook.readNative.fragment.BookRecommendFragment;
import com.norsafen.xiguaBook.readNative.fragment.PersonFragment;
import com.norsafen.xiguaBook.readNative.weight.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页：底部 书架 / 书城 / 推荐 / 我的
 */
public class MainHomeActivity extends BaseActivity {

    private String TAG = MainHomeActivity.class.getSimpleName();
    private NoScrollViewPager viewPagerHome;
    private TabLayout tlHome;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        App.getInstance().addActivity(this);

        viewPagerHome = (NoScrollViewPager) findViewById(R.id.viewPager_home);
        tlHome = (TabLayout) findViewById(R.id.tl_home);

        // The order of the fragments must match the indexes used by DataGenerator.TAB_TITLES and
        // getTabView, from 0 to 3.
        fragments.add(new BookCaseFragment());
        fragments.add(new BookCityFragment());
        fragments.add(new BookRecommendFragment());
        fragments.add(new PersonFragment());
        List<String> titles = Arrays.asList(DataGenerator.TAB_TITLES);
        viewPagerHome.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        //四个页面都保留，每个页面在显示时自己刷新数据
        viewPagerHome.setOffscreenPageLimit(3);

        // The fixed count of 4 matches the number of fragments added above.
        for (int i = 0; i < 4; i++) {
            tlHome.addTab(tlHome.newTab().setCustomView(DataGenerator.getTabView(this, i)));
        }

        // Must be a tab index from 0 to 3; the default 0 opens the first tab.
        int intentType = getIntent().getIntExtra("intentType", 0);
        // false jumps straight to the page without the scroll animation.
        viewPagerHome.setCurrentItem(intentType, false);
        // The first tab is selected before any listener is added, so setTabSelected is called
        // directly for the starting state.
        tlHome.getTabAt(intentType).select();
        setTabSelected(intentType);

        tlHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerHome.setCurrentItem(tab.getPosition(), false);
                // Passing false again switches pages without animation, and the custom views are
                // updated to match.
                setTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPagerHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tlHome.getTabAt(position);
                // Skips the select call when the tab is already selected, for example when the
                // page change came from a tab click.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
    }

    //选中的tab图标和文字设为选中状态，其它的取消
    private void setTabSelected(int position) {
        // Every tab is visited so that exactly one has its icon and text selected; tabs without a
        // custom view are skipped.
        for (int i = 0; i < tlHome.getTabCount(); i++) {
            View customView = tlHome.getTabAt(i).getCustomView();
            if (customView != null) {
                customView.findViewById(R.id.img_tab).setSelected(i == position);
                customView.findViewById(R.id.tv_tab).setSelected(i == position);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
