/*
 * Shows two book rankings, one for women and one for men, in a page nested inside
 * BookCityFragment. It loads both with a single Volley request, but only when three things are
 * true: the view exists, the page is visible, and the parent reports that the book city screen is
 * shown. onCreateView and setUserVisibleHint both call lazyLoad, which starts
 * getBookStoreRankingData and then clears its flags. The response is parsed by setBookInfo into
 * the same lists the adapters display. Tapping a book opens its detail screen; tapping a "more"
 * link opens the full list with a sex flag.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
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
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.readNative.activity.BookDetailActivity;
import com.norsafen.xiguaBook.readNative.activity.BookListActivity;
import com.norsafen.xiguaBook.readNative.adapter.BookStoreBookTwoAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.utils.LoadingCustom;
import com.norsafen.xiguaBook.util.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCityRankingFragment extends Fragment implements View.OnClickListener {
    /**
     * TAG also serves as the page name reported to MobclickAgent in onResume and onPause.
     */
    private String TAG = BookCityRankingFragment.class.getSimpleName();
    @Bind(R.id.rv_bookstore_women_ranking) RecyclerView rvBookstoreWomenRanking;
    @Bind(R.id.rv_bookstore_men_ranking) RecyclerView rvBookstoreMenRanking;
    @Bind(R.id.nsv_bookstore_ranking) NestedScrollView nsvBookstoreRanking;
    @Bind(R.id.tv_bookstore_women_ranking_txt) TextView tvBookstoreWomenRankingTxt;
    @Bind(R.id.tv_bookstore_women_ranking_more) TextView tvBookstoreWomenRankingMore;
    @Bind(R.id.tv_bookstore_men_ranking_txt) TextView tvBookstoreMenRankingTxt;
    @Bind(R.id.tv_bookstore_men_ranking_more) TextView tvBookstoreMenRankingMore;
    private View view;
    /**
     * Each adapter is built over one of the two list fields below and keeps that list object, so
     * the lists are only cleared and refilled, never reassigned.
     */
    private BookStoreBookTwoAdapter womenRankingBookAdapter;
    private BookStoreBookTwoAdapter menRankingBookAdapter;
    private List<BookInfo> womenRankingBooks = new ArrayList<>();
    private List<BookInfo> menRankingBooks = new ArrayList<>();
    private boolean isViewCreated;//界面是否已经被创建
    private boolean isUIVisible;//界面是否可见
    /**
     * True from the moment a request is queued until its success or error listener runs;
     * getBookStoreRankingData ignores calls made in between, so two loads never overlap.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_book_city_ranking,
                container, false);
        ButterKnife.bind(this, view);
        initView();
        // The flag is set only after initView, so lazyLoad cannot load into unbound lists; if the
        // page was already visible, this call starts the load.
        isViewCreated = true;
        lazyLoad();
        return view;
    }

    /**
     * Nested scrolling is turned off on both lists so the outer NestedScrollView scrolls the whole
     * page instead of each list scrolling on its own.
     */
    private void initView() {
        womenRankingBookAdapter = new BookStoreBookTwoAdapter(getActivity(), womenRankingBooks, true);
        menRankingBookAdapter = new BookStoreBookTwoAdapter(getActivity(), menRankingBooks, true);
        rvBookstoreWomenRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBookstoreWomenRanking.setNestedScrollingEnabled(false);
        rvBookstoreWomenRanking.setAdapter(womenRankingBookAdapter);
        rvBookstoreMenRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBookstoreMenRanking.setNestedScrollingEnabled(false);
        rvBookstoreMenRanking.setAdapter(menRankingBookAdapter);

        womenRankingBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter shows, so the tapped row maps
                // directly to its BookInfo; only the book id is passed to the detail screen, and
                // long presses are left unhandled.
                BookInfo bookInfo = womenRankingBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        menRankingBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = menRankingBooks.get(position);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("zy", "===city_rank==" + isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            if (view != null) {//已经初始化
                isViewCreated = true;
            }
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * 懒加载
     */
    private void lazyLoad() {
        BookCityFragment parentFragment = (BookCityFragment) getParentFragment();
        // The parent must be a BookCityFragment or this cast throws. All three flags must be true
        // together, so whichever of onCreateView or setUserVisibleHint comes last triggers the
        // load. The parent is read last: it is null while the pager's hint comes before the
        // fragment is attached, when isViewCreated is still false.
        if (isViewCreated && isUIVisible && parentFragment.isBookCityUI) {
            getBookStoreRankingData();
            // 设置一次只加载一次数据
            isViewCreated = false;
            isUIVisible = false;
            Log.i("zy", "可见,加载数据");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing is reported under TAG; onPause ends the timing that onResume
        // starts.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @OnClick({R.id.tv_bookstore_women_ranking_more, R.id.tv_bookstore_men_ranking_more})
    @Override
    public void onClick(View view) {
        // isFastDoubleClick filters out a quick repeat tap, so one tap opens one list screen.
        if (!ButtonUtils.isFastDoubleClick()) {
            Intent intent;
            switch (view.getId()) {
                case R.id.tv_bookstore_women_ranking_more:// 女生热搜 更多
                    intent = new Intent(getActivity(), BookListActivity.class);
                    // Both links open the same list type with bookType 16; only the sex extra
                    // differs, 0 for the women link and 1 for the men link.
                    intent.putExtra("bookType", 16);
                    intent.putExtra("sex", 0);
                    startActivity(intent);
                    break;
                case R.id.tv_bookstore_men_ranking_more:// 男生热搜  更多
                    intent = new Intent(getActivity(), BookListActivity.class);
                    intent.putExtra("bookType", 16);
                    intent.putExtra("sex", 1);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so a Volley response that arrives after this checks the
        // scroll view before scrollTo.
        ButterKnife.unbind(this);
    }

    public void getBookStoreRankingData() {
        if (!isLoading) {
            isLoading = true;
            // The dialog shown here is dismissed after the JSON parses, in the JSONException
            // catch, or in the error listener.
            LoadingCustom.showprogress(getActivity(), "加载中", true);
            // The lists are cleared before the response arrives, while the adapters still hold the
            // same list objects, so the adapters are told at once.
            if (menRankingBooks.size() > 0) {
                menRankingBooks.clear();
                menRankingBookAdapter.notifyDataSetChanged();
            }
            if (womenRankingBooks.size() > 0) {
                womenRankingBooks.clear();
                womenRankingBookAdapter.notifyDataSetChanged();
            }
            // A single index request returns both ranking arrays, so the two lists always load
            // together.
            String url = "http://www.bookserver.example/interface/IndexInterface.php?method=appGetIndexData";
            RequestQueue mQueue = App.getHttpQueue();
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // isLoading is reset before parsing, so a parsing failure still allows
                            // the next load to start.
                            isLoading = false;
                            try {
                                JSONObject dataJson = new JSONObject(response);
                                LogUtils.i("dataJson1---------", dataJson.toString());
                                int code = dataJson.optInt("code");
                                // The progress dialog is dismissed once the JSON parses, or in the
                                // catch below; a non-zero code leaves the lists empty.
                                LoadingCustom.dismissprogress();
                                if (code == 0) {
                                    JSONArray manHotList = dataJson.optJSONArray("manHotList");
                                    // setBookInfo appends to the lists that were cleared before
                                    // the request, so each load replaces the previous rankings
                                    // rather than adding to them; the adapters are notified only
                                    // after both arrays are parsed.
                                    setBookInfo(manHotList, true);
                                    JSONArray womanHotList = dataJson.optJSONArray("womanHotList");
                                    setBookInfo(womanHotList, false);
                                    womenRankingBookAdapter.notifyDataSetChanged();
                                    menRankingBookAdapter.notifyDataSetChanged();
                                    if (nsvBookstoreRanking != null) {
                                        // Scrolling back to the top shows the first ranks after a
                                        // reload.
                                        nsvBookstoreRanking.scrollTo(0, 0);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LoadingCustom.dismissprogress();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    isLoading = false;
                    // The error message may be null; joining it to an empty string still gives a
                    // usable log tag.
                    LogUtils.i("" + error.getMessage(), error.toString());
                    LoadingCustom.dismissprogress();
                }
            }
            );
            // The request goes onto the app-wide queue, and Volley runs the listeners later on the
            // main thread, after this method has returned.
            mQueue.add(stringRequest);
        }
    }

    /**
     * 封装书籍信息
     *
     * @param jsonArray
     * @throws JSONException
     */
    private void setBookInfo(JSONArray jsonArray, boolean isMen) throws JSONException {
        // Each array element becomes one BookInfo appended in array order, so array order is
        // display order. getJSONObject throws JSONException for an element that is not an object,
        // and the response listener catches it. The opt getters fill missing fields with 0, an
        // empty string or null.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            BookInfo bookInfo = new BookInfo();
            bookInfo.setBookID(jsonObject.optInt("bookID"));
            bookInfo.setCover(jsonObject.optString("cover"));
            bookInfo.setBookName(jsonObject.optString("bookName"));
            bookInfo.setAuthor(jsonObject.optString("author"));
            bookInfo.setIntro(jsonObject.optString("intro"));
            bookInfo.setCategoryList(jsonObject.optJSONArray("categoryList"));
            // isMen picks the target list; the caller passes true for manHotList and false for
            // womanHotList.
            if (isMen) {
                menRankingBooks.add(bookInfo);
            } else {
                womenRankingBooks.add(bookInfo);
            }
        }
    }
}
