/*
 * Shows a book's chapter list. On creation it reads the book id from the launching intent, sets up
 * the list with a fast scroller, and requests one page of chapters from the server with the stored
 * uid and ukey. The response refills the bookChapterInfos list that the adapter renders, sets the
 * title and a chapter-count line, and records the page number the server reports. Tapping a row
 * opens the reader at that chapter, and the sort icon reloads the list with the other sort value.
 * Analytics page timing starts in onResume and ends in onPause.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.norsafen.xiguaBook.bean.BookChapterInfo;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.readNative.adapter.BookChapterAdapter;
import com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.FastScroller;
import com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.customview.CustomScrollerViewProvider;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍章节列表页
 */

public class BookChapterActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_book_chapter_pages)
    TextView tvBookChapterPages;
    @Bind(R.id.tv_book_chapter_next_page)
    TextView tvBookChapterNextPage;
    @Bind(R.id.tv_book_chapter_count)
    TextView tvBookChapterCount;
    @Bind(R.id.tv_book_chapter_previous_page)
    TextView tvBookChapterPreviousPage;
    @Bind(R.id.rv_book_chapter)
    RecyclerView rvBookChapter;
    @Bind(R.id.fs_book_chapter)
    FastScroller fsBookChapter;
    @Bind(R.id.iv_chapter_sort)
    ImageView ivChapterSort;
    @Bind(R.id.pb_book_chapter_loading)
    ProgressBar pbBookChapterLoading;

    /**
     * bookId is -1 when the intent carried none, and then getBookChapter does nothing. page starts
     * at 0 and is then taken from each response's nowPage, so the next request asks for the page
     * the server last reported.
     */
    private int bookId, page;
    private BookChapterAdapter bookChapterAdapter;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place rather
     * than replaced. A new list assigned here would not reach the adapter.
     */
    private List<BookChapterInfo> bookChapterInfos = new ArrayList<>();
    //排序
    private boolean sortUp;
    private String TAG = BookChapterActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_chapter);
        // The Bind-annotated fields stay null until this call, so it must come before initView.
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        initView();
        // The first load always asks for sort 0, which matches sortUp starting false.
        getBookChapter(0);
    }

    private void initView() {
        bookId = getIntent().getIntExtra("bookId", -1);
        tvTittleRight.setVisibility(View.GONE);

        bookChapterAdapter = new BookChapterAdapter(this, bookChapterInfos);
        rvBookChapter.setLayoutManager(new LinearLayoutManager(this));//创建默认的线性LayoutManager
        rvBookChapter.setAdapter(bookChapterAdapter);
        fsBookChapter.setRecyclerView(rvBookChapter);
        fsBookChapter.setViewProvider(new CustomScrollerViewProvider());

        bookChapterAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Skips clicks while the list is empty, such as right after getBookChapter cleared
                // it for a reload. The reader gets the chapter's sectionOrder, not the row
                // position, so a reversed list still opens the chapter that was tapped.
                if (bookChapterInfos.size() > 0) {
                    BookChapterInfo bookChapterInfo = bookChapterInfos.get(position);
                    Intent intent = new Intent(BookChapterActivity.this, ReadActivity.class);
                    intent.putExtra("bookSelection", bookChapterInfo.getSectionOrder());
                    intent.putExtra("bookId", bookId);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * sort is sent unchanged in the query, and the callers pass 0 or 1. The method shows the
     * progress bar and empties the list at once, so the old chapters vanish while the request is
     * pending.
     */
    private void getBookChapter(int sort) {
        if (bookId != -1) {
            SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
            pbBookChapterLoading.setVisibility(View.VISIBLE);
            final String uid = sp.getString("uid", "");
            final String ukey = sp.getString("ukey", "");
            String url = "https://www.bookserver.example/interface/BookInterface.php?method=appGetBookSectionList" + "&page=" + page + "&bookID=" + bookId + "&uid=" + uid + "&ukey=" + ukey + "&sort=" + sort;
            Log.i("zy", "url page=" + page + " bookID=" + bookId + " sort=" + sort);
            if (bookChapterInfos.size() > 0) {
                bookChapterInfos.clear();
                bookChapterAdapter.notifyDataSetChanged();
            }
            RequestQueue mQueue = App.getHttpQueue();
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject dataJson = new JSONObject(response);
                        LogUtils.i("dataJson1---------", dataJson.toString());
                        // optInt returns 0 for a missing field, so a response without a code is
                        // handled as a success.
                        int code = dataJson.optInt("code");
                        // The bar is hidden for any parsed response. When the code is not 0, the
                        // list stays empty, since it was cleared before the request was sent.
                        pbBookChapterLoading.setVisibility(View.GONE);
                        if (code == 0) {
                            int sectionCount = dataJson.optInt("sectionCount");
                            // serial 1 selects the finished label and any other value the ongoing
                            // label. For example, serial 1 and sectionCount 120 give 完结 本书共120章.
                            if (dataJson.optInt("serial") == 1) {
                                tvBookChapterCount.setText("完结 " + "本书共" + sectionCount + "章");
                            } else {
                                tvBookChapterCount.setText("连载 " + "本书共" + sectionCount + "章");
                            }
                            tvTittleName.setText(dataJson.optString("bookName"));
                            page = dataJson.optInt("nowPage");
                            // Cleared again because another response may have filled the list
                            // after this request was sent, as when two sort clicks come in a row.
                            bookChapterInfos.clear();
                            JSONArray jsonArray = dataJson.optJSONArray("sectionList");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Unlike the opt calls, getJSONObject throws JSONException
                                    // when an entry is not an object, which ends the loop in the
                                    // catch below.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    BookChapterInfo bookChapterInfo = new BookChapterInfo();
                                    bookChapterInfo.setSectionIsFree(jsonObject.optInt("sectionIsFree"));
                                    bookChapterInfo.setSectionOrder(jsonObject.optInt("sectionOrder"));
                                    bookChapterInfo.setSectionName(jsonObject.optString("sectionName"));
                                    bookChapterInfo.setSectionUpTime(jsonObject.optString("sectionUpTime"));
                                    bookChapterInfos.add(bookChapterInfo);
                                }
                            }
                            bookChapterAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pbBookChapterLoading.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures only hide the bar. The list stays empty and the
                    // request is not retried.
                    LogUtils.i(error.getMessage() + "", "");
                    pbBookChapterLoading.setVisibility(View.GONE);
                }
            });
            mQueue.add(stringRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);       // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.iv_tittle_back, R.id.iv_chapter_sort})
    @Override
    public void onClick(View v) {
        // This check runs on top of the binder's debouncing listener, and a click it rejects is
        // dropped entirely.
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_tittle_back:
                    finish();
                    break;
                case R.id.iv_chapter_sort:
                    // Each click switches the sort value. The first click sends 1 and selects the
                    // icon, the next sends 0 and clears it, and so on.
                    if (sortUp) {
                        getBookChapter(0);
                        sortUp = false;
                        ivChapterSort.setSelected(false);
                    } else {
                        getBookChapter(1);
                        sortUp = true;
                        ivChapterSort.setSelected(true);
                    }
                    break;
            }
        }
    }
}
