/*
 * Shows the user's single-book purchase records in a paged list. onCreate binds the views,
 * registers the activity with App, sets up the list and adapter, and then fetches page 1.
 * getRecordList reads uid and ukey from the "info" preferences and queues a Volley GET. On success
 * it appends parsed RecordInfo items to the datas list that the adapter renders. The list's
 * load-more callback bumps the page field and calls getRecordList again, so page and datas are
 * shared between that callback and the Volley listeners, which Volley runs on the main thread.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norsafen.xiguaBook.bean.RecordInfo;
import com.norsafen.xiguaBook.readNative.adapter.SingleBuyAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单本购买记录列表
 */
public class SingleBuyActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    @Bind(R.id.rl_single_buy)
    XRecyclerView rlSingleBuy;
    @Bind(R.id.pb_single_buy_loading)
    ProgressBar pbSingleBuyLoading;
    @Bind(R.id.ll_no_record)
    LinearLayout llNoRecord;
    /**
     * TAG is the page name that Umeng uses to pair the page start and end events.
     */
    private String TAG = SingleBuyActivity.class.getSimpleName();
    /**
     * This is the same list instance handed to the adapter in initView, so appending to it and
     * then notifying the adapter is how rows appear. Nothing here clears it, so each loaded page
     * accumulates below the previous ones.
     */
    private List<RecordInfo> datas = new ArrayList();
    private SingleBuyAdapter singleBuyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_buy);
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        // initView must run before the first request, because the response handlers use
        // singleBuyAdapter and rlSingleBuy.
        initView();
        getRecordList(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the calls in onResume, so each visible period is counted once.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * page is the 1-based number of the most recently requested page. onLoadMore raises it before
     * a request, and a network error lowers it again.
     */
    private int page = 1;

    /**
     * The parameter shadows the field. Inside the listeners, "page" is the value captured for this
     * request, while SingleBuyActivity.this.page is the field.
     */
    private void getRecordList(int page) {
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        // A missing key yields an empty string, which is still placed in the query.
        final String uid = sp.getString("uid", "");
        final String ukey = sp.getString("ukey", "");
        // The full-screen indicator appears only for the first page; later pages rely on the
        // list's own load-more state.
        if (page == 1) {
            pbSingleBuyLoading.setVisibility(View.VISIBLE);
        }
        // uid, ukey and page are concatenated into the query without URL encoding.
        String url = "https://www.bookserver.example/interface/UserInterface.php?method=getUserSinglePayBook&uid=" + uid + "&ukey=" + ukey + "&page=" + page;
        Log.i("zy", "page" + page);
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The indicator is hidden on every response, including later pages where
                        // it was never shown.
                        pbSingleBuyLoading.setVisibility(View.GONE);
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            // optInt yields 0 when "code" is missing or not numeric, so that case
                            // takes the success branch.
                            int code = dataJson.optInt("code");
                            if (code == 0) {
                                JSONArray bookList = dataJson.optJSONArray("singlePayList");
                                // A null or empty array with code 0 adds nothing and shows neither
                                // the empty view nor a toast.
                                if (bookList != null && bookList.length() > 0) {
                                    for (int i = 0; i < bookList.length(); i++) {
                                        // getJSONObject throws JSONException for an element that
                                        // is not an object, which jumps to the catch block.
                                        JSONObject jsonObject = bookList.getJSONObject(i);
                                        RecordInfo buyRecordInfo = new RecordInfo();
                                        buyRecordInfo.setCreateTime(jsonObject.optString("createTime"));
                                        buyRecordInfo.setCover(jsonObject.optString("cover"));
                                        // A missing or non-numeric cost becomes 0.
                                        buyRecordInfo.setCostBKmoney(jsonObject.optInt("costBKmoney"));
                                        buyRecordInfo.setBookName(jsonObject.optString("bookName", ""));
                                        datas.add(buyRecordInfo);
                                    }
                                }
                            } else {
                                // Any non-zero code is read as "no data". On page 1 it shows the
                                // empty view; on a later page it shows a toast. For example, if
                                // page 3 returns code 1, the user sees the toast and the field
                                // stays 3.
                                if (page == 1) {
                                    llNoRecord.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showLongToast(SingleBuyActivity.this, "没有更多了~");
                                }
                            }
                            // The notify must follow the appends so the new rows are drawn.
                            // loadMoreComplete then resets the list's loading state so a later
                            // scroll can trigger onLoadMore again.
                            singleBuyAdapter.notifyDataSetChanged();
                            rlSingleBuy.loadMoreComplete();

                        } catch (JSONException e) {
                            // Only the load-more state is reset here; the indicator was already
                            // hidden at the start of onResponse.
                            rlSingleBuy.loadMoreComplete();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbSingleBuyLoading.setVisibility(View.GONE);
                LogUtils.i(error.getMessage() + "", error.toString());
                // Undoes the increment from onLoadMore. For example, if page 2 fails, the field
                // returns to 1 and the next load-more asks for page 2 again. A failed first page
                // leaves the field at 1.
                if (page > 1) {
                    SingleBuyActivity.this.page--;
                }
                rlSingleBuy.loadMoreComplete();
            }
        });
        // The request runs asynchronously, so this method returns before either listener runs.
        mQueue.add(stringRequest);
    }

    private void initView() {
        tvTittleName.setText("单本购买");
        tvTittleRight.setVisibility(View.GONE);
        singleBuyAdapter = new SingleBuyAdapter(this, datas);
        rlSingleBuy.setLayoutManager(new LinearLayoutManager(this));
        rlSingleBuy.setAdapter(singleBuyAdapter);
        rlSingleBuy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the refresh animation; it does not reload or clear the
                // data.
                rlSingleBuy.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The field is raised before the request, so it holds the page just asked for. The
                // error listener relies on this when it steps back.
                page++;
                getRecordList(page);
            }
        });

    }


    @OnClick(R.id.iv_tittle_back)
    @Override
    public void onClick(View view) {
        // When ButtonUtils reports a fast repeat tap, the click is ignored, so finish is not
        // called twice.
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.iv_tittle_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
