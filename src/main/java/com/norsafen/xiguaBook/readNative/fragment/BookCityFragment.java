/*
 * Hosts the book-city screen: a title bar with a search button over a TabLayout and ViewPager that
 * page between three child fragments (home, category, ranking). setUserVisibleHint keeps
 * isBookCityUI in step with whether this page is shown, which the category child reads before
 * loading, and on becoming visible it passes visibility on to the current child. initView builds
 * the child list and titles, binds them through TabFragmentPagerAdapter on the child fragment
 * manager, and opens on the page index passed in the activity's intent.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.activity.BookSearchActivity;
import com.norsafen.xiguaBook.readNative.adapter.TabFragmentPagerAdapter;
import com.norsafen.xiguaBook.readNative.base.BaseFragment;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

public class BookCityFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = BookCityFragment.class.getSimpleName();
    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tl_book_city_top)
    TabLayout tlBookCityTop;
    @Bind(R.id.vp_tl_book_city)
    ViewPager vpTlBookCity;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    private List<Fragment> list_fragment = new ArrayList<>();
    private List<String> list_Title = new ArrayList<>();
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    /**
     * Read directly by BookCityCategoryFragment.lazyLoad, which loads nothing while this is false.
     */
    public boolean isBookCityUI;

    public boolean isBookCityUI() {
        return isBookCityUI;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("zy", "city onResume isVisibleToUser" + isVisibleToUser);
        if (isVisibleToUser) {
            isBookCityUI = true;
            // 书城页显示时通知当前的子页面，子页面在书城页不可见时创建，不会自己加载
            if (vpTlBookCity != null && list_fragment.get(vpTlBookCity.getCurrentItem()).isAdded()) {
                // Reached only after initView has filled list_fragment, since vpTlBookCity stays
                // null until ButterKnife binds it in onCreateView; the child must also be added,
                // so a page the adapter has not yet created is skipped.
                list_fragment.get(vpTlBookCity.getCurrentItem()).setUserVisibleHint(true);
            }
        } else {
            isBookCityUI = false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_city, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        ivTittleBack.setVisibility(View.GONE);
        tvTittleName.setText("西瓜小说");
        tvTittleRight.setVisibility(View.GONE);
        tvTittleSearch.setVisibility(View.VISIBLE);

        // The lists are cleared first because the fields outlive the view: after onDestroyView and
        // a new onCreateView, initView runs again and would otherwise append a second set of three
        // pages.
        if (list_fragment.size() > 0) {
            list_fragment.clear();
        }
        if (list_Title.size() > 0) {
            list_Title.clear();
        }
        list_fragment.add(new BookCityHomeFragment());
        list_fragment.add(new BookCityCategoryFragment());
        list_fragment.add(new BookCityRankingFragment());
        list_Title.add("首页");
        list_Title.add("分类");
        list_Title.add("排行");
        for (int i = 0; i < list_Title.size(); i++) {
            tlBookCityTop.addTab(tlBookCityTop.newTab().setText(list_Title.get(i)));
        }
        getFragmentManager();
        // getChildFragmentManager nests the pages under this fragment, which is what lets
        // BookCityCategoryFragment reach this one through getParentFragment.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list_fragment, list_Title);
        vpTlBookCity.setAdapter(adapter);
        tlBookCityTop.setupWithViewPager(vpTlBookCity);

        // Defaults to page 0, the home tab, when the activity's intent carries no
        // bookStoreFragmentT.
        int bookStoreFragmentT = getActivity().getIntent().getIntExtra("bookStoreFragmentT", 0);
        //设置进入默认显示的Pager
        vpTlBookCity.setCurrentItem(bookStoreFragmentT);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @OnClick(R.id.tv_tittle_search)
    @Override
    public void onClick(View view) {
        // Only the search icon is bound to this method, through @OnClick and the view binder.
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_tittle_search:
                    Intent intent = new Intent(getActivity(), BookSearchActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
