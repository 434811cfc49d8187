/*
 * Shows the user's consumption log as a paged list, either for the whole account or, when the
 * starting intent asks for it, for one book. onCreate reads the intent extras in initView and then
 * requests page 1 once, and reaching the end of the list raises page and requests the next one.
 * getConsumeRecordList picks the endpoint from isBookRecord and queues a Volley request with the
 * uid and ukey kept in the "info" preferences. It appends each parsed entry to datas, the list the
 * adapter renders. onResume and onPause only report page analytics and do not load anything.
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
import com.norsafen.xiguaBook.readNative.adapter.ConsumeRecordAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeRecordActivity extends Activity implements View.OnClickListener {

    private String TAG = ConsumeRecordActivity.class.getSimpleName();

    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    @Bind(R.id.pb_consume_record_loading)
    ProgressBar pbConsumeRecordLoading;
    @Bind(R.id.rl_consume_record)
    XRecyclerView rlConsumeRecord;
    @Bind(R.id.ll_no_record)
    LinearLayout llNoRecord;

    private ConsumeRecordAdapter consumeRecordAdapter;
    /**
     * Shared with the adapter; responses append to it in place and then notify the adapter.
     */
    private List<RecordInfo> datas = new ArrayList<RecordInfo>();
    /**
     * Most recently requested page, starting at 1; onLoadMore raises it before the request, and it
     * is lowered again when a later page fails.
     */
    private int page = 1;
    /**
     * Read in initView before the first request, since the URL depends on both fields.
     */
    private boolean isBookRecord; //是否是书籍消费记录
    private int bookId; //书籍id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record);

        ButterKnife.bind(this);

        App.getInstance().addActivity(this);

        initView();

        // This is the only initial load: onResume does not reload, so returning to this screen
        // keeps the list as it was.
        getConsumeRecordList(page);
    }

    private void initView() {
        tvTittleName.setText("消费记录");
        tvTittleRight.setVisibility(View.GONE);

        isBookRecord = getIntent().getBooleanExtra("isBookRecord", false);
        // Without the extra, bookId is -1, which is sent as bookID=-1 if isBookRecord is true.
        bookId = getIntent().getIntExtra("bookId", -1);

        consumeRecordAdapter = new ConsumeRecordAdapter(this, datas);
        rlConsumeRecord.setLayoutManager(new LinearLayoutManager(this));
        rlConsumeRecord.setAdapter(consumeRecordAdapter);
        rlConsumeRecord.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends its indicator without fetching again.
                rlConsumeRecord.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2, a load-more asks for page 3; if it fails the error
                // listener puts page back to 2, so the next load-more retries page 3.
                page ++;
                getConsumeRecordList(page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * The page parameter shadows the field, so the listeners see this request's number and change
     * the field through ConsumeRecordActivity.this.page.
     */
    private void getConsumeRecordList(final int page) {
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");//数据存取
        // Missing credentials become empty strings and are still sent.
        String ukey = sp.getString("ukey", "");
        // Only the first page shows the central progress bar; every response or error hides it.
        if (page == 1) {
            pbConsumeRecordLoading.setVisibility(View.VISIBLE);
        }
        String url = "https://www.book-service.example/interface/";
        // isBookRecord chooses the per-book log, which adds bookID, over the account-wide log.
        if (isBookRecord) {
            url += "UserInterface.php?method=getDetailBookBuyLog&" +
                    "uid="+uid+"&ukey="+ukey +"&page="+page+"&bookID=" + bookId;
        } else {
            url += "UserInterface.php?method=getUserConsumeLog&" +
                    "uid="+uid+"&ukey="+ukey +"&page="+page;
        }
        // the user key is masked in the log
        Log.i("zy", "url" + url.replace("&ukey=" + ukey, "&ukey=***"));
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbConsumeRecordLoading.setVisibility(View.GONE);
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            // optInt reads a missing code as 0, so it counts as success; this
                            // branch does not change llNoRecord.
                            if (code == 0) {
                                JSONArray bookList = dataJson.optJSONArray("consumeList");
                                if (bookList != null && bookList.length() > 0) {
                                    for (int i = 0; i < bookList.length(); i++) {
                                        JSONObject jsonObject = bookList.getJSONObject(i);
                                        RecordInfo continueReadInfo = new RecordInfo();
                                        continueReadInfo.setBookID(jsonObject.optInt("bookID"));
                                        continueReadInfo.setBookName(jsonObject.optString("bookName"));
                                        // The server's spendTime goes into the readTime field of
                                        // RecordInfo.
                                        continueReadInfo.setReadTime(jsonObject.optString("spendTime"));
                                        continueReadInfo.setSectionName(jsonObject.optString("sectionName"));
                                        continueReadInfo.setSectionOrder(jsonObject.optInt("sectionOrder"));
                                        continueReadInfo.setSectionSpendNum(jsonObject.optInt("sectionSpendNum"));
                                        datas.add(continueReadInfo);
                                    }
                                }
                            } else {
                                // A non-zero code on the first page shows the empty view; on later
                                // pages it means there are no more entries.
                                if (page == 1) {
                                    llNoRecord.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showLongToast(ConsumeRecordActivity.this, "没有更多了~");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after success, a failure code or a parse error, so the adapter
                        // and the load-more footer always settle; a parse error keeps any entries
                        // added before it.
                        consumeRecordAdapter.notifyDataSetChanged();
                        rlConsumeRecord.loadMoreComplete();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pbConsumeRecordLoading.setVisibility(View.GONE);
                LogUtils.i("" + error.getMessage(), error.getMessage());
                // A failed first page is not rolled back and leaves the list empty, with no
                // message.
                if (page > 1) {
                    ConsumeRecordActivity.this.page--;
                }
                rlConsumeRecord.loadMoreComplete();
            }
        });
        mQueue.add(stringRequest);
    }

    @OnClick(R.id.iv_tittle_back)
    @Override
    public void onClick(View view) {
        // Taps that ButtonUtils reports as a fast double click are dropped; the back button closes
        // the screen.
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
