/*
 * Shows hot-search book names in a list, coloring the first two positions with the accent color
 * and all others black.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BookHotSearchAdapter extends CommonAdapter<BookInfo> {

    private Context context;


    public BookHotSearchAdapter(Context context, List<BookInfo> datas) {
        super(context, R.layout.adapter_book_hot_search, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BookInfo bookInfo, int i) {
        viewHolder.setText(R.id.tv_hot_search_book_name, bookInfo.getBookName());
        int txtRedColor = context.getResources().getColor(R.color.myAccentColor);//前两名红色字体
        int txtBColor = context.getResources().getColor(R.color.black);
        // The branch is chosen by adapter position: 0 and 1 get the accent color and the rest get
        // black. The color is set on every bind, because a recycled holder would otherwise keep a
        // top row's color.
        switch (i) {
            case 0:
            case 1:
                viewHolder.setTextColor(R.id.tv_hot_search_book_name, txtRedColor);
                break;
            default:
                viewHolder.setTextColor(R.id.tv_hot_search_book_name, txtBColor);
                break;
        }
    }
}
