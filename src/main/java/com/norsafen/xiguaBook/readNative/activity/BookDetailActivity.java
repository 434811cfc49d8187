/*
 * Book detail page for the bookId passed in the intent. getBookDetail runs on every onResume and
 * after a successful gift. It fills the views from the server reply and keeps bookMark and
 * userBookMoney, which the read button and the gift dialog use later. The gift ranking list is one
 * list shared with BookPertentAdapter: it is cleared and refilled in place, then the adapter is
 * notified. Adding to the shelf sends a separate request and, on success, greys out and disables
 * the shelf button. Every button click passes through a fast-double-click guard first.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookPertentInfo;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.readNative.adapter.BookPertentAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.utils.GiftDialog;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍详情页
 */

public class BookDetailActivity extends Activity implements View.OnClickListener {

    private ImageView ivTittleBack;
    private TextView tvTittleName;
    private TextView tvTittleRight;
    private ImageView tvTittleSearch;
    private ImageView ivBookDetailCover;
    private TextView tvBookDetailName;
    private TextView tvBookDetailAuthor;
    private TextView tvBookDetailCategory;
    private TextView tvBookDetailState;
    private TextView tvBookDetailIntro;
    private TextView tvBookDetailRead;
    private TextView tvBookDetailCatalog;
    private TextView tvBookDetailAddShelf;
    private TextView tvBookDetailGift;
    private RecyclerView rvBookDetailGift;

