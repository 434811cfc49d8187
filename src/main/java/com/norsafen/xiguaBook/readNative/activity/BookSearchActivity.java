/*
 * Shows a book search screen with two lists that share one spot: a two-column grid of hot-search
 * books, reloaded on every resume, and a vertical list of keyword results loaded when the search
 * icon is tapped. Both loaders read uid and ukey from the "info" preferences, build a query URL
 * and queue a Volley request on App's shared queue. They then parse the JSON reply into BookInfo
 * objects held in lists that the adapters also display. Tapping a row in either list opens
 * BookDetailActivity with that book's id. Leaving through the back icon or the back key posts an
 * "UPDATE" MessageEvent on the default EventBus.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.readNative.adapter.BookHotSearchAdapter;
import com.norsafen.xiguaBook.readNative.adapter.BookStoreBookTwoAdapter;
import com.norsafen.xiguaBook.readNative.constant.MessageEvent;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.utils.DividerItemDecoration;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookSearchActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.iv_book_search_clean)
    ImageView ivBookSearchClean;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.iv_book_search)
    ImageView ivBookSearch;
    @Bind(R.id.rv_book_hot_search)
    RecyclerView rvBookHotSearch;
    @Bind(R.id.pb_search_loading)
    ProgressBar pbSearchLoading;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.rl_book_list)
    RecyclerView rlBookList;
    @Bind(R.id.tv_search_count)
    TextView tvSearchCount;
    private BookHotSearchAdapter bookHotSearchAdapter;
    private BookStoreBookTwoAdapter bookStoreBookTwoAdapter;
    /**
     * Also used as the page name reported to MobclickAgent in onResume and onPause.
     */
    private String TAG = BookSearchActivity.class.getSimpleName();
    /**
     * Backing list for bookHotSearchAdapter. It is cleared and refilled in place, and the click
     * listener reads it by adapter position, so it must match what the grid shows.
     */
    private List<BookInfo> hotSearchBooks = new ArrayList<>();
    /**
     * Backing list for bookStoreBookTwoAdapter, kept the same way as hotSearchBooks.
     */
    private List<BookInfo> searchBooks = new ArrayList<>();
    /**
     * Sent as the page parameter of a keyword search. Nothing here changes it, so every search
     * asks for page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);
        // bind must follow setContentView so the views can be found, and initView must follow bind
        // because it uses the bound fields.
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        tvTittleName.setText("书籍搜索");
        tvTittleRight.setVisibility(View.GONE);
        bookHotSearchAdapter = new BookHotSearchAdapter(this, hotSearchBooks);
        rvBookHotSearch.setLayoutManager(new GridLayoutManager(this, 2));
        rvBookHotSearch.addItemDecoration(new DividerItemDecoration(this, 2, 1, getResources().getColor(R.color.line_e7e7e7)));
        rvBookHotSearch.setAdapter(bookHotSearchAdapter);

        bookHotSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is used directly as an index into hotSearchBooks.
                BookInfo bookInfo = hotSearchBooks.get(position);
                Intent intent = new Intent(BookSearchActivity.this, BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        bookStoreBookTwoAdapter = new BookStoreBookTwoAdapter(this, searchBooks, false);
        rlBookList.setLayoutManager(new LinearLayoutManager(this));
        rlBookList.setAdapter(bookStoreBookTwoAdapter);
        bookStoreBookTwoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = searchBooks.get(position);
                Intent intent = new Intent(BookSearchActivity.this, BookDetailActivity.class);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds at least one character.
                if (s.length() > 0) {
                    ivBookSearchClean.setVisibility(View.VISIBLE);
                } else {
                    ivBookSearchClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from BookDetailActivity. The list is cleared
        // first, so its entries are not duplicated.
        getHotSearchBookDatas();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    @OnClick({R.id.iv_tittle_back, R.id.iv_book_search_clean, R.id.iv_book_search})
    public void onClick(View view) {
        // Clicks that ButtonUtils reports as a fast repeat are dropped before any branch runs.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_tittle_back:
                // The back key in onKeyDown posts the same event, so subscribers get "UPDATE"
                // whichever way the user leaves.
                EventBus.getDefault().post(new MessageEvent("UPDATE"));
                finish();
                break;
            case R.id.iv_book_search_clean:
                editSearch.setText("");
                // This restores the hot-search view. searchBooks is not cleared here; its list is
                // only hidden until the next search.
                tvSearchCount.setText("热门搜索");
                rvBookHotSearch.setVisibility(View.VISIBLE);
                rlBookList.setVisibility(View.GONE);
                break;
            case R.id.iv_book_search:
                String search = editSearch.getText().toString();
                rvBookHotSearch.setVisibility(View.GONE);
                rlBookList.setVisibility(View.VISIBLE);
                // The text is passed as typed. getSearchBookDatas encodes it for the URL but keeps
                // it raw for the header.
                getSearchBookDatas(search);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown still runs afterwards, so the default back handling goes ahead.
            EventBus.getDefault().post(new MessageEvent("UPDATE"));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从网络获取书籍数据
     */
    public void getSearchBookDatas(final String searchTxt) {
        // The spinner is hidden again in every outcome: after the reply is parsed, on a JSON
        // error, and on a network error.
        pbSearchLoading.setVisibility(View.VISIBLE);
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        // A missing uid or ukey is sent as an empty value, not left out of the query.
        final String uid = sp.getString("uid", "");
        final String ukey = sp.getString("ukey", "");
        String keyWord = searchTxt;
        try {
            // Encodes the keyword as UTF-8 form data, so a space becomes "+" and non-ASCII
            // characters become %XX escapes. If encoding throws, the raw text is used instead.
            keyWord = URLEncoder.encode(searchTxt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The URL always contains "&ukey=", so the indexOf in the log line below always finds it
        // and the substring cannot fail.
        String url = "https://www.api.example/interface/BookInterface.php?" +
                "method=getKeyWordBookList" +
                "&page=" + page +
                "&keyWord=" + keyWord +
                "&uid=" + uid +
                "&ukey=" + ukey;
        // the user key is left out of the log
        Log.i("zy", "------------url" + url.substring(0, url.indexOf("&ukey=")));
        // Old results are removed and the adapter is told before the request goes out, so stale
        // rows do not show while the new reply loads.
        if (searchBooks.size() > 0) {
            searchBooks.clear();
            bookStoreBookTwoAdapter.notifyDataSetChanged();
        }
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // With Volley's default delivery, this listener runs on the main
                            // thread, so it may touch views and the adapter's list directly.
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            // optInt returns 0 when "code" is missing, so a reply without a code
                            // is handled as success.
                            int code = dataJson.optInt("code");
                            pbSearchLoading.setVisibility(View.GONE);
                            if (code != 0) {
                                // Any non-zero code shows a count of 0. searchTxt goes into the
                                // HTML unescaped, highlighted in red.
                                tvSearchCount.setText(Html.fromHtml("搜索\"" + "<font color='#fe5151'>" + searchTxt + "</font>" + "\"结果,共<font color='#fe5151'>" + 0 + "</font>条"));
                                bookStoreBookTwoAdapter.notifyDataSetChanged();
                            } else {
                                // The header shows the server's totalNum, which need not equal the
                                // number of rows added below.
                                int totalNum = dataJson.optInt("totalNum");
                                tvSearchCount.setText(Html.fromHtml("搜索\"" + "<font color='#fe5151'>" + searchTxt + "</font>" + "\"结果,共<font color='#fe5151'>" + totalNum + "</font>条"));
                                JSONArray topBookList = dataJson.optJSONArray("bookList");
                                // A missing or empty bookList leaves searchBooks empty, and the
                                // notify below still runs.
                                if (topBookList != null && topBookList.length() > 0) {
                                    for (int i = 0; i < topBookList.length(); i++) {
                                        // getJSONObject throws if an element is not an object. The
                                        // catch then hides the spinner, and any books already
                                        // added stay in searchBooks.
                                        JSONObject jsonObject = topBookList.getJSONObject(i);
                                        BookInfo bookInfo = new BookInfo();
                                        bookInfo.setBookID(jsonObject.optInt("bookID"));
                                        bookInfo.setCover(jsonObject.optString("cover"));
                                        bookInfo.setBookName(jsonObject.optString("bookName"));
                                        bookInfo.setAuthor(jsonObject.optString("author"));
                                        bookInfo.setIntro(jsonObject.optString("intro"));
                                        bookInfo.setCategoryList(jsonObject.optJSONArray("categoryList"));
                                        searchBooks.add(bookInfo);
                                    }
                                }
                                bookStoreBookTwoAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pbSearchLoading.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Appending "" turns a null message into the text "null", so the log tag is never
                // null.
                LogUtils.i(error.getMessage() + "", error.toString());
                pbSearchLoading.setVisibility(View.GONE);
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * 从网络获取书籍数据
     */
    public void getHotSearchBookDatas() {
        // Same steps as getSearchBookDatas, but with no keyword or page and a different list. Only
        // bookID and bookName are read for each entry.
        pbSearchLoading.setVisibility(View.VISIBLE);
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        final String uid = sp.getString("uid", "");
        final String ukey = sp.getString("ukey", "");
        String url = "https://www.api.example/interface/BookInterface.php?" +
                "method=getTop10BookList" +
                "&uid=" + uid +
                "&ukey=" + ukey;
        // Cleared before the request, so if the reply fails or has a non-zero code the grid stays
        // empty.
        if (hotSearchBooks.size() > 0) {
            hotSearchBooks.clear();
            bookHotSearchAdapter.notifyDataSetChanged();
        }
        // the user key is left out of the log
        Log.i("zy", "------------url" + url.substring(0, url.indexOf("&ukey=")));
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            pbSearchLoading.setVisibility(View.GONE);
                            // On a non-zero code nothing is added and the adapter is not notified.
                            // It already saw the earlier clear.
                            if (code == 0) {
                                JSONArray topBookList = dataJson.optJSONArray("topBookList");
                                if (topBookList != null && topBookList.length() > 0) {
                                    for (int i = 0; i < topBookList.length(); i++) {
                                        JSONObject jsonObject = topBookList.getJSONObject(i);
                                        BookInfo bookInfo = new BookInfo();
                                        bookInfo.setBookID(jsonObject.optInt("bookID"));
                                        bookInfo.setBookName(jsonObject.optString("bookName"));
                                        hotSearchBooks.add(bookInfo);
                                    }
                                }
                                bookHotSearchAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pbSearchLoading.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(error.getMessage() + "", error.toString());
                pbSearchLoading.setVisibility(View.GONE);
            }
        });
        mQueue.add(stringRequest);
    }
}
