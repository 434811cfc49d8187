/*
 * Binds each recharge RecordInfo to a row with a label chosen by the record type, a time, and the
 * coins gained shown as coloured HTML.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.RecordInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 充值记录 Adapter
 */

public class RechargeRecordAdapter extends CommonAdapter<RecordInfo>{

    public RechargeRecordAdapter(Context context, List<RecordInfo> datas) {
        super(context, R.layout.adapter_recharge_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecordInfo recordInfo, int position) {

        int type= recordInfo.getType();   //1 充值不送 ; 2 充值送
        // Only types 1 and 2 set the label; for any other type, the text stays as the layout or a
        // recycled holder last left it.
        if(type==1){
            holder.setText(R.id.tv_recharge_record_money, "充值"+recordInfo.getRechargeMoney()+"元");
        }else if(type==2){
            holder.setText(R.id.tv_recharge_record_money, "充值满"+recordInfo.getRechargeMoney()+"元送书币");
        }
        holder.setText(R.id.tv_recharge_record_time, recordInfo.getReadTime());

        TextView textView= holder.getView(R.id.tv_recharge_record_book_money);
        // Html.fromHtml renders the coin count in a font colour, so 500 shows a coloured "+500"
        // followed by 书币.
        textView.setText(Html.fromHtml(" <font color='#ee5048'> +"+recordInfo.getBookCoin()+"</font>  书币"));
    }
}