    /**
     * Comes from the "bookId" extra; -1 when the extra is missing, in which case getBookDetail
     * sends no request.
     */
    private int bookId;
    //上次读到的章节，0为没读过
    private int bookMark;
    /**
     * The coin balance from the latest detail reply; it is handed to the gift dialog and stays 0
     * until a reply arrives.
     */
    private long userBookMoney;
    private BookPertentAdapter bookPertentAdapter;
    /**
     * The adapter keeps this same list instance, so it must be changed in place and never
     * replaced.
     */
    private List<BookPertentInfo> bookPertentInfos = new ArrayList<>();
    private String TAG = BookDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        App.getInstance().addActivity(this);
        // Only the views are built here; the data loads in onResume, which follows onCreate.
        initView();
    }

    private void initView() {
        bookId = getIntent().getIntExtra("bookId", -1);
        ivTittleBack = (ImageView) findViewById(R.id.iv_tittle_back);
        tvTittleName = (TextView) findViewById(R.id.tv_tittle_name);
        tvTittleRight = (TextView) findViewById(R.id.tv_tittle_right);
        tvTittleSearch = (ImageView) findViewById(R.id.tv_tittle_search);
        ivBookDetailCover = (ImageView) findViewById(R.id.iv_book_detail_cover);
        tvBookDetailName = (TextView) findViewById(R.id.tv_book_detail_name);
        tvBookDetailAuthor = (TextView) findViewById(R.id.tv_book_detail_author);
        tvBookDetailCategory = (TextView) findViewById(R.id.tv_book_detail_category);
        tvBookDetailState = (TextView) findViewById(R.id.tv_book_detail_state);
        tvBookDetailIntro = (TextView) findViewById(R.id.tv_book_detail_intro);
        tvBookDetailRead = (TextView) findViewById(R.id.tv_book_detail_read);
        tvBookDetailCatalog = (TextView) findViewById(R.id.tv_book_detail_catalog);
        tvBookDetailAddShelf = (TextView) findViewById(R.id.tv_book_detail_add_shelf);
        tvBookDetailGift = (TextView) findViewById(R.id.tv_book_detail_gift);
        rvBookDetailGift = (RecyclerView) findViewById(R.id.rv_book_detail_gift);

        tvTittleName.setText("书籍详情");
        tvTittleRight.setVisibility(View.GONE);
        tvTittleSearch.setVisibility(View.GONE);

        ivTittleBack.setOnClickListener(this);
        tvBookDetailRead.setOnClickListener(this);
        tvBookDetailCatalog.setOnClickListener(this);
        tvBookDetailAddShelf.setOnClickListener(this);
        tvBookDetailGift.setOnClickListener(this);

        // The adapter gets the Glide request manager for loading faces and the shared gift list.
        bookPertentAdapter = new BookPertentAdapter(this, Glide.with(this), bookPertentInfos);
        rvBookDetailGift.setLayoutManager(new LinearLayoutManager(this));
        // The gift list does not take part in nested scrolling.
        rvBookDetailGift.setNestedScrollingEnabled(false);
        rvBookDetailGift.setAdapter(bookPertentAdapter);
    }

    /**
     * 请求书籍详情（书籍信息、书签、书币余额、打赏榜）
     */
    private void getBookDetail() {
        if (bookId == -1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        // uid and ukey are read from preferences on every request and sent as query parameters
        // together with the book id.
        String url = "https://www.bookserver.example/interface/BookInterface.php?method=getBookDetail" + "&bookID=" + bookId + "&uid=" + uid + "&ukey=" + ukey;
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // the page may already be closed when the answer comes
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject dataJson = new JSONObject(response);
                    LogUtils.i("dataJson1---------", dataJson.toString());
                    int code = dataJson.optInt("code");
                    if (code == 0) {
                        tvBookDetailName.setText(dataJson.optString("bookName"));
                        tvBookDetailAuthor.setText("作者：" + dataJson.optString("author"));
                        // Category names are joined with single spaces, for example ["玄幻", "修真"]
                        // becomes "玄幻 修真".
                        StringBuilder categoryNames = new StringBuilder();
                        JSONArray categoryList = dataJson.optJSONArray("categoryList");
                        if (categoryList != null) {
                            for (int i = 0; i < categoryList.length(); i++) {
                                // getJSONObject throws JSONException when an entry is not an
                                // object; the catch below then leaves the remaining views
                                // unchanged.
                                JSONObject jsonObject = categoryList.getJSONObject(i);
                                if (categoryNames.length() > 0) {
                                    categoryNames.append(" ");
                                }
                                categoryNames.append(jsonObject.optString("categoryName"));
                            }
                        }
                        tvBookDetailCategory.setText(categoryNames.toString());
                        int sectionCount = dataJson.optInt("sectionCount");
                        // serial 1 shows "完结" and any other value shows "连载"; for example
                        // sectionCount 120 with serial 1 gives "完结 共120章".
                        if (dataJson.optInt("serial") == 1) {
                            tvBookDetailState.setText("完结" + " 共" + sectionCount + "章");
                        } else {
                            tvBookDetailState.setText("连载" + " 共" + sectionCount + "章");
                        }
                        tvBookDetailIntro.setText(dataJson.optString("intro"));
                        // The placeholder shows while the cover loads and stays if loading fails.
                        Glide.with(BookDetailActivity.this)
                                .load(dataJson.optString("cover"))
                                .placeholder(R.drawable.icon_test_img)
                                .error(R.drawable.icon_test_img)
                                .into(ivBookDetailCover);

                        // A positive mark switches the button to "继续阅读"; the value is later passed
                        // to ReadActivity as "bookSelection".
                        bookMark = dataJson.optInt("bookMark");
                        if (bookMark > 0) {
                            tvBookDetailRead.setText("继续阅读");
                        } else {
                            tvBookDetailRead.setText("开始阅读");
                        }
                        if (dataJson.optInt("isOnShelf") == 1) {
                            // This call only disables the button and nothing here enables it
                            // again, so the button stays disabled for the rest of this page's
                            // life.
                            setOnShelf();
                        }
                        // optLong gives 0 when the key is missing.
                        userBookMoney = dataJson.optLong("userBookMoney");

                        // Clearing first is needed because this runs on every resume; without it
                        // the ranking would repeat on each return.
                        bookPertentInfos.clear();
                        JSONArray giftList = dataJson.optJSONArray("giftList");
                        if (giftList != null && giftList.length() > 0) {
                            for (int i = 0; i < giftList.length(); i++) {
                                JSONObject jsonObject = giftList.getJSONObject(i);
                                BookPertentInfo bookPertentInfo = new BookPertentInfo();
                                bookPertentInfo.setUsername(jsonObject.optString("username"));
                                bookPertentInfo.setFace(jsonObject.optString("face"));
                                bookPertentInfo.setGift_time(jsonObject.optString("gift_time"));
                                bookPertentInfo.setNum(jsonObject.optInt("num"));
                                bookPertentInfo.setGift_name(jsonObject.optString("gift_name"));
                                bookPertentInfos.add(bookPertentInfo);
                            }
                        }
                        bookPertentAdapter.notifyDataSetChanged();
                    } else {
                        // The server's msg is shown when present, otherwise a fixed failure text.
                        ToastUtils.showShortToast(BookDetailActivity.this, dataJson.optString("msg", "获取书籍详情失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the views keep whatever the last successful
                // reply set.
                LogUtils.i(error.getMessage() + "", error.toString());
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * 加入书架
     */
    private void addBookToShelf() {
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        String url = "https://www.bookserver.example/interface/BookInterface.php?method=addBookToShelf" + "&bookID=" + bookId + "&uid=" + uid + "&ukey=" + ukey;
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    LogUtils.i("dataJson1---------", dataJson.toString());
                    int code = dataJson.optInt("code");
                    if (code == 0) {
                        // 书架页显示时会自己重新加载
                        setOnShelf();
                        ToastUtils.showShortToast(BookDetailActivity.this, "已加入书架");
                    } else {
                        ToastUtils.showShortToast(BookDetailActivity.this, dataJson.optString("msg", "加入书架失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(error.getMessage() + "", error.toString());
            }
        });
        mQueue.add(stringRequest);
    }

    private void setOnShelf() {
        tvBookDetailAddShelf.setText("已在书架");
        tvBookDetailAddShelf.setTextColor(getResources().getColor(R.color.gray));
        tvBookDetailAddShelf.setEnabled(false);
    }

    private void showGiftDialog() {
        // Uses the balance from the last detail reply, which is 0 if none has arrived yet.
        GiftDialog giftDialog = new GiftDialog(this, bookId, userBookMoney);
        giftDialog.setmDialogCallBackListener(new GiftDialog.DialogCallBackListener() {
            @Override
            public void dialogCallBack(String result) {
                // Only the exact result "SUCCESS" triggers a refresh.
                if ("SUCCESS".equals(result)) {
                    // 刷新打赏榜和书币余额
                    getBookDetail();
                }
            }
        });
        giftDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都刷新：读书后书签变了，充值后余额变了
        getBookDetail();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);       // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_tittle_back:
                    finish();
                    break;
                case R.id.tv_book_detail_read:
                    Intent readIntent = new Intent(BookDetailActivity.this, ReadActivity.class);
                    readIntent.putExtra("bookId", bookId);
                    // 0 is passed when the book has not been read before.
                    readIntent.putExtra("bookSelection", bookMark);
                    startActivity(readIntent);
                    break;
                case R.id.tv_book_detail_catalog:
                    Intent chapterIntent = new Intent(BookDetailActivity.this, BookChapterActivity.class);
                    chapterIntent.putExtra("bookId", bookId);
                    startActivity(chapterIntent);
                    break;
                case R.id.tv_book_detail_add_shelf:
                    addBookToShelf();
                    break;
                case R.id.tv_book_detail_gift:
                    showGiftDialog();
                    break;
            }
        }
    }
}
