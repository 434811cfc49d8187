/*
 * Shows a user's reading history and opens the reader at the saved chapter. onCreate binds the
 * views, and initView builds the list and its click handler once. Each onResume calls
 * getBookContinueReadList, which empties datas, requests the history with the uid and ukey from
 * the "info" preferences, parses the JSON reply into RecordInfo rows and refreshes the adapter.
 * Tapping a row starts ReadActivity with that row's book id and section order. onResume and
 * onPause also report page start and end to MobclickAgent under TAG.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.norsafen.xiguaBook.bean.RecordInfo;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.read.novel.db.BookList;
import com.norsafen.xiguaBook.readNative.adapter.BookContinueReadAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinueReadingActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    @Bind(R.id.pb_continue_read_loading)
    ProgressBar pbContinueReadLoading;
    @Bind(R.id.rv_continue_read)
    RecyclerView rvContinueRead;


    /**
     * Used as the analytics page name, so onPageStart and onPageEnd receive the same value.
     */
    private String TAG = ContinueReadingActivity.class.getSimpleName();

    private BookContinueReadAdapter bookContinueReadAdapter;
    /**
     * Backs the list. getBookContinueReadList fills it, and the item click handler reads it by
     * position.
     */
    List<RecordInfo> datas = new ArrayList<>();
    private BookList bookList = null;
    private String filePath, sectionName, content;
    private int sectionOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_reading);
        // Must follow setContentView, because binding looks the views up in that layout.
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        initView();
    }


    private void initView() {
        tvTittleName.setText("阅读记录");
        tvTittleRight.setVisibility(View.GONE);
        //实例化适配器
        bookContinueReadAdapter = new BookContinueReadAdapter(this, datas);
        //设置RecyclerView管理器
        rvContinueRead.setLayoutManager(new LinearLayoutManager(this));
        //设置RecyclerView适配器
        rvContinueRead.setAdapter(bookContinueReadAdapter);
        //设置RecyclerView子项的点击事件和长按事件
        bookContinueReadAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes straight into datas, so datas must hold the rows in the same
                // order the adapter shows them.
                RecordInfo continueReadInfo = datas.get(position);
                Intent intent1 = new Intent(ContinueReadingActivity.this,
                        ReadActivity.class);
                // The section order goes under the key "bookSelection" and the id under "bookId".
                // These keys must match what ReadActivity reads.
                intent1.putExtra("bookSelection", continueReadInfo.getSectionOrder());
                intent1.putExtra("bookId", continueReadInfo.getBookID());
                startActivity(intent1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the reader reloads the history.
        getBookContinueReadList();

        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.iv_tittle_back})
    @Override
    public void onClick(View v) {
        // Presses that isFastDoubleClick reports as too quick are dropped.
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_tittle_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取阅读记录列表
     */
    public void getBookContinueReadList() {
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        // The bar stays visible until the request settles. A non-zero code, a parse failure and a
        // network error each hide it below.
        pbContinueReadLoading.setVisibility(View.VISIBLE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        String url = "https://www.bookhost.example/interface/UserInterface.php?method=getUser5ReadLog&uid=" + uid + "&ukey=" + ukey;

        // Old rows are cleared and the adapter is told before the request goes out, so a reload
        // does not append to the previous list.
        if (datas.size() > 0) {
            datas.clear();
            bookContinueReadAdapter.notifyDataSetChanged();
        }
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    JSONObject dataJson = new JSONObject(s);
                    LogUtils.i("dataJson1---------", dataJson.toString());
                    // optInt gives 0 when "code" is missing or not numeric, so such a reply is
                    // treated as success.
                    int code = dataJson.optInt("code");
                    pbContinueReadLoading.setVisibility(View.GONE);
                    if (code == 0) {
                        JSONArray readList = dataJson.optJSONArray("readList");
                        // A missing or empty "readList" leaves datas empty, and the refresh below
                        // then shows an empty list.
                        if (readList != null && readList.length() > 0) {
                            for (int i = 0; i < readList.length(); i++) {
                                JSONObject jsonObject = readList.getJSONObject(i);
                                RecordInfo continueReadInfo = new RecordInfo();
                                // The opt getters return defaults for missing keys instead of
                                // throwing, so an incomplete record still becomes a row.
                                continueReadInfo.setBookID(jsonObject.optInt("bookID"));

                                continueReadInfo.setBookName(jsonObject.optString("bookName"));

                                continueReadInfo.setReadTime(jsonObject.optString("readTime"));
                                continueReadInfo.setSectionName(jsonObject.optString("sectionName"));
                                continueReadInfo.setSectionOrder(jsonObject.optInt("sectionOrder"));
                                datas.add(continueReadInfo);
                            }
                        }
                        // Reached only when code is 0. Other codes leave the list as it was
                        // cleared.
                        bookContinueReadAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON, or a readList entry that isn't an object, ends here
                    // with the bar hidden.
                    pbContinueReadLoading.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network and HTTP errors only hide the bar. The list stays empty because it was
                // cleared before the request.
                pbContinueReadLoading.setVisibility(View.GONE);
                LogUtils.i(volleyError.getMessage() + "", "");
            }
        });
        // Queues the request on the app's shared Volley queue. The listeners above run when the
        // reply or the error arrives.
        mQueue.add(stringRequest);
    }


}
