/*
 * Shows recommended books with a cover image, intro text with blanks removed, and a reader count
 * that switches to units of 万 above 10000.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.util.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BookRecommendAdapter extends CommonAdapter<BookInfo> {

    private Context context;

    public BookRecommendAdapter(Context context, List<BookInfo> datas) {
        super(context, R.layout.adapter_book_recommend, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BookInfo bookInfo, int i) {
        // The name view is filled from getDescribe, while the detail view below uses getIntro.
        viewHolder.setText(R.id.tv_recommend_book_name, bookInfo.getDescribe());

        ImageView view = viewHolder.getView(R.id.tv_recommend_book_img);
        Glide.with(context).load(bookInfo.getCover()).into(view);
        String describe = bookInfo.getIntro();
        // A null intro shows as empty; otherwise StringUtils.replaceBlank strips blanks first.
        if(describe == null){
            describe = "";
        }else{
            describe = StringUtils.replaceBlank(describe);
        }

        Log.i("zy",describe);
        viewHolder.setText(R.id.tv_recommend_book_detail, describe);
        // The test is strictly greater, so 10000 shows "10000人阅读". 25000 uses integer division and
        // shows "2万人阅读", dropping the remainder.
        if (bookInfo.getReadNum() > 10000) {
            viewHolder.setText(R.id.tv_reading_number, bookInfo.getReadNum() / 10000 + "万人阅读");
        } else {
            viewHolder.setText(R.id.tv_reading_number, bookInfo.getReadNum() + "人阅读");
        }
    }
}
