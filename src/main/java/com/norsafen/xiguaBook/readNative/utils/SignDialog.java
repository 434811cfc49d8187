/*
 * A check-in success dialog built from dialog_sign. onCreate fills two text lines from the
 * constructor values and a seven-column grid of day labels. Myadapter receives the seven labels
 * and the number of this week's checked-in days. The OK button only dismisses.
 */
package com.norsafen.xiguaBook.readNative.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsafen.xiguaBook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到成功弹窗：获得的书币、连续签到天数和本周七天的签到情况
 */
public class SignDialog extends Dialog implements View.OnClickListener {

    private Context context;
    //连续签到天数
    private int sumDay;
    //本次获得的书币
    private int bookMoneyNum;
    private TextView tvSignBookMoney;
    private TextView tvSignSumDay;
    private RecyclerView rvSignDay;
    private TextView tvSignOk;
    private List<String> days = new ArrayList<>();

    public SignDialog(Context context, int sumDay, int bookMoneyNum) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.sumDay = sumDay;
        this.bookMoneyNum = bookMoneyNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        initView();
    }

    private void initView() {
        tvSignBookMoney = (TextView) findViewById(R.id.tv_sign_book_money);
        tvSignSumDay = (TextView) findViewById(R.id.tv_sign_sum_day);
        rvSignDay = (RecyclerView) findViewById(R.id.rv_sign_day);
        tvSignOk = (TextView) findViewById(R.id.tv_sign_ok);

        tvSignBookMoney.setText("获得 " + bookMoneyNum + " 书币");
        tvSignSumDay.setText("已连续签到 " + sumDay + " 天");

        // Seven fixed labels, one for each grid column.
        for (int i = 1; i <= 7; i++) {
            days.add("第" + i + "天");
        }
        // 本周已签到的天数：连续签到天数按7天一轮，例如第8天算本周第1天
        int signDayNum = 0;
        if (sumDay > 0) {
            // Example: sumDay 7 gives 7, 14 gives 7 and 15 gives 1; zero or a negative value stays
            // 0.
            signDayNum = ((sumDay - 1) % 7) + 1;
        }
        Myadapter myadapter = new Myadapter(context, days, signDayNum);
        // Seven spans put the whole week on one row.
        rvSignDay.setLayoutManager(new GridLayoutManager(context, 7));
        // Nested scrolling is off, so the grid doesn't take part in the scrolling of an enclosing
        // scroll view.
        rvSignDay.setNestedScrollingEnabled(false);
        rvSignDay.setAdapter(myadapter);

        tvSignOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_ok:
                dismiss();
                break;
        }
    }
}
