/*
 * Shows one paged list of books chosen by the bookType extra. initView sets the title and an
 * XRecyclerView whose adapter shares the bookLists list. getBookList builds a request URL for that
 * type and page and queues it on the app's Volley queue. The response callback parses a
 * type-specific JSON array into BookInfo objects, appends them to bookLists and notifies the
 * adapter. Pull-to-refresh clears the list and restarts at page 1, load-more advances page, failed
 * requests roll page back by one, and item taps open BookDetailActivity.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.readNative.adapter.BookStoreBookTwoAdapter;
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
 * 书库::书籍列表页面
 */

public class BookListActivity extends Activity implements View.OnClickListener {
    /**
     * TAG is the page name passed to MobclickAgent.onPageStart and onPageEnd.
     */
    private String TAG = BookListActivity.class.getSimpleName();
    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.rl_book_list)
    XRecyclerView rlBookList;
    @Bind(R.id.pb_book_list_loading)
    ProgressBar pbBookListLoading;
    private BookStoreBookTwoAdapter bookAdapter;
    /**
     * categoryId is read only for type 15 and sex only for type 16; in every other case they keep
     * their default of 0.
     */
    private int bookType, categoryId, sex;//1:最新，2:完本，3：热门，5：免费，10：短篇，11：女生热门，12：男生热门，13：完结精选，14：连载精选，15：分类，16:榜单
    /**
     * Shared by reference with bookAdapter, so adding or clearing items here and then calling
     * notifyDataSetChanged is how the list on screen changes.
     */
    private List<BookInfo> bookLists = new ArrayList<>();

    /**
     * The last page requested. It starts at 1, is reset to 1 on refresh, and is incremented before
     * each load-more. It is decremented when a request fails, so the next load-more asks for the
     * same page again.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        // Binding must happen before initView, which writes to the bound title views and the list.
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        initView();
        // Runs after initView because both the URL and the response parsing switch on bookType,
        // and the callback needs bookAdapter.
        getBookList(page);

    }

    private void initView() {
        Intent intent = getIntent();
        // A missing extra falls back to type 1. An unknown type leaves the title untouched, and
        // getBookList then requests the bare base URL.
        bookType = intent.getIntExtra("bookType", 1);
        tvTittleRight.setText("书架");
        switch (bookType) {
            case 1:
                tvTittleName.setText("最新");
                break;
            case 2:
                tvTittleName.setText("完本");
                break;
            case 3:
                tvTittleName.setText("热门");
                break;
            case 5:
                tvTittleName.setText("免费");
                break;
            case 10:
                tvTittleName.setText("短篇");
                break;
            case 11:
                tvTittleName.setText("女生热门");
                break;
            case 12:
                tvTittleName.setText("男生热门");
                break;
            case 13:
                tvTittleName.setText("完结精选");
                break;
            case 14:
                tvTittleName.setText("连载精选");
                break;
            case 15:
                tvTittleName.setText(intent.getStringExtra("title"));
                // categoryId is -1 when the extra is absent, and that value is sent as categoryID
                // in the request.
                categoryId = intent.getIntExtra("categoryId", -1);
                break;
            case 16:
                // A sex of 0, which is also the default, gives the 女生榜单 title and later reads
                // wLookList. Any other value gives 男生榜单 and mLookList.
                sex = intent.getIntExtra("sex", 0);

                if (sex == 0) {
                    tvTittleName.setText("女生榜单");
                } else {
                    tvTittleName.setText("男生榜单");

                }
                break;
        }
        bookAdapter = new BookStoreBookTwoAdapter(this, bookLists, false);
        rlBookList.setLayoutManager(new LinearLayoutManager(this));
        rlBookList.setAdapter(bookAdapter);
        rlBookList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Ends the pull-to-refresh state right away, before the new request is sent; while
                // page 1 loads, pbBookListLoading is shown instead.
                rlBookList.refreshComplete();
                // Clearing before the request keeps page 1 from being appended after the old
                // items.
                if (bookLists.size() > 0) {
                    bookLists.clear();
                    bookAdapter.notifyDataSetChanged();
                }
                page = 1;
                getBookList(page);
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request; the callbacks undo this if the request
                // fails.
                page++;
                getBookList(page);
            }
        });
        bookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.i("zy", "=====================" + position);
                // Positions from this listener run one past the bookLists index, so position 1
                // opens bookLists.get(0).
                BookInfo bookInfo = bookLists.get(position - 1);
                Intent intent = new Intent(BookListActivity.this, BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Builds the request for the current bookType and the given page, then queues it. Results
     * arrive on the Volley callbacks, which append to bookLists rather than replace it, so callers
     * clear the list first when starting over.
     */
    private void getBookList(int page) {
        // uid and ukey default to empty strings when they are not stored; only type 15 puts them
        // into the URL.
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        //加载动画
        if (page == 1) pbBookListLoading.setVisibility(View.VISIBLE);
        String url = "https://api.example/interface/";
        switch (bookType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 10:
                // Types 1, 2, 3, 5 and 10 share one endpoint and pass bookType itself as the type
                // parameter. For example, type 3 and page 2 give getIndex5Icon&type=3&page=2.
                url += "IndexInterface.php?method=getIndex5Icon"
                        + "&type=" + bookType + "&page=" + page;//1:最新，2:完本，3：热门，5：免费，10：短篇

                break;
            case 11:
                // Types 11 and 12 share getMWLookHot and differ only in the sex parameter: 2 for
                // type 11 and 1 for type 12.
                url += "IndexInterface.php?method=getMWLookHot"
                        + "&sex=2&page=" + page;
                break;
            case 12:
                url += "IndexInterface.php?method=getMWLookHot"
                        + "&sex=1&page=" + page;
                break;
            case 13:
                url += "IndexInterface.php?method=getFinishHandpick"
                        + "&more=1&page=" + page;
                break;
            case 14:
                url += "IndexInterface.php?method=getSerializeHandpick"
                        + "&more=1&page=" + page;
                break;
            case 15:
                url += "BookInterface.php?method=getBookList"
                        + "&page=" + page + "&categoryID=" + categoryId + "&uid=" + uid + "&ukey=" + ukey;
                break;
            case 16:
                url += "LookInterface.php?method=getLookRank"
                        + "&page=" + page + "&more=1&sex=" + sex;
                break;
        }
        // ukey is left out of the log
        Log.i("zy", "url" + url.split("&ukey=")[0]);
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loading bar is hidden on every successful HTTP response, whatever
                        // its code.
                        pbBookListLoading.setVisibility(View.GONE);
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            // optInt yields 0 when code is missing, so a reply without a code
                            // field is handled as a success.
                            int code = dataJson.optInt("code");
                            if (code == 0) {
                                JSONArray bookList = null;
                                // Each type reads its books from a differently named array; types
                                // 1, 2, 3, 5, 10 and 15 all use bookList. An unknown type leaves
                                // bookList null, so nothing is added.
                                switch (bookType) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 5:
                                    case 10:
                                        bookList = dataJson.optJSONArray("bookList");
                                        break;
                                    case 11:
                                    case 12:
                                        bookList = dataJson.optJSONArray("hotList");
                                        break;
                                    case 13:
                                        bookList = dataJson.optJSONArray("fHandpickList");
                                        break;
                                    case 14:
                                        bookList = dataJson.optJSONArray("sHandpickList");
                                        break;
                                    case 15:
                                        bookList = dataJson.optJSONArray("bookList");
                                        break;
                                    case 16:
                                        if (sex == 0)
                                            bookList = dataJson.optJSONArray("wLookList");
                                        else
                                            bookList = dataJson.optJSONArray("mLookList");
                                        break;
                                }
                                // A null or empty array adds nothing but still falls through to
                                // notifyDataSetChanged and loadMoreComplete below.
                                if (bookList != null && bookList.length() > 0) {
                                    for (int i = 0; i < bookList.length(); i++) {
                                        JSONObject jsonObject = bookList.optJSONObject(i);
                                        BookInfo bookInfo = new BookInfo();
                                        // Every field uses an opt getter, so missing keys become 0
                                        // or an empty string instead of throwing.
                                        bookInfo.setBookID(jsonObject.optInt("bookID"));
                                        bookInfo.setAuthor(jsonObject.optString("author"));
                                        bookInfo.setBookName(jsonObject.optString("bookName"));
                                        bookInfo.setCover(jsonObject.optString("cover"));
                                        bookInfo.setBlock(jsonObject.optInt("block"));
                                        bookInfo.setOriginName(jsonObject.optString("originName"));
                                        bookInfo.setIntro(jsonObject.optString("intro"));
                                        bookInfo.setSerial(jsonObject.optInt("serial"));
                                        bookInfo.setSource(jsonObject.optString("source"));
                                        bookInfo.setCreateTime(jsonObject.optString("createTime"));
                                        bookInfo.setWordTotalNum(jsonObject.optInt("wordTotalNum"));
                                        bookInfo.setIsFree(jsonObject.optInt("isFree"));
                                        bookInfo.setSectionSpendnum(jsonObject.optInt("sectionSpendnum"));
                                        bookInfo.setReadNum(jsonObject.optInt("readNum"));
                                        bookInfo.setFollowNum(jsonObject.optInt("followNum"));
                                        bookInfo.setMFollowNum(jsonObject.optInt("mFollowNum"));
                                        bookInfo.setWFollowNum(jsonObject.optInt("wFollowNum"));
                                        bookInfo.setMReadNum(jsonObject.optInt("mReadNum"));
                                        bookInfo.setWReadNum(jsonObject.optInt("wReadNum"));
                                        bookInfo.setIsDisplay(jsonObject.optInt("isDisplay"));
                                        bookInfo.setWord_total_num(jsonObject.optInt("word_total_num"));
                                        bookInfo.setSecorders(jsonObject.optInt("secorders"));
                                        bookInfo.setSend_orders(jsonObject.optInt("send_orders"));
                                        bookInfo.setIs_single_pay(jsonObject.optInt("is_single_pay"));
                                        bookInfo.setSingle_money(jsonObject.optInt("single_money"));
                                        bookInfo.setSectionName(jsonObject.optString("sectionName"));
                                        bookInfo.setBookMark(jsonObject.optInt("bookMark"));

                                        bookInfo.setCategoryList(jsonObject.optJSONArray("categoryList"));
                                        // Appended, not replaced: load-more pages accumulate, and
                                        // only onRefresh empties the list.
                                        bookLists.add(bookInfo);
                                        }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not a JSON object throws from the JSONObject
                            // constructor. Here page is the requested page captured by the
                            // callback, so the counter returns to one before it: a failed page 3
                            // leaves page at 2.
                            BookListActivity.this.page = page - 1;
                        }
                        // Runs whether parsing succeeded or threw, ending the load-more state in
                        // both cases.
                        bookAdapter.notifyDataSetChanged();
                        rlBookList.loadMoreComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbBookListLoading.setVisibility(View.GONE);
                LogUtils.i("" + error.getMessage(), error.toString());
                // This is the same rollback as for a parse failure. A failed page 1 leaves page at
                // 0, and the next load-more requests page 1 again.
                BookListActivity.this.page = page - 1;
                rlBookList.loadMoreComplete();
            }

        });
        mQueue.add(stringRequest);
    }

    @Override
    @OnClick({R.id.iv_tittle_back, R.id.tv_tittle_right})
    public void onClick(View view) {
        // Fast-double-click guard from ButtonUtils; a click it flags is dropped before any
        // navigation.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_tittle_back:
                finish();
                break;
            case R.id.tv_tittle_right:
                // The 书架 button opens MainHomeActivity with intentType 0 rather than finishing
                // this screen.
                Intent intent = new Intent(BookListActivity.this, MainHomeActivity.class);
                intent.putExtra("intentType", 0);
                startActivity(intent);
                break;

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
        // These calls pair with the onPageStart and onResume calls in onResume and use the same
        // TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
