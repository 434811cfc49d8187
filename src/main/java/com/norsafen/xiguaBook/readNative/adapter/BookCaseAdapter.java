/*
 * Renders the bookshelf from a list of BookInfo, where the last position always shows an add-book
 * tile instead of a book. Edit mode and check state live on each BookInfo. setEdit and setCheck
 * set these flags in bulk and then refresh every row. convert reads the flags per row to show or
 * hide the check mark and its selected state.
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

public class BookCaseAdapter extends CommonAdapter<BookInfo> {
    /**
     * isEdit mirrors the flag most recently pushed to every item by setEdit.
     */
    private boolean isEdit = false;
    private boolean isCheck;
    private Context context;
    /**
     * datas is the same list given to the base adapter, so flag changes made through it are
     * visible when rows are rebound.
     */
    List<BookInfo> datas;

    public BookCaseAdapter(Context context, List<BookInfo> bookInfos) {
        super(context, R.layout.adapter_bookcase, bookInfos);
        this.context = context;
        this.datas = bookInfos;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Leaving edit mode also clears every item's check, so entering it again starts with nothing
     * checked.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        for (BookInfo bookInfo : datas) {
            bookInfo.setEdit(isEdit);
            if (!isEdit) {
                bookInfo.setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * With isAllBook true, isCheck is applied to every item, including the last one. Otherwise
     * only the first item whose book id equals id is changed, and the loop stops there. An unknown
     * id changes nothing but still refreshes the list.
     */
    public void setCheck(boolean isCheck, boolean isAllBook, int id) {
        this.isCheck = isCheck;
        for (BookInfo bookInfo : datas) {
            if (isAllBook) {
                bookInfo.setCheck(this.isCheck);
            } else {
                if (bookInfo.getBookID() == id) {
                    bookInfo.setCheck(this.isCheck);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, BookInfo bookInfo, int position) {
        ImageView imageView = holder.getView(R.id.iv_book_img);
        TextView bookName = holder.getView(R.id.tv_book_name);
        TextView readTittle = holder.getView(R.id.tv_read_tittle);
        ImageView ivCheckBg = holder.getView(R.id.iv_check_bg);
        ImageView ivCheckGou = holder.getView(R.id.iv_check_gou);

        /**********最后一本书为添加书***********/
        if (position == datas.size() - 1) {
            // This is the last row. The check images are hidden and the texts cleared, because a
            // recycled holder may still carry a book's values.
            ivCheckBg.setVisibility(View.GONE);
            ivCheckGou.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.icon_add_book).into(imageView);
            bookName.setText("");
            readTittle.setText("");
        } else {
            // The check mark shows only in edit mode. Its selected state reflects the item's
            // isCheck flag.
            if (bookInfo.isEdit()) {
                ivCheckGou.setVisibility(View.VISIBLE);
                ivCheckGou.setSelected(bookInfo.isCheck());
            } else {
                ivCheckGou.setVisibility(View.GONE);
            }
            bookName.setText(bookInfo.getBookName());
            // For example, a bookmark of 12 gives "第12章 " followed by the section name.
            readTittle.setText("第" + bookInfo.getBookMark() + "章 " + bookInfo.getSectionName());
            Glide.with(context).load(bookInfo.getCover()).into(imageView);
        }
    }
}
