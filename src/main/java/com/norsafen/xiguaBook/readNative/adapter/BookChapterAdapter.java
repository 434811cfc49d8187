/*
 * Lists a book's chapters as text rows, each showing "第N章" followed by the section name with
 * blanks removed by StringUtils.replaceBlank. The iv_book_chapter_free image appears only for
 * chapters whose free flag is not 1.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookChapterInfo;
import com.norsafen.xiguaBook.util.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BookChapterAdapter extends CommonAdapter<BookChapterInfo> {

    public BookChapterAdapter(Context context, List<BookChapterInfo> datas) {
        super(context, R.layout.adapter_book_chapter, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, BookChapterInfo bookChapterInfo, int i) {

        // A null section name becomes empty text rather than the word null.
        String sectionName = "";
        if(bookChapterInfo.getSectionName()!=null){
              sectionName = StringUtils.replaceBlank(bookChapterInfo.getSectionName());
        }
        String txt = "第" + bookChapterInfo.getSectionOrder() + "章   " + sectionName;

        viewHolder.setText(R.id.tv_book_chapter_name, txt);
        ImageView ivClock = viewHolder.getView(R.id.iv_book_chapter_free);
        // Only the value 1 counts as free, and any other value shows the image. Both branches set
        // visibility because rows are reused.
        if (bookChapterInfo.getSectionIsFree()==1) {//免费章节
            ivClock.setVisibility(View.GONE);
        } else {//收费章节
            ivClock.setVisibility(View.VISIBLE);
        }
    }
}
