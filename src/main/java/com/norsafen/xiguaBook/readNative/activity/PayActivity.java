/*
 * Payment confirmation page. In onCreate it reads the amount and the plan id from the intent
 * extras, and uid and ukey from the "info" preferences, and shows the amount and plan. Confirming
 * hands uid, ukey and the plan id to RechargeActivity.toPay. Both buttons go through a
 * fast-double-click guard, so a quick second tap on confirm does nothing.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;

/**
 * 支付确认页：书城充值页选好方案后进入，确认后生成订单并调起微信支付
 */
public class PayActivity extends Activity implements View.OnClickListener {

    private String TAG = PayActivity.class.getSimpleName();
    private ImageView ivTittleBack;
    private TextView tvTittleName;
    private TextView tvTittleRight;
    private ImageView tvTittleSearch;
    private TextView tvPayMoney;
    private TextView tvPayPlan;
    private TextView tvPayCommit;

    private String uid;
    private String ukey;
    private int payMoney;
    private int payType;//充值方案的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        App.getInstance().addActivity(this);

        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        // The credentials are read once here, so a login change made after the page opened is not
        // seen.
        uid = sp.getString("uid", "");
        ukey = sp.getString("ukey", "");
        // Both extras default to 0 when missing.
        payMoney = getIntent().getIntExtra("payMoney", 0);
        payType = getIntent().getIntExtra("payType", 0);

        ivTittleBack = (ImageView) findViewById(R.id.iv_tittle_back);
        tvTittleName = (TextView) findViewById(R.id.tv_tittle_name);
        tvTittleRight = (TextView) findViewById(R.id.tv_tittle_right);
        tvTittleSearch = (ImageView) findViewById(R.id.tv_tittle_search);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        tvPayPlan = (TextView) findViewById(R.id.tv_pay_plan);
        tvPayCommit = (TextView) findViewById(R.id.tv_pay_commit);

        tvTittleName.setText("支付");
        tvTittleRight.setVisibility(View.GONE);
        tvTittleSearch.setVisibility(View.GONE);
        // Example: payMoney 30 shows "￥30".
        tvPayMoney.setText("￥" + payMoney);
        // The plan id is shown as a raw number.
        tvPayPlan.setText("充值方案 : " + payType);
        ivTittleBack.setOnClickListener(this);
        tvPayCommit.setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        if (ButtonUtils.isFastDoubleClick()) {//重复点击时不去执行下面的代码
            return;
        }
        switch (view.getId()) {
            case R.id.iv_tittle_back://返回键
                finish();
                break;
            case R.id.tv_pay_commit://确认支付，生成订单
                // Only the plan id is passed, as a string; the amount shown on this page is not
                // part of the call.
                RechargeActivity.toPay(this, uid, ukey, String.valueOf(payType));
                break;
        }
    }
}
