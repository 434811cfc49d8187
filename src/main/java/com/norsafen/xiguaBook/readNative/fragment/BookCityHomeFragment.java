/*
 * Shows a bookstore home page: an image banner, a vertical text ticker and seven book lists, all
 * filled from one HTTP request. onCreateView binds the views and builds one adapter per section
 * over the fragment's own lists. It then calls lazyLoad, which starts a load only when the view
 * exists, the page is visible, the parent BookCityFragment's isBookCityUI flag is set and a
 * network is connected. getBookStoreData clears every list, sends one Volley request, and on a
 * reply fills each list from its named JSON array and refreshes its adapter. Header links open
 * BookListActivity with a numeric bookType, and any book item opens BookDetailActivity with its
 * bookId.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.readNative.activity.BookDetailActivity;
import com.norsafen.xiguaBook.readNative.activity.BookListActivity;
import com.norsafen.xiguaBook.readNative.adapter.BookStoreBookOneAdapter;
import com.norsafen.xiguaBook.readNative.adapter.BookStoreBookTwoAdapter;
import com.norsafen.xiguaBook.readNative.adapter.BookStoreTodayRecommendAdapter;
import com.norsafen.xiguaBook.readNative.adapter.NetworkImageHolderView;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.utils.LoadingCustom;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.readNative.weight.VerticalTextview;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCityHomeFragment extends Fragment implements View.OnClickListener {

    /**
     * The simple class name is used as the page name for MobclickAgent.onPageStart and onPageEnd,
     * so the start and end events pair up under the same name.
     */
    private String TAG = BookCityHomeFragment.class.getSimpleName();
    /**
     * Cached across onCreateView calls, so the layout is inflated once per fragment instance.
     * ButterKnife.unbind does not touch this field, so it survives onDestroyView and is reused on
     * the next onCreateView.
     */
    private View view;
    /**
     * ButterKnife fields must be non-private because the generated binder assigns them directly.
     * They are set in onCreateView and set back to null in onDestroyView.
     */
    @Bind(R.id.tv_no_connect)
    TextView tvNoConnect;
    @Bind(R.id.cb_bookstore_home)
    ConvenientBanner cbBookstoreHome;

    //书城导航
    @Bind(R.id.tv_bookstore_book_new)
    TextView tvBookstoreBookNew;
    @Bind(R.id.tv_bookstore_book_finish)
    TextView tvBookstoreBookFinish;
    @Bind(R.id.tv_bookstore_book_hot)
    TextView tvBookstoreBookHot;
    @Bind(R.id.tv_bookstore_book_free)
    TextView tvBookstoreBookFree;
    @Bind(R.id.tv_bookstore_book_short)
    TextView tvBookstoreBookShort;

    //今日推荐三条

    @Bind(R.id.tv_bookstore_today_recommend)
    TextView tvBookstoreTodayRecommend;
    private VerticalTextview vTvTodayRecommend;

    //热门板块
    @Bind(R.id.tv_bookstore_women_hot_top_txt)
    TextView tvBookstoreWomenHotTopTxt;
    @Bind(R.id.rv_bookstore_home_women_hot)
    RecyclerView rvBookstoreHomeWomenHot;
    @Bind(R.id.tv_bookstore_women_hot_more)
    TextView tvBookstoreWomenHotMore;
    @Bind(R.id.tv_bookstore_men_hot_top_txt)
    TextView tvBookstoreMenHotTopTxt;
    @Bind(R.id.rv_bookstore_home_men_hot)
    RecyclerView rvBookstoreHomeMenHot;
    @Bind(R.id.tv_bookstore_men_hot_more)
    TextView tvBookstoreMenHotMore;

    //热门推荐
    @Bind(R.id.rv_bookstore_home_recommend)
    RecyclerView rvBookstoreHomeRecommend;
    //完结精品
    @Bind(R.id.tv_bookstore_finish_book_top_txt)
    TextView tvBookstoreFinishBookTopTxt;
    @Bind(R.id.rv_bookstore_home_finish_book)
    RecyclerView rvBookstoreHomeFinishBook;
    @Bind(R.id.tv_bookstore_home_finish_book_more)
    TextView tvBookstoreHomeFinishBookMore;
    //连载精品
    @Bind(R.id.tv_bookstore_serial_book_top_txt)
    TextView tvBookstoreSerialBookTopTxt;
    @Bind(R.id.rv_bookstore_home_serial_book)
    RecyclerView rvBookstoreHomeSerialBook;
    @Bind(R.id.tv_bookstore_home_serial_book_more)
    TextView tvBookstoreHomeSerialBookMore;
    //限时免费
    @Bind(R.id.rv_bookstore_home_free_book)
    RecyclerView rvBookstoreHomeFreeBook;
    //今日排行
    @Bind(R.id.rv_bookstore_today_racking_top_txt)
    TextView rvBookstoreTodayRackingTopTxt;
    @Bind(R.id.rv_bookstore_home_today_racking)
    RecyclerView rvBookstoreHomeTodayRacking;

    /**
     * Holds the recommendList entries (bookID and describe). These are handed to the ticker
     * through setTextList, and the ticker's click handler indexes this list by position.
     */
    private ArrayList<BookInfo> todayRecommed = new ArrayList<>();


    /* 定义数据*/
    private List<BookInfo> bookBanner = new ArrayList<>();
    /**
     * Each list is passed to its adapter in initView, and that adapter's click handler indexes the
     * same list by position. The code only clears and appends to these lists, never reassigns
     * them, so they keep matching what is displayed.
     */
    private List<BookInfo> womenHotBooks = new ArrayList<>();
    private List<BookInfo> menHotBooks = new ArrayList<>();
    private List<BookInfo> recommBooks = new ArrayList<>();
    private List<BookInfo> finishBooks = new ArrayList<>();
    private List<BookInfo> serialBooks = new ArrayList<>();
    private List<BookInfo> freeBooks = new ArrayList<>();
    /**
     * Filled from rankList and displayed in rvBookstoreHomeTodayRacking through
     * todayRecommendAdapter.
     */
    private List<BookInfo> todayBooks = new ArrayList<>();

    private ProgressBar progressBar;

    //adapter
    private BookStoreBookOneAdapter womenHotBookAdapter, menHotBookAdapter, finishBookAdapter, serialBookAdapter;
    private BookStoreBookTwoAdapter recommendBookAdapter, freeBookAdapter;
    private BookStoreTodayRecommendAdapter todayRecommendAdapter;

    /**
     * True from the moment a request is queued until either Volley callback runs. While it is
     * true, getBookStoreData does nothing.
     */
    private boolean isLoading = false;

    /**
     * The loops in getBookStoreData declare their own local i, which shadows this field.
     */
    private int i = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only on the first call and reuses the cached view afterwards. attachToRoot is
        // false because the fragment framework adds the returned view to container itself.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_book_city_home, container, false);
        }
        // Binding runs on every onCreateView, including when the cached view is reused, so the
        // fields are repopulated after an earlier unbind.
        ButterKnife.bind(this, view);
        vTvTodayRecommend = (VerticalTextview) view.findViewById(R.id.v_tv_today_recommend);

        // Must come after bind and the ticker lookup, because it dereferences those fields. It
        // runs on each onCreateView, so adapters and listeners are rebuilt around the same lists.
        initView();
        Log.i("zy", "=========cityHome===========");
        // Marks the view as ready and tries a load at once. If the page is not yet visible,
        // isUIVisible is false and the load waits for setUserVisibleHint(true).
        isViewCreated = true;
        lazyLoad();

        return view;
    }

    @OnClick({R.id.tv_no_connect, R.id.tv_bookstore_book_new, R.id.tv_bookstore_book_finish, R.id.tv_bookstore_book_hot, R.id.tv_bookstore_book_free, R.id.tv_bookstore_book_short,
            R.id.tv_bookstore_today_recommend, R.id.tv_bookstore_women_hot_more, R.id.tv_bookstore_men_hot_more, R.id.tv_bookstore_home_finish_book_more, R.id.tv_bookstore_home_serial_book_more})
    @Override
    public void onClick(View view) {
        // Clicks for which ButtonUtils.isFastDoubleClick() returns true are dropped before the
        // switch, so no Intent is built for them.
        if (!ButtonUtils.isFastDoubleClick()) {
            Intent intent;
            switch (view.getId()) {
                // Retry path. Calling setUserVisibleHint(true) sets isUIVisible, and sets
                // isViewCreated because view is non-null, then calls lazyLoad. If the network is
                // now connected, that hides tvNoConnect and loads.
                case R.id.tv_no_connect:
                    setUserVisibleHint(true);
                    break;
                // The bookType numbers are passed to BookListActivity unchanged: 1, 2, 3, 5 and 10
                // for the navigation entries, and 11 to 14 for the "more" links.
                case R.id.tv_bookstore_book_new:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_bookstore_book_finish:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 2);
                    startActivity(intent);
                    break;
                case R.id.tv_bookstore_book_hot:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 3);
                    startActivity(intent);
                    break;
                case R.id.tv_bookstore_book_free:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 5);
                    startActivity(intent);
                    break;
                case R.id.tv_bookstore_book_short:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 10);
                    startActivity(intent);
                    break;
                // The two hot-section links add a sex extra beside bookType. The women link sends
                // bookType 11 with sex 2, and the men link sends bookType 12 with sex 1.
                case R.id.tv_bookstore_women_hot_more:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 11);
                    intent.putExtra("sex", 2);
                    startActivity(intent);
                    break;
                case R.id.tv_bookstore_men_hot_more:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 12);
                    intent.putExtra("sex", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_bookstore_home_finish_book_more:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 13);
                    startActivity(intent);
                    break;
                case R.id.tv_bookstore_home_serial_book_more:
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 14);
                    startActivity(intent);
                    break;
            }
        }
    }

    //初始化视图
    private void initView() {
        // The two BookStoreBookTwoAdapter sections get false and LinearLayoutManager lists. The
        // four BookStoreBookOneAdapter sections get true and three-column grids.
        recommendBookAdapter = new BookStoreBookTwoAdapter(getActivity(), recommBooks, false);
        freeBookAdapter = new BookStoreBookTwoAdapter(getActivity(), freeBooks, false);
        womenHotBookAdapter = new BookStoreBookOneAdapter(getActivity(), womenHotBooks, true);
        menHotBookAdapter = new BookStoreBookOneAdapter(getActivity(), menHotBooks, true);
        finishBookAdapter = new BookStoreBookOneAdapter(getActivity(), finishBooks, true);
        serialBookAdapter = new BookStoreBookOneAdapter(getActivity(), serialBooks, true);
        todayRecommendAdapter = new BookStoreTodayRecommendAdapter(getActivity(), todayBooks);

        //设置布局属性
        rvBookstoreHomeWomenHot.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // With nested scrolling turned off, this RecyclerView does not take part as a nested
        // scrolling child, so the enclosing layout drives scrolling of the page.
        rvBookstoreHomeWomenHot.setNestedScrollingEnabled(false);
        rvBookstoreHomeWomenHot.setAdapter(womenHotBookAdapter);

        rvBookstoreHomeMenHot.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvBookstoreHomeMenHot.setNestedScrollingEnabled(false);
        rvBookstoreHomeMenHot.setAdapter(menHotBookAdapter);

        rvBookstoreHomeRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBookstoreHomeRecommend.setNestedScrollingEnabled(false);
        rvBookstoreHomeRecommend.setAdapter(recommendBookAdapter);

        rvBookstoreHomeFreeBook.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBookstoreHomeFreeBook.setNestedScrollingEnabled(false);
        rvBookstoreHomeFreeBook.setAdapter(freeBookAdapter);

        rvBookstoreHomeFinishBook.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvBookstoreHomeFinishBook.setNestedScrollingEnabled(false);
        rvBookstoreHomeFinishBook.setAdapter(finishBookAdapter);

        rvBookstoreHomeSerialBook.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvBookstoreHomeSerialBook.setNestedScrollingEnabled(false);
        rvBookstoreHomeSerialBook.setAdapter(serialBookAdapter);

        rvBookstoreHomeTodayRacking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBookstoreHomeTodayRacking.setNestedScrollingEnabled(false);
        rvBookstoreHomeTodayRacking.setAdapter(todayRecommendAdapter);

        //设置头部轮播
        setLoopView();
        cbBookstoreHome.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_red});
        cbBookstoreHome.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The adapter position is used directly as an index into womenHotBooks. This only holds
        // while the adapter displays exactly that list in that order.
        womenHotBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = womenHotBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        menHotBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = menHotBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recommendBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = recommBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        finishBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = finishBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        serialBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = serialBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        freeBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = freeBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        todayRecommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = todayBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The ticker reports a position into the list it was given, which here is todayRecommed.
        vTvTodayRecommend.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                BookInfo bookInfo = todayRecommed.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }
        });
    }

    /**
     * 设置轮播图
     */
    private void setLoopView() {
        // Passes bookBanner itself as the page data, with a creator that makes a
        // NetworkImageHolderView per page. Later changes reach the banner when getBookStoreData or
        // onResume calls cbBookstoreHome.notifyDataSetChanged().
        if (cbBookstoreHome != null) {
            cbBookstoreHome.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bookBanner);
        }
    }

    /**
     * Both flags must be true, together with the parent's isBookCityUI, before lazyLoad starts a
     * request.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("zy", "===city Home===" + isVisibleToUser);
        if (isVisibleToUser) { //处理人眼可见 和ui初始化完毕
            isUIVisible = true;
            // Re-arms isViewCreated whenever the view exists. Example: after a successful load,
            // lazyLoad cleared both flags; hiding the page sets isUIVisible false; showing it
            // again sets both true and triggers another load.
            if (view != null) {
                isViewCreated = true;
            }
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    //判断是否有网络连接
    public boolean isNetworkConnected(Context context) {
        boolean isConnect = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            isConnect = cm.getActiveNetworkInfo().isAvailable();
            if (isConnect) {
                NetworkInfo.State network_state = cm.getActiveNetworkInfo().getState();
                if (network_state == NetworkInfo.State.CONNECTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 初始化页面加载
     */
    private void lazyLoad() {
        // Assumes the parent fragment is a BookCityFragment; any other parent fails the cast. The
        // parent is still null before the fragment is attached, when isViewCreated is still false,
        // so isBookCityUI is read last.
        BookCityFragment bookCityFragment = (BookCityFragment) getParentFragment();
        // The short-circuit order matters. isBookCityUI is only read once the first two flags are
        // true.
        if (isViewCreated && isUIVisible && bookCityFragment.isBookCityUI) {
            if (isNetworkConnected(getActivity())) {
                if (tvNoConnect != null) {
                    tvNoConnect.setVisibility(View.GONE);
                }
                getBookStoreData();
                // Both flags are cleared only after a request has been started, so one visibility
                // round starts at most one load. In the offline branch they stay set, so a later
                // retry or visibility call can try again.
                isViewCreated = false;
                isUIVisible = false;
            } else {
                if (tvNoConnect != null) {
                    tvNoConnect.setVisibility(View.VISIBLE);
                }
            }

            // This log line runs in both the online and the offline branch.
            Log.i("zy", "可见,加载数据");

        }
    }

    //加载状态
    @Override
    public void onResume() {
        super.onResume();
        Log.i("zy", "----home-----onResume");
        // Restarts banner autoplay with a 3000 ms page interval. onPause stops it again.
        cbBookstoreHome.startTurning(3000);  //开始自动翻页
        // Refreshes the banner when it already holds data, for example when returning to this
        // screen after a load.
        if (bookBanner != null && bookBanner.size() > 0) {
            cbBookstoreHome.notifyDataSetChanged();
        }
        // Only toggles the no-connection notice; resuming does not start a load.
        if (isNetworkConnected(getActivity())) {
            tvNoConnect.setVisibility(View.GONE);
        } else {
            tvNoConnect.setVisibility(View.VISIBLE);
        }
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    //暂停状态
    @Override
    public void onPause() {
        super.onPause();
        cbBookstoreHome.stopTurning();  //停止自动翻页

        // The ticker is stopped here only while isUIVisible is set.
        if (isUIVisible && vTvTodayRecommend != null) {
            vTvTodayRecommend.stopAutoScroll();
        }

        MobclickAgent.onPageEnd(TAG); //统计页面

    }

    //销毁视图
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the 24 @Bind fields through the generated binder. The cached view and
        // vTvTodayRecommend are left as they are.
        ButterKnife.unbind(this);
    }

    /**
     * 获取书城推荐内容
     */
    public void getBookStoreData() {
        // A call made while a request is still pending returns without clearing the lists or
        // queuing another request.
        if ((!isLoading)) {
            isLoading = true;
            // Every section list is cleared in place before the request, so adapters and the
            // banner never show stale and new items mixed. The banner and the adapters are told at
            // once because they would otherwise still point at removed items.
            if (bookBanner.size() > 0) {
                bookBanner.clear();
                if (cbBookstoreHome != null) {
                    cbBookstoreHome.notifyDataSetChanged();
                }
            }
            if (todayRecommed.size() > 0) {
                if (vTvTodayRecommend != null) {
                    vTvTodayRecommend.stopAutoScroll();
                }
                todayRecommed.clear();
            }
            if (womenHotBooks.size() > 0) {
                womenHotBooks.clear();
                womenHotBookAdapter.notifyDataSetChanged();
            }
            if (menHotBooks.size() > 0) {
                menHotBooks.clear();
                menHotBookAdapter.notifyDataSetChanged();
            }
            if (todayBooks.size() > 0) {
                todayBooks.clear();
                todayRecommendAdapter.notifyDataSetChanged();
            }
            if (recommBooks.size() > 0) {
                recommBooks.clear();
                recommendBookAdapter.notifyDataSetChanged();
            }
            if (freeBooks.size() > 0) {
                freeBooks.clear();
                freeBookAdapter.notifyDataSetChanged();
            }
            if (finishBooks.size() > 0) {
                finishBooks.clear();
                finishBookAdapter.notifyDataSetChanged();
            }
            if (serialBooks.size() > 0) {
                serialBooks.clear();
                serialBookAdapter.notifyDataSetChanged();
            }
            // The progress dialog is closed in the success, the JSON-error and the Volley error
            // paths.
            LoadingCustom.showprogress(getActivity(), "加载中", true);
            String url = "http://www.bookcity.example/interface/IndexInterface.php?method=appGetIndexData";
            // Volley's three-argument StringRequest constructor used below issues a GET. The
            // request runs on the queue obtained from App.getHttpQueue().
            RequestQueue mQueue = App.getHttpQueue();
            StringRequest stringRequest = new StringRequest(url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Cleared first, before any parsing. Even if parsing throws, the next
                            // getBookStoreData call can still run.
                            isLoading = false;
                            try {
                                JSONObject dataJson = new JSONObject(response);
                                LogUtils.i("dataJson1---------", dataJson.toString());
                                // optInt returns 0 when "code" is absent or not numeric, so a
                                // reply without a code field is handled as a success.
                                int code = dataJson.optInt("code");
                                // Dismissed before the code check, so the success and the
                                // failure-toast branches both close the progress dialog.
                                LoadingCustom.dismissprogress();
                                if (code == 0) {
                                    //获取轮播数据
                                    JSONArray carouselList = dataJson.optJSONArray("carouselList");
                                    if (carouselList != null && carouselList.length() > 0) {
                                        for (int i = 0; i < carouselList.length(); i++) {
                                            // getJSONObject throws JSONException if an element is
                                            // not an object. Control then jumps to the catch:
                                            // sections already filled keep their items, and every
                                            // later section stays empty.
                                            JSONObject carouseJSONObject = carouselList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(carouseJSONObject.optInt("bookID"));
                                            bookInfo.setCover(carouseJSONObject.optString("cover"));
                                            // Example: a carouselList of
                                            // [{"bookID":7,"cover":"c"}] adds one BookInfo with id
                                            // 7 and cover "c", and the banner then shows one page.
                                            bookBanner.add(bookInfo);
                                        }
                                        if (cbBookstoreHome != null) {
                                            cbBookstoreHome.notifyDataSetChanged();
                                        }
                                    }

                                    //获取今日推荐数据
                                    JSONArray recommendList = dataJson.optJSONArray("recommendList");
                                    if (recommendList != null && recommendList.length() > 0) {
                                        for (int i = 0; i < recommendList.length(); i++) {
                                            JSONObject carouseJSONObject = recommendList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(carouseJSONObject.optInt("bookID"));
                                            bookInfo.setDescribe(carouseJSONObject.optString("describe"));
                                            todayRecommed.add(bookInfo);
                                        }
                                        // Restarts the ticker only when new items arrived.
                                        // Otherwise it stays stopped from the clear at the start
                                        // of this method.
                                        setTodayRecommend();
                                    }
                                    //女生热门推荐书籍

                                    JSONArray womanHotList = dataJson.optJSONArray("womanHotList");
                                    if (womanHotList != null && womanHotList.length() > 0) {
                                        for (int i = 0; i < womanHotList.length(); i++) {
                                            JSONObject jsonObject = womanHotList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(jsonObject.optInt("bookID"));
                                            bookInfo.setCover(jsonObject.optString("cover"));
                                            bookInfo.setBookName(jsonObject.optString("bookName"));
                                            bookInfo.setAuthor(jsonObject.optString("author"));
                                            womenHotBooks.add(bookInfo);
                                        }
                                        womenHotBookAdapter.notifyDataSetChanged();
                                    }
                                    //男生热门推荐书籍

                                    JSONArray manHotList = dataJson.optJSONArray("manHotList");
                                    if (manHotList != null && manHotList.length() > 0) {
                                        for (int i = 0; i < manHotList.length(); i++) {
                                            JSONObject jsonObject = manHotList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(jsonObject.optInt("bookID"));
                                            bookInfo.setCover(jsonObject.optString("cover"));
                                            bookInfo.setBookName(jsonObject.optString("bookName"));
                                            bookInfo.setAuthor(jsonObject.optString("author"));
                                            menHotBooks.add(bookInfo);
                                        }
                                        menHotBookAdapter.notifyDataSetChanged();
                                    }
                                    //推荐书籍
                                    JSONArray bouRecommendList = dataJson.optJSONArray("bouRecommendList");
                                    if (bouRecommendList != null && bouRecommendList.length() > 0) {
                                        for (int i = 0; i < bouRecommendList.length(); i++) {
                                            JSONObject jsonObject = bouRecommendList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(jsonObject.optInt("bookID"));
                                            bookInfo.setCover(jsonObject.optString("cover"));
                                            bookInfo.setBookName(jsonObject.optString("bookName"));
                                            bookInfo.setAuthor(jsonObject.optString("author"));
                                            bookInfo.setIntro(jsonObject.optString("intro"));
                                            // categoryList is stored as the raw JSONArray. A
                                            // missing key gives null from optJSONArray.
                                            bookInfo.setCategoryList(jsonObject.optJSONArray("categoryList"));

                                            recommBooks.add(bookInfo);
                                        }
                                        recommendBookAdapter.notifyDataSetChanged();
                                    }

                                    //完结精品

                                    JSONArray fHandpickList = dataJson.optJSONArray("fHandpickList");
                                    if (fHandpickList != null && fHandpickList.length() > 0) {
                                        for (int i = 0; i < fHandpickList.length(); i++) {
                                            JSONObject jsonObject = fHandpickList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(jsonObject.optInt("bookID"));
                                            bookInfo.setCover(jsonObject.optString("cover"));
                                            bookInfo.setBookName(jsonObject.optString("bookName"));
                                            bookInfo.setAuthor(jsonObject.optString("author"));
                                            finishBooks.add(bookInfo);
                                        }
                                        finishBookAdapter.notifyDataSetChanged();
                                    }

                                    //连载精品
                                    JSONArray sHandpickList = dataJson.optJSONArray("sHandpickList");
                                    if (sHandpickList != null && sHandpickList.length() > 0) {
                                        for (int i = 0; i < sHandpickList.length(); i++) {
                                            JSONObject jsonObject = sHandpickList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(jsonObject.optInt("bookID"));
                                            bookInfo.setCover(jsonObject.optString("cover"));
                                            bookInfo.setBookName(jsonObject.optString("bookName"));
                                            bookInfo.setAuthor(jsonObject.optString("author"));
                                            serialBooks.add(bookInfo);
                                        }
                                        serialBookAdapter.notifyDataSetChanged();
                                    }
                                    //限时免费
                                    JSONArray freeLimitList = dataJson.optJSONArray("freeLimitList");
                                    if (freeLimitList != null && freeLimitList.length() > 0) {
                                        for (int i = 0; i < freeLimitList.length(); i++) {
                                            JSONObject jsonObject = freeLimitList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(jsonObject.optInt("bookID"));
                                            bookInfo.setCover(jsonObject.optString("cover"));
                                            bookInfo.setBookName(jsonObject.optString("bookName"));
                                            bookInfo.setAuthor(jsonObject.optString("author"));
                                            bookInfo.setIntro(jsonObject.optString("intro"));
                                            bookInfo.setCategoryList(jsonObject.optJSONArray("categoryList"));
                                            freeBooks.add(bookInfo);
                                        }
                                        freeBookAdapter.notifyDataSetChanged();
                                    }
                                    //排行榜

                                    JSONArray rankList = dataJson.optJSONArray("rankList");
                                    if (rankList != null && rankList.length() > 0) {
                                        for (int i = 0; i < rankList.length(); i++) {
                                            JSONObject jsonObject = rankList.getJSONObject(i);
                                            BookInfo bookInfo = new BookInfo();
                                            bookInfo.setBookID(jsonObject.optInt("bookID"));
                                            bookInfo.setCover(jsonObject.optString("cover"));
                                            bookInfo.setBookName(jsonObject.optString("bookName"));
                                            bookInfo.setAuthor(jsonObject.optString("author"));
                                            todayBooks.add(bookInfo);
                                        }
                                        todayRecommendAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // For a non-zero code, only a toast is shown, and every list
                                    // stays empty.
                                    ToastUtils.showShortToast(getActivity(), "获取书城内容失败");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                LoadingCustom.dismissprogress();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the sections stay empty from the earlier clear.
                    isLoading = false;
                    LogUtils.i(error.getMessage() + "", error.toString());
                    LoadingCustom.dismissprogress();
                    ToastUtils.showShortToast(getActivity(), "获取书城内容失败");
                }
            });
            // Queuing returns at once. Volley delivers the callbacks on the main thread, so they
            // can change adapters and views directly.
            mQueue.add(stringRequest);
        }

    }

    /**
     * 设置今日推荐
     */
    private void setTodayRecommend() {
        // Needs at least one item. With an empty list, the ticker is left as it was.
        if (vTvTodayRecommend != null && todayRecommed.size() >= 1) {
            // Drops the ticker's earlier child views before giving it the new list.
            vTvTodayRecommend.removeAllViews();
            vTvTodayRecommend.setTextList(todayRecommed);
            vTvTodayRecommend.setText(14, 5, Color.BLACK);//设置属性
            vTvTodayRecommend.setTextStillTime(3000);//设置停留时长间隔
            vTvTodayRecommend.setAnimTime(300);//设置进入和退出的时间间隔
            // Starts cycling the items. getBookStoreData and onPause are where it is stopped
            // again.
            vTvTodayRecommend.startAutoScroll();
        }
    }


}
