/*
 * Shows reading-history rows from RecordInfo: the book name, a chapter line, and the read-time
 * text, each taken straight from a getter.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.RecordInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BookContinueReadAdapter extends CommonAdapter<RecordInfo> {

    public BookContinueReadAdapter(Context context, List<RecordInfo> datas) {
        super(context, R.layout.adapter_continue_read, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, RecordInfo bookInfo, int i) {
        viewHolder.setText(R.id.tv_continue_read_book_name,bookInfo.getBookName());
        // For example, section order 5 and name X give "第5章 X"; a null name is shown as the text
        // null.
        viewHolder.setText(R.id.tv_continue_read_book_chapter,"第" + bookInfo.getSectionOrder() + "章 " + bookInfo.getSectionName());
        viewHolder.setText(R.id.tv_continue_read_time,bookInfo.getReadTime());
    }
}
