/*
 * Binds each RecordInfo to a text-only spend row showing book name, chapter order and name, the
 * time taken from getReadTime, and the coins spent.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.RecordInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 消费记录 Adapter
 */

public class ConsumeRecordAdapter extends CommonAdapter<RecordInfo> {

    public ConsumeRecordAdapter(Context context, List<RecordInfo> datas) {
        super(context, R.layout.adapter_consume_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecordInfo continueReadInfo, int position) {

        holder.setText(R.id.tv_consume_record_book_name, "购买 "+continueReadInfo.getBookName());
        // A chapter with order 5 and name X shows "第5章 X".
        holder.setText(R.id.tv_consume_record_book_chapter, "第"+continueReadInfo.getSectionOrder()+"章 "+continueReadInfo.getSectionName());
        holder.setText(R.id.tv_consume_record_time, continueReadInfo.getReadTime());

        // The cost is prefixed with "- ", so 30 shows "- 30书币".
        holder.setText(R.id.tv_consume_record_money, "- "+continueReadInfo.getSectionSpendNum()+"书币");
    }
}
