/*
 * Binds each BookInfo to a card that shows its cover, name and author, plus a "hot" badge.
 * CommonAdapter inflates the one layout and calls convert for each bound row, and Glide loads the
 * cover URL into the reused ImageView. A single flag, fixed when the adapter is built, decides the
 * badge for every row.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 更多好书 和热门书籍的adapter
 */

public class BookStoreBookOneAdapter extends CommonAdapter<BookInfo> {
    private Context context;
    /**
     * There is no setter, so for the adapter's whole lifetime it shows the badge on all rows or on
     * none.
     */
    private boolean isShowHot;

    public BookStoreBookOneAdapter(Context context, List<BookInfo> datas,boolean isShowHot) {
        super(context, R.layout.adapter_bookstore_book_one, datas);
        this.context = context;
        this.isShowHot=isShowHot;

    }

    @Override
    protected void convert(ViewHolder holder, BookInfo bookInfo, int position) {
        ImageView imageView = holder.getView(R.id.iv_book_img_type_one);
        TextView bookName = holder.getView(R.id.tv_book_name_type_one);
        TextView bookAuthor = holder.getView(R.id.tv_book_author_type_one);
        bookName.setText(bookInfo.getBookName());
        bookAuthor.setText(bookInfo.getAuthor());
        Glide.with(context)
                .load(bookInfo.getCover())
                .into(imageView);
        ImageView hotImg = holder.getView(R.id.iv_book_hot);
        // Visibility is set in both branches, so the layout's default for the badge never decides
        // what a row shows.
        if(isShowHot) hotImg.setVisibility(View.VISIBLE);
        else hotImg.setVisibility(View.GONE);
    }
}
