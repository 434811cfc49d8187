/*
 * Lists gift records for a book: the giver's name, the time, an avatar loaded through the
 * RequestManager passed in, and an HTML-styled line with the gift count in color. The adapter
 * keeps its own reference to the data list so it can detect the last row, whose divider line is
 * hidden.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookPertentInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BookPertentAdapter extends CommonAdapter<BookPertentInfo> {

    private Context context;
    private RequestManager manager;
    /**
     * datas must be the same list passed to super, or the last-row check in convert compares
     * against the wrong size.
     */
    List<BookPertentInfo> datas;

    public BookPertentAdapter(Context context, RequestManager manager, List<BookPertentInfo> datas) {
        super(context, R.layout.adapter_book_pertent, datas);
        this.context = context;
        this.datas = datas;

        this.manager = manager;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BookPertentInfo bookPertentInfo, int i) {
        ImageView imageView = viewHolder.getView(R.id.civ_gift_person_img);
        viewHolder.setText(R.id.tv_gift_person_name, bookPertentInfo.getUsername());
        viewHolder.setText(R.id.tv_gift_time, bookPertentInfo.getGift_time());
        // The face string is parsed as a Uri, and the load follows the lifecycle of the caller's
        // RequestManager.
        manager.load(Uri.parse(bookPertentInfo.getFace())).into(imageView);
        TextView textView = viewHolder.getView(R.id.tv_gift_content);
        // For example, a count of 5 and gift name G produce "打赏了5个G" with the 5 in #fe5151.
        textView.setText(Html.fromHtml("打赏了<font color='#fe5151'>" + bookPertentInfo.getNum() + "</font>" + "个" + bookPertentInfo.getGift_name()));
        View view = viewHolder.getView(R.id.view_line);
        if (i == datas.size() - 1) {//最后一个不显示下面的线
            view.setVisibility(View.GONE);
        } else {
            // Every other row turns the line back on, since a holder reused from the last row
            // would still have it hidden.
            view.setVisibility(View.VISIBLE);
        }

    }
}
