/*
 * Shows the user's coin balance and a two-column grid of recharge plans, keeps the chosen plan's
 * amount and 1-based index, and passes both to PayActivity on commit. onCreateView and
 * setUserVisibleHint each set one flag and call lazyLoad, which queues the balance and plan
 * requests on the queue from App.getHttpQueue only when both flags are set. The plan response
 * fills datas, which the adapter shows, and preselects the first plan. Taps then update payMoney,
 * payType and both total labels.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.norsafen.xiguaBook.bean.RechargeMoneyInfo;
import com.norsafen.xiguaBook.readNative.activity.PayActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeActivity;
import com.norsafen.xiguaBook.readNative.adapter.RechargeMoneyAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.util.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCityRechargeFragment extends Fragment implements View.OnClickListener {
    private String TAG = BookCityRechargeFragment.class.getSimpleName();
    @Bind(R.id.tv_bookstore_balance)
    TextView tvBookstoreBalance;
    @Bind(R.id.rv_bookstore_recharge_money)
    RecyclerView rvBookstoreRechargeMoney;
    @Bind(R.id.tv_bookstore_recharge_money)
    TextView tvBookstoreRechargeMoney;
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_chapter_commit)
    TextView tvChapterCommit;
    private RechargeMoneyAdapter rechargeMoneyAdapter;
    /**
     * Only cleared and refilled in place, never reassigned.
     */
    private List<RechargeMoneyInfo> datas = new ArrayList<>();
    /**
     * Selected plan's amount, shown in both totals and sent to PayActivity.
     */
    private int payMoney;
    /**
     * 1-based plan position sent to PayActivity, so tapping grid position 2 gives 3. Like
     * payMoney, it stays 0 until a plan loads or is tapped.
     */
    private int payType;
    //--------------懒加载---------
    private boolean isViewCreated;
    private boolean isUIVisible;

    @Bind(R.id.ll_bookstore_chapter_bottom)
    LinearLayout llBookstoreChapterBottom;
    @Bind(R.id.tv_zongji1)
    TextView tvZongji1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_city_recharge, container, false);
        ButterKnife.bind(this, view);
        initView();
        // lazyLoad must come after initView, because getPayList notifies rechargeMoneyAdapter,
        // which initView creates.
        isViewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 对用户可见时尝试加载数据
        if (isVisibleToUser) {
            isUIVisible = true;
            // A hint that arrives before onCreateView loads nothing here, since isViewCreated is
            // still false; the lazyLoad call in onCreateView then does the load.
            lazyLoad();

        } else {
            isUIVisible = false;
        }

    }

    // 视图已创建且对用户可见时加载一次数据
    private void lazyLoad() {
        // 这里进行双重标志判定,是为了防止重复加载数据
        if (isViewCreated && isUIVisible) {
            getPersonData();
            getPayList();
            // 数据加载完毕,恢复标志位
            isViewCreated = false;
            isUIVisible = false;
            Log.i("zy", "可见,加载数据");
        }

    }

    @OnClick(R.id.tv_chapter_commit)
    @Override
    public void onClick(View view) {
        // Taps that ButtonUtils reports as too fast are dropped.
        if (ButtonUtils.isFastDoubleClick())
            return;//解决快速点击问题
        switch (view.getId()) {
            case R.id.tv_chapter_commit:
                // If no plan has loaded or been tapped, both extras are 0.
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("payMoney", payMoney);
                intent.putExtra("payType", payType);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        // payMoney is 0 here on first creation, so the totals show 0 until plans arrive.
        String allMoneyTxt = "总计 : <font color='#ff0000'> ￥ <big>" + payMoney + "</big></font> ";
        tvZongji1.setText(Html.fromHtml(allMoneyTxt));
        tvAllMoney.setText(Html.fromHtml(allMoneyTxt));
        rechargeMoneyAdapter = new RechargeMoneyAdapter(getActivity(), datas);
        rvBookstoreRechargeMoney.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvBookstoreRechargeMoney.setNestedScrollingEnabled(false);
        rvBookstoreRechargeMoney.setAdapter(rechargeMoneyAdapter);
        rechargeMoneyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int selectedPos = rechargeMoneyAdapter.getmSelectedPos();
                // The check mark moves only if a previous selection exists and differs from the
                // tapped item: the old item is unchecked and redrawn, then the tapped one is
                // checked, recorded and redrawn. Tapping the selected item, or tapping while the
                // adapter reports NO_POSITION, leaves the marks unchanged.
                if (selectedPos != RecyclerView.NO_POSITION && selectedPos != position) {
                    datas.get(selectedPos).setCheck(false);
                    rechargeMoneyAdapter.notifyItemChanged(selectedPos);
                    selectedPos = position;
                    rechargeMoneyAdapter.setmSelectedPos(position);
                    datas.get(selectedPos).setCheck(true);
                    rechargeMoneyAdapter.notifyItemChanged(selectedPos);
                }
                // The amount and totals follow the tapped item even when the branch above is
                // skipped.
                payMoney = datas.get(position).getMoneyNum();
                String allMoneyTxt = "总计 : <font color='#ff0000'> ￥ <big>" + payMoney + "</big></font> ";
                tvZongji1.setText(Html.fromHtml(allMoneyTxt));
                tvAllMoney.setText(Html.fromHtml(allMoneyTxt));
                // Position 0 gives 1, the same value getPayList sets for its preselected first
                // plan.
                payType = position + 1;
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    //---------统计---------

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Responses that arrive after this are why both listeners check a
        // view for null.
        ButterKnife.unbind(this);
    }

    //请求加载数据
    public void getPersonData() {
        //取得sharedPreferences登录信息对象
        SharedPreferences sp = getActivity().getSharedPreferences("info", Activity.MODE_PRIVATE);
        // Both fall back to an empty string when nothing is stored, and the request is sent
        // anyway.
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        String url = "https://www.book-server.example/interface/UserInterface.php?method=getUserBaseInfo&uid=" + uid + "&ukey=" + ukey;
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {//获取用户余额
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            // optInt returns 0 for a missing code, so a response without one also
                            // counts as success. A missing userBookMoney likewise shows as 0.
                            if (code == 0) {                        //若请求请求成功
                                //取出返回数据
                                int userBookMoney = dataJson.optInt("userBookMoney", 0);
                                // This is null once onDestroyView has run, so a late response
                                // changes nothing.
                                if (tvBookstoreBalance != null) {
                                    tvBookstoreBalance.setText(Html.fromHtml("您的余额: <font color='#ff0000'><big>" + userBookMoney + "</big></font> 书币"));

                                }

                            }

                        } catch (JSONException e) {
                            // Malformed JSON only prints a trace, and the balance label keeps its
                            // text.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i("" + error.getMessage(), error.toString());
            }
        });
        mQueue.add(stringRequest);

    }

    //获取充值方案列表
    private void getPayList() {
        // Clears the grid before requesting. payMoney, payType and the adapter's selected position
        // keep their old values until a response with plans arrives.
        if (datas.size() > 0) {
            datas.clear();
            rechargeMoneyAdapter.notifyDataSetChanged();
        }
        String url = "http://www.book-server.example/interface/RechargeInterface.php?method=getRechargePlan";
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            // A null tvZongji1 means the views are unbound, so the whole response
                            // is dropped.
                            if (code == 0 && tvZongji1 != null) {
                                JSONArray jsonArray = dataJson.optJSONArray("planList");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        RechargeMoneyInfo rechargeMoneyInfo = RechargeActivity.toPlan(jsonObject);
                                        // The first plan is preselected with payType 1 and its
                                        // amount shown in both totals, matching a tap on position
                                        // 0.
                                        if (i == 0) {
                                            rechargeMoneyInfo.setCheck(true);
                                            payMoney = rechargeMoneyInfo.getMoneyNum();
                                            payType = i + 1;
                                            rechargeMoneyAdapter.setmSelectedPos(i);
                                            String allMoneyTxt = "总计 : <font color='#ff0000'> ￥ <big>" + payMoney + "</big></font> ";
                                            tvZongji1.setText(Html.fromHtml(allMoneyTxt));
                                            tvAllMoney.setText(Html.fromHtml(allMoneyTxt));
                                        }
                                        // Plans are appended in server order, so grid position i
                                        // is list index i.
                                        datas.add(rechargeMoneyInfo);
                                    }
                                }
                                // Also runs when planList is absent or empty, leaving the grid
                                // empty.
                                rechargeMoneyAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A JSONException partway through the array stops the loop. Plans
                            // added so far stay in datas, but the adapter is not notified of them.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i("" + error.getMessage(), error.toString());
            }
        });
        mQueue.add(stringRequest);
    }
}
