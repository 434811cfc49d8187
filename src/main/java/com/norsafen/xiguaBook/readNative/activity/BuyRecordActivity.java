/*
 * Shows the current user's purchased books as a paged list loaded over HTTP. Each onResume resets
 * to page 1, empties the list and requests it again, and reaching the end of the list raises page
 * and requests the next one. getBuyRecordList builds the URL from the uid and ukey kept in the
 * "info" preferences and queues a Volley request. Its response appends entries to datas, the same
 * list the adapter renders, and then refreshes the adapter. The error listener steps page back, so
 * a later load-more asks for the same page again.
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
import com.norsafen.xiguaBook.readNative.adapter.BuyRecordAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyRecordActivity extends Activity implements View.OnClickListener {

    private String TAG = BuyRecordActivity.class.getSimpleName();

    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    @Bind(R.id.pb_buy_record_loading)
    ProgressBar pbBuyRecordLoading;
    @Bind(R.id.rl_buy_record)
    XRecyclerView rlBuyRecord;
    @Bind(R.id.ll_no_record)
    LinearLayout llNoRecord;

    private BuyRecordAdapter consumeRecordAdapter;
    /**
     * Shared with the adapter from initView onward; responses append to this list and then notify
     * the adapter, so it is cleared and filled in place rather than replaced.
     */
    private List<RecordInfo> datas = new ArrayList<RecordInfo>();
    /**
     * Number of the most recently requested page, starting at 1; onLoadMore raises it before the
     * request and a failed later page lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record);

        ButterKnife.bind(this);

        App.getInstance().addActivity(this);

        // Runs after ButterKnife.bind because it uses the bound views.
        initView();
    }

    private void initView() {
        tvTittleName.setText("购买的书");
        tvTittleRight.setVisibility(View.GONE);
        consumeRecordAdapter = new BuyRecordAdapter(this, datas);
        rlBuyRecord.setLayoutManager(new LinearLayoutManager(this));
        rlBuyRecord.setAdapter(consumeRecordAdapter);
        rlBuyRecord.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends its indicator; the list is reloaded only by onResume.
                rlBuyRecord.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 has loaded, this asks for page 3; if that request fails
                // the error listener lowers page to 2, so the next load-more asks for 3 again.
                page ++;
                getBuyRecordList(page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on every return to this screen, so the list is reloaded from page 1
        // each time; clearing it first keeps earlier entries from appearing twice.
        page = 1;
        if (datas.size() > 0) {
            datas.clear();
            consumeRecordAdapter.notifyDataSetChanged();
        }
        getBuyRecordList(page);
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * The parameter shadows the page field: inside the listeners page is this request's number,
     * and the field is reached as BuyRecordActivity.this.page.
     */
    private void getBuyRecordList(final int page) {
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        // A missing uid or ukey becomes an empty string, and the request is still sent with it.
        String uid = sp.getString("uid", "");//数据存取
        String ukey = sp.getString("ukey", "");
        // The central progress bar appears only for the first page; later pages show only the
        // list's load-more state.
        if (page == 1) {
            pbBuyRecordLoading.setVisibility(View.VISIBLE);
        }
        String url = "https://www.book-service.example/interface/UserInterface.php?method=getUserBuyBookLog&" +
                "uid="+uid+"&ukey="+ukey +"&page="+page;
        // the user key is masked in the log
        Log.i("zy", "url" + url.replace("&ukey=" + ukey, "&ukey=***"));
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbBuyRecordLoading.setVisibility(View.GONE);
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            // optInt reads a missing code as 0, which counts as success; any other
                            // value means no data, which shows the empty view on page 1 and a
                            // no-more toast on later pages.
                            if (code == 0) {
                                llNoRecord.setVisibility(View.GONE);
                                JSONArray bookList = dataJson.optJSONArray("buyList");
                                if (bookList != null && bookList.length() > 0) {
                                    for (int i = 0; i < bookList.length(); i++) {
                                        // getJSONObject throws if an element is not an object; the
                                        // catch below then keeps the entries already added from
                                        // this page.
                                        JSONObject jsonObject = bookList.getJSONObject(i);
                                        RecordInfo buyRecordInfo = new RecordInfo();
                                        buyRecordInfo.setBookID(jsonObject.optInt("bookID"));
                                        buyRecordInfo.setBookName(jsonObject.optString("bookName"));
                                        buyRecordInfo.setBuyLastTime(jsonObject.optString("buyLastTime"));
                                        buyRecordInfo.setCover(jsonObject.optString("cover"));
                                        buyRecordInfo.setBuyScetionNum(jsonObject.optInt("buyScetionNum"));
                                        datas.add(buyRecordInfo);
                                    }
                                }
                            } else {
                                if (page == 1) {
                                    llNoRecord.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showLongToast(BuyRecordActivity.this, "没有更多了~");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after success, a failure code or a parse error alike, so the
                        // adapter and the load-more footer always settle.
                        consumeRecordAdapter.notifyDataSetChanged();
                        rlBuyRecord.loadMoreComplete();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pbBuyRecordLoading.setVisibility(View.GONE);
                LogUtils.i("" + error.getMessage(), error.toString());
                // Only later pages are rolled back; a failed first page leaves page at 1 and the
                // list empty, with no message.
                if (page > 1) {
                    BuyRecordActivity.this.page--;
                }
                rlBuyRecord.loadMoreComplete();
            }
        });
        mQueue.add(stringRequest);
    }


    @OnClick(R.id.iv_tittle_back)
    @Override
    public void onClick(View view) {
        // Taps that ButtonUtils reports as a fast double click are ignored; only the back button
        // is handled, by closing this screen.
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
