/*
 * Lists today's recommended books as numbered rows of name and author. The first three ranks are
 * coloured in the accent colour and the rest in gray. The rank is position+1, so it follows list
 * order.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 *  今日推荐
 */

public class BookStoreTodayRecommendAdapter extends CommonAdapter<BookInfo> {
    private Context context;

    public BookStoreTodayRecommendAdapter(Context context, List<BookInfo> datas) {
        super(context, R.layout.adapter_bookstore_today_recommend, datas);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, BookInfo bookInfo, int position) {

        TextView tvPosition=holder.getView(R.id.tv_position);
        TextView bookName=holder.getView(R.id.tv_bookstore_today_recommend_book_name);
        TextView bookAuthor=holder.getView(R.id.tv_bookstore_today_recommend_book_arther);

       // Concatenating with "" makes a String, because an int passed to setText would be read as a
       // resource id.
       tvPosition.setText((position+1)+"");
        // Positions 0 to 2 (ranks 1 to 3) fall through to the accent colour, and any other
        // position, such as 3 shown as "4", takes gray. The colour is set on every bind, so
        // recycled rows are reset.
        switch (position){
            case 0:
            case 1:
            case 2:
                tvPosition.setTextColor(context.getResources().getColor(R.color.myAccentColor));
                break;

            default:
                tvPosition.setTextColor(context.getResources().getColor(R.color.gray));
                break;
        }

        bookName.setText(bookInfo.getBookName());
        bookAuthor.setText(bookInfo.getAuthor());
    }
}
