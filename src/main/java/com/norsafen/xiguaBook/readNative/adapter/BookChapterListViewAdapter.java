/*
 * ListView adapter over a chapter list that shows each chapter's number and name, plus an image
 * for chapters that are not free. getView inflates a row only when the ListView offers no view to
 * recycle. It stores a ViewHolder in that view's tag and reads it back on later calls, so each
 * row's child views are looked up once.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookChapterInfo;

import java.util.List;

/**
 * ListView加ViewHolder 在滑动的时候能够快速加载绑定子View
 */
public class BookChapterListViewAdapter extends BaseAdapter {

    /**
     * The caller's list is held directly, so changes to it appear once the adapter is notified.
     */
    private List<BookChapterInfo> bookChapters;
    private Context context;

    //构造方法，参数是我们的数据源
    public BookChapterListViewAdapter(Context context, List<BookChapterInfo> bookChapterInfos) {
        bookChapters = bookChapterInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bookChapters.size();
    }

    @Override
    public Object getItem(int i) {
        return bookChapters.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the chapter when
        // the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        //判断view是否存在，不存在就是初始化，已经存在就是拿viewHolder
        if (view == null) {
            // Uses adapter_book_chapter, the same row layout as BookChapterAdapter.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_book_chapter, null);
            //把viewHolder塞进标签里
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BookChapterInfo bookChapterInfo = bookChapters.get(i);
        Log.i("zy", "listview" + i);
        // The section name is used as-is, with no blank removal, and a null name is concatenated
        // as the text null.
        String txt = "第" + bookChapterInfo.getSectionOrder() + "章 " + bookChapterInfo.getSectionName();
        viewHolder.tvBookChapterName.setText(txt);
        // Visibility is set in both branches because a recycled row keeps its previous state.
        if (bookChapterInfo.getSectionIsFree() == 1) {//免费章节
            viewHolder.ivBookChapterFree.setVisibility(View.GONE);
        } else {//收费章节
            viewHolder.ivBookChapterFree.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * ButterKnife.bind fills these fields in the constructor. Being static, the holder keeps no
     * reference to the adapter.
     */
    static class ViewHolder {
        @Bind(R.id.tv_book_chapter_name)
        TextView tvBookChapterName;
        @Bind(R.id.iv_book_chapter_free)
        ImageView ivBookChapterFree;

        //构造方法，完成初始化传参
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
