/*
 * Shows the recharge screen: the user's book-coin balance, a two-column grid of recharge plans
 * fetched from the server, and a total for the chosen plan. onCreate reads uid and ukey from the
 * "info" preferences and builds the views. Each onResume refetches the balance and the plan list
 * through the shared Volley queue. The plan response fills datas and preselects the first plan,
 * setting payMoney and payType; item taps then replace those values. The commit button passes uid,
 * ukey and payType to toPay, which asks the server for an order and forwards the returned fields
 * to the WeChat open SDK as a PayReq.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.RechargeMoneyInfo;
import com.norsafen.xiguaBook.readNative.adapter.RechargeMoneyAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.util.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值Activity
 */
public class RechargeActivity extends Activity implements View.OnClickListener {

    /**
     * Used as the page name for the MobclickAgent page start and end calls in onResume and
     * onPause.
     */
    private String TAG = RechargeActivity.class.getSimpleName();
    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    @Bind(R.id.ll_tittle)
    LinearLayout llTittle;
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_chapter_commit)
    TextView tvChapterCommit;
    @Bind(R.id.ll_bookstore_chapter_bottom)
    LinearLayout llBookstoreChapterBottom;
    @Bind(R.id.tv_bookstore_balance)
    TextView tvBookstoreBalance;
    @Bind(R.id.rv_bookstore_recharge_money)
    RecyclerView rvBookstoreRechargeMoney;
    @Bind(R.id.tv_zongji1)
    TextView tvZongji1;
    @Bind(R.id.tv_bookstore_recharge_money)
    TextView tvBookstoreRechargeMoney;
    /**
     * Handed to the adapter in initView. The list is only cleared and refilled in place, never
     * reassigned, and notifyDataSetChanged is called after it is refilled.
     */
    private List<RechargeMoneyInfo> datas = new ArrayList<>();
    private RechargeMoneyAdapter rechargeMoneyAdapter;

    private String uid;
    private String ukey;
    /**
     * Starts at 0, so initView shows a total of ¥ 0 until plans arrive. payType stays null until
     * then, so a commit before loading puts "null" into recharge_id.
     */
    private int payMoney;
    private String payType;//支付的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must follow setContentView so the bound views exist; initView dereferences them right
        // after.
        ButterKnife.bind(this);

        // When nothing is stored, both values are empty strings, and they are sent to the server
        // as-is.
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        uid = sp.getString("uid", "");
        ukey = sp.getString("ukey", "");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back to this screen, for example from the
        // payment app, shows a fresh balance and resets the plan list.
        getPersonData();
        getPayList();

        //友盟页面统计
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
     * Reads uid and ukey again from preferences rather than using the fields. The balance view
     * changes only when the response code is 0.
     */
    public void getPersonData() {
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");

        String url = "https://www.bookserver.example/interface/UserInterface.php"
                + "?method=getUserBaseInfo"
                + "&uid=" + uid
                + "&ukey=" + ukey;
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            if (code == 0) {
                                // A missing userBookMoney shows 0. For example, 120 renders as
                                // "您的余额: 120 书币" with 120 in red and enlarged.
                                int userBookMoney = dataJson.optInt("userBookMoney", 0);
                                if (tvBookstoreBalance != null) {
                                    tvBookstoreBalance.setText(Html.fromHtml("您的余额: <font color='#ff0000'><big>" + userBookMoney + "</big></font> 书币"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are only logged, and the balance text keeps its
                        // previous value.
                        LogUtils.i("" + error.getMessage(), error.toString());
                    }
                });
        mQueue.add(stringRequest);
    }

    //初始化布局
    private void initView() {
        tvTittleName.setText("充值");
        tvTittleRight.setVisibility(View.GONE);
        // payMoney is still 0 here. The same HTML total string is rebuilt after a tap and after
        // the plan list loads.
        String allMoneyTxt = "总计 : <font color='#ff0000'> ￥ <big>" + payMoney + "</big></font> ";
        tvZongji1.setText(Html.fromHtml(allMoneyTxt));
        tvAllMoney.setText(Html.fromHtml(allMoneyTxt));
        rechargeMoneyAdapter = new RechargeMoneyAdapter(this, datas);
        // Lays out two plans per row. Nested scrolling is turned off so that an enclosing scroll
        // container handles the scroll.
        rvBookstoreRechargeMoney.setLayoutManager(new GridLayoutManager(this, 2));
        rvBookstoreRechargeMoney.setNestedScrollingEnabled(false);
        rvBookstoreRechargeMoney.setAdapter(rechargeMoneyAdapter);
        //添加item点击事件
        rechargeMoneyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // If a different item was selected before, that item is unchecked, the tapped item
                // is checked, and both rows are redrawn. Example: with 0 selected, tapping 3
                // unchecks 0, checks 3 and sets mSelectedPos to 3. Tapping the selected item, or
                // any item while the selection is NO_POSITION, leaves the check flags alone.
                int selectedPos = rechargeMoneyAdapter.getmSelectedPos();
                if (selectedPos != RecyclerView.NO_POSITION && selectedPos != position) {
                    datas.get(selectedPos).setCheck(false);
                    rechargeMoneyAdapter.notifyItemChanged(selectedPos);
                    rechargeMoneyAdapter.setmSelectedPos(position);
                    datas.get(position).setCheck(true);
                    rechargeMoneyAdapter.notifyItemChanged(position);
                }
                // The total and payType follow the tapped plan in every case, even when the check
                // flags were not changed above.
                payMoney = datas.get(position).getMoneyNum();
                String allMoneyTxt = "总计 : <font color='#ff0000'> ￥ <big>" + payMoney + "</big></font> ";
                tvZongji1.setText(Html.fromHtml(allMoneyTxt));
                tvAllMoney.setText(Html.fromHtml(allMoneyTxt));
                payType = datas.get(position).getId();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    //获取充值方案列表
    private void getPayList() {
        // Clearing first keeps repeated onResume calls from appending duplicate plans. The grid is
        // redrawn only once a response with code 0 arrives.
        if (datas.size() > 0) {
            datas.clear();
        }
        String url = "http://www.bookserver.example/interface/RechargeInterface.php"
                + "?method=getRechargePlan";

        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            if (code == 0) {
                                JSONArray jsonArray = dataJson.optJSONArray("planList");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        RechargeMoneyInfo rechargeMoneyInfo = RechargeActivity.toPlan(jsonObject);
                                        // Only the first plan is preselected, so each refresh
                                        // resets the choice to index 0. That choice sets payMoney,
                                        // payType, the adapter's selected position and both total
                                        // texts.
                                        if (i == 0) {
                                            rechargeMoneyInfo.setCheck(true);
                                            payMoney = rechargeMoneyInfo.getMoneyNum();
                                            payType = rechargeMoneyInfo.getId();
                                            rechargeMoneyAdapter.setmSelectedPos(i);
                                            String allMoneyTxt = "总计 : <font color='#ff0000'> ￥ <big>" + payMoney + "</big></font> ";
                                            tvZongji1.setText(Html.fromHtml(allMoneyTxt));
                                            tvAllMoney.setText(Html.fromHtml(allMoneyTxt));
                                        } else {
                                            rechargeMoneyInfo.setCheck(false);
                                        }
                                        datas.add(rechargeMoneyInfo);
                                    }
                                }
                                // Runs even when planList is missing or empty, so the grid then
                                // shows nothing.
                                rechargeMoneyAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A malformed element ends the loop. Plans parsed before it stay in
                            // datas, but notifyDataSetChanged is skipped.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.i("" + error.getMessage(), error.toString());
                    }
                });
        mQueue.add(stringRequest);
    }


    /**
     * Back closes the screen. Commit sends the current payType, which is either the last tapped
     * plan or the first loaded plan. Clicks that isFastDoubleClick flags are dropped before this
     * switch.
     */
    @OnClick({R.id.iv_tittle_back, R.id.tv_chapter_commit})
    @Override
    public void onClick(View view) {
        if (ButtonUtils.isFastDoubleClick()) {//重复点击时不去执行下面的代码
            return;
        }
        switch (view.getId()) {
            case R.id.iv_tittle_back://返回键
                finish();
                break;
            case R.id.tv_chapter_commit://提交按钮
                toPay(this, uid, ukey, payType);
                break;
            default:
                break;
        }
    }

    //传uid、ukey和充值方案id到后台，生成订单
    //解析一个充值方案
    public static RechargeMoneyInfo toPlan(JSONObject jsonObject) {
        RechargeMoneyInfo rechargeMoneyInfo = new RechargeMoneyInfo();
        rechargeMoneyInfo.setId(jsonObject.optString("id"));
        rechargeMoneyInfo.setMoneyNum(jsonObject.optInt("moneyNum"));
        rechargeMoneyInfo.setAwardMoney(jsonObject.optInt("awardMoney"));
        rechargeMoneyInfo.setAwardBookCoin(jsonObject.optString("awardBookCoin"));
        rechargeMoneyInfo.setBookCoin(jsonObject.optString("bookCoin"));
        return rechargeMoneyInfo;
    }

    /**
     * Static, taking the activity as a parameter. The activity is used only as the context for
     * creating the SDK API. The error listener does nothing, so a network failure produces no
     * payment request and no message.
     */
    static void toPay(final Activity activity, String uid, String ukey, String payType) {

        String url = "https://pay.bookserver.example/interface/AppInterface.php"
                + "?method=createAZOrder"
                + "&uid=" + uid
                + "&ukey=" + ukey
                + "&recharge_id=" + payType
                + "&pid=-32";
        // The ukey segment of the URL is replaced with *** before logging.
        LogUtils.i("后台生成订单Url", url.replace("&ukey=" + ukey, "&ukey=***"));
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject dataJson = new JSONObject(s);
                    LogUtils.i("dataJson111111------------", dataJson.toString());
                    // Unlike the optInt calls elsewhere, getInt throws when code is missing or not
                    // numeric. The catch below then ends the flow without a payment request.
                    int code = dataJson.getInt("code");
                    if (code == 0) {
                        String appid = dataJson.optString("appid");
                        String partnerid = dataJson.optString("partnerid");
                        String prepayid = dataJson.optString("prepayid");
                        String package1 = dataJson.optString("package");
                        String noncestr = dataJson.optString("noncestr");
                        // A missing timestamp yields 0. It is turned into a string below because
                        // timeStamp takes text.
                        Long timestamp = dataJson.optLong("timestamp");
                        String sign = dataJson.optString("sign");

                        // The API is created without an app id and then registered with the appid
                        // from the server before sendReq.
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                        api.registerApp(appid);

                        PayReq request = new PayReq();
                        request.appId = appid;
                        request.partnerId = partnerid;
                        request.prepayId = prepayid;
                        request.packageValue = package1;
                        request.nonceStr = noncestr;
                        request.timeStamp = timestamp + "";
                        request.sign = sign;
                        api.sendReq(request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        mQueue.add(request);
    }
}
