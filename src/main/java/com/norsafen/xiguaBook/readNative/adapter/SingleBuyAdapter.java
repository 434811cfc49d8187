/*
 * Binds each single-book purchase RecordInfo to a row with its cover, book name prefixed with "购买
 * ", creation time and coins spent. Glide loads the cover URL into the reused ImageView.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.RecordInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单本购买记录
 */

public class SingleBuyAdapter extends CommonAdapter<RecordInfo> {
    private Context context;
    public SingleBuyAdapter(Context context, List<RecordInfo> datas) {
        super(context, R.layout.adapter_single_buy, datas);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, RecordInfo recordInfo, int position) {

        holder.setText(R.id.tv_single_buy_book_name, "购买 "+recordInfo.getBookName());
        holder.setText( R.id.tv_single_buy_time,recordInfo.getCreateTime());
        ImageView imageView = holder.getView(R.id.iv_single_buy_book_img);
        Glide.with(context)
                .load(recordInfo.getCover())
                .into(imageView);

        TextView textView = holder.getView(R.id.tv_single_buy_money);
        // The cost is wrapped as "花费" + cost + "书币", so 120 shows 花费120书币.
        textView.setText("花费"+recordInfo.getCostBKmoney()+"书币");
    }
}
