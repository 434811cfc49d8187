/*
 * Shows one purchase record per book: cover, book name, number of chapters bought and last
 * purchase time. A text button on each row opens ConsumeRecordActivity for that book, passing a
 * flag and the book id as Intent extras.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.RecordInfo;
import com.norsafen.xiguaBook.readNative.activity.ConsumeRecordActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 购买记录 Adapter
 */

public class BuyRecordAdapter extends CommonAdapter<RecordInfo> {
    private Context context;
    public BuyRecordAdapter(Context context, List<RecordInfo> datas) {
        super(context, R.layout.adapter_buy_record, datas);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, RecordInfo buyRecordInfo, int position) {

        holder.setText(R.id.tv_buy_record_book_name, "购买"+buyRecordInfo.getBookName());
        // The chapter text is "已购买" + count + "章", so a count of 12 shows 已购买12章.
        holder.setText(R.id.tv_buy_record_book_chapter, "已购买"+buyRecordInfo.getBuyScetionNum()+"章");
        holder.setText(R.id.tv_consume_record_time, buyRecordInfo.getBuyLastTime());
        ImageView imageView = holder.getView(R.id.iv_buy_record_book_img);
        Glide.with(context)
                .load(buyRecordInfo.getCover())
                .into(imageView);
          // Copied into a final local so the anonymous click listener can capture it. Each bind
          // installs a new listener, which replaces the one a recycled holder had.
          final int bookID = buyRecordInfo.getBookID();
        Log.i("zy","bookid"+bookID);
        TextView textView = holder.getView(R.id.tv_buy_record);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ConsumeRecordActivity.class);
                // These key strings are the contract with the started activity, so renaming one
                // here needs the same change where it is read.
                intent.putExtra("isBookRecord",true); //isBookRecord  用于区别 是全部记录 还是 指定某本书的消费记录   true 为指定某本书
                intent.putExtra("bookId", bookID);
                context.startActivity(intent);
            }
        });

    }
}
