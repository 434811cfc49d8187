/*
 * Shows the signed-in user's recharge records as a paged list. onCreate binds the views, sets up
 * the list and requests page 1. Scrolling to the end advances the page field and requests the next
 * page, and each successful response appends rows to datas, the list given to the adapter. The
 * user id and key come from the "info" preferences that SettingActivity clears on sign-out. A
 * network error on a later page rolls the counter back so the same page is requested again.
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
import com.norsafen.xiguaBook.readNative.adapter.RechargeRecordAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordActivity extends Activity implements View.OnClickListener {
    private String TAG = RechargeRecordActivity.class.getSimpleName();

    /**
     * Grows across pages and is never cleared here, so each loaded page adds to what is already
     * shown.
     */
    private List<RecordInfo> datas = new ArrayList<>();
    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    @Bind(R.id.rl_recharge_record)
    XRecyclerView rlRechargeRecord;
    private RechargeRecordAdapter rechargeRecordAdapter;
    /**
     * Next page to request, starting at 1. onLoadMore increments it before requesting, and
     * onErrorResponse may decrement it again.
     */
    private int page = 1;

    @Bind(R.id.pb_recharge_record_loading)
    ProgressBar pbRechargeRecordLoading;
    @Bind(R.id.ll_no_record)
    LinearLayout llNoRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_recory);
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        initView();
        // The first request uses page 1, which also shows the full-screen loading bar and, on a
        // nonzero server code, the empty-record layout.
        getRecordList(page);
    }

    private void initView() {
        tvTittleName.setText("充值记录");
        tvTittleRight.setVisibility(View.GONE);
        rechargeRecordAdapter = new RechargeRecordAdapter(this, datas);
        rlRechargeRecord.setLayoutManager(new LinearLayoutManager(this));
        rlRechargeRecord.setAdapter(rechargeRecordAdapter);
        rlRechargeRecord.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                rlRechargeRecord.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                page++;
                getRecordList(page);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);        //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    /**
     * 请求充值记录
     *
     * @param page 页码
     */
    private void getRecordList(int page) {

        // A missing uid or ukey reads as an empty string and is still put into the query; nothing
        // here stops the request.
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");

        if (page == 1) {
            pbRechargeRecordLoading.setVisibility(View.VISIBLE);
        }

        String url = "https://www.books-api.example/interface/UserInterface.php?method=getUseAwardLog&uid=" + uid + "&ukey="
                + ukey + "&page=" + page;
        Log.i("zy", "url getUseAwardLog uid=" + uid + " page=" + page);
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbRechargeRecordLoading.setVisibility(View.GONE);
                        JSONObject dataJson;

                        try {
                            dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());

                            // A missing or non-numeric "code" also yields 0 through optInt, so
                            // such a response takes the success branch.
                            int code = 0;
                            code = dataJson.optInt("code");
                            if (code == 0) {
                                JSONArray bookList = dataJson.optJSONArray("awardList");
                                // With code 0 but an absent or empty awardList, no rows are added
                                // and neither the empty layout nor the toast appears.
                                if (bookList != null && bookList.length() > 0) {

                                    for (int i = 0; i < bookList.length(); i++) {
                                        // getJSONObject throws if an element is not an object; the
                                        // catch below then skips the remaining rows of this page,
                                        // while rows already added stay in datas.
                                        JSONObject jsonObject = bookList.getJSONObject(i);
                                        RecordInfo buyRecordInfo = new RecordInfo();
                                        buyRecordInfo.setReadTime(jsonObject.optString("rechargeTime"));
                                        buyRecordInfo.setType(jsonObject.optInt("type"));
                                        buyRecordInfo.setRechargeMoney(jsonObject.optInt("rechargeMoney"));
                                        buyRecordInfo.setBookCoin(jsonObject.optInt("bookCoin"));
                                        datas.add(buyRecordInfo);
                                    }
                                }
                            } else {
                                // On page 1 a nonzero code shows the empty layout. On later pages
                                // it shows the no-more toast instead. The page field is not
                                // decremented here.
                                if (page == 1) {
                                    llNoRecord.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showLongToast(RechargeRecordActivity.this, "没有更多了~");
                                }
                            }
                            rechargeRecordAdapter.notifyDataSetChanged();
                            // loadMoreComplete runs on success, on a parse failure and on a
                            // network error, so the footer does not stay in its loading state.
                            rlRechargeRecord.loadMoreComplete();
                        } catch (JSONException e) {
                            rlRechargeRecord.loadMoreComplete();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbRechargeRecordLoading.setVisibility(View.GONE);
                LogUtils.i(error.getMessage() + "",
                        error.toString());
                // Here page is the method parameter, but the decrement hits the field. Example:
                // load-more moves the field from 1 to 2, and page 2 fails, so the field returns to
                // 1 and the next load-more requests page 2 again. A failed page 1 leaves the field
                // unchanged.
                if (page > 1) {
                    RechargeRecordActivity.this.page--;
                }
                rlRechargeRecord.loadMoreComplete();
            }
        });
        mQueue.add(stringRequest);
    }

    @OnClick({
            R.id.iv_tittle_back,
    })
    @Override
    public void onClick(View view) {
        // Returns early when ButtonUtils.isFastDoubleClick reports a fast repeat, so rapid taps
        // are ignored.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_tittle_back:
                finish();
                break;
        }
    }
}
