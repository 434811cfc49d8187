/*
 * Binds each BookInfo to a wider card with cover, name, author, intro, up to three category tags
 * and an optional rank number. convert fills the text fields first, then maps the size of the
 * category list to tag visibility, loads the cover with Glide, and finally shows or hides the
 * rank. The rank comes from the adapter position, so it follows list order rather than any field
 * of the book.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.bean.CategoryInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 排行榜 和热门作者的 adapter
 */

public class BookStoreBookTwoAdapter extends CommonAdapter<BookInfo> {
    private Context context;
    /**
     * When true, every row shows a 1-based rank; it is set once in the constructor.
     */
    boolean isShowRankingNum;

    public BookStoreBookTwoAdapter(Context context, List<BookInfo> datas, boolean isShowRankingNum) {
        super(context, R.layout.adapter_bookstore_book_two, datas);
        this.context = context;
        this.isShowRankingNum = isShowRankingNum;
    }

    @Override
    protected void convert(ViewHolder holder, BookInfo bookInfo, int position) {
        ImageView imageView = holder.getView(R.id.iv_book_img_type_two);
        TextView bookName = holder.getView(R.id.tv_book_name_type_two);
        TextView bookAuthor = holder.getView(R.id.tv_book_author_type_two);
        TextView bookDetail = holder.getView(R.id.tv_book_content_type_one);
        TextView bookCategory1 = holder.getView(R.id.tv_book_type_two_recommend);
        TextView bookCategory2 = holder.getView(R.id.tv_book_type_two_category);
        TextView bookCategory3 = holder.getView(R.id.tv_book_type_two_finish);

        bookName.setText(bookInfo.getBookName());
        bookAuthor.setText(bookInfo.getAuthor());
        bookDetail.setText(bookInfo.getIntro());
        List<CategoryInfo>  categoryList=bookInfo.getCategoryList();
        if(categoryList!=null){
            // Capping at 3 folds longer lists into case 3, so only the first three categories ever
            // show. For example, size 5 gives min(5,3)=3, which shows indices 0, 1 and 2, while
            // size 0 falls to default.
            switch (Math.min(categoryList.size(), 3)){
                case 1:
                    // Every case sets all three tags because holders are recycled, and a row may
                    // still hold tags from a book with more categories.
                    bookCategory1.setVisibility(View.VISIBLE);
                    bookCategory1.setText(categoryList.get(0).getCategoryName());
                    bookCategory2.setVisibility(View.GONE);
                    bookCategory3.setVisibility(View.GONE);
                    break;
                case 2:
                    bookCategory1.setVisibility(View.VISIBLE);
                    bookCategory2.setVisibility(View.VISIBLE);
                    bookCategory1.setText(categoryList.get(0).getCategoryName());
                    bookCategory2.setText(categoryList.get(1).getCategoryName());
                    bookCategory3.setVisibility(View.GONE);
                    break;
                case 3:
                    bookCategory1.setVisibility(View.VISIBLE);
                    bookCategory2.setVisibility(View.VISIBLE);
                    bookCategory3.setVisibility(View.VISIBLE);
                    bookCategory1.setText(categoryList.get(0).getCategoryName());
                    bookCategory2.setText(categoryList.get(1).getCategoryName());
                    bookCategory3.setText(categoryList.get(2).getCategoryName());
                    break;

                // Zero categories hides all three tags; more than three count as three.
                default:
                    bookCategory1.setVisibility(View.GONE);
                    bookCategory2.setVisibility(View.GONE);
                    bookCategory3.setVisibility(View.GONE);
                    break;
            }
        } else {
            // A null category list hides all three tags, the same as an empty one.
            bookCategory1.setVisibility(View.GONE);
            bookCategory2.setVisibility(View.GONE);
            bookCategory3.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(bookInfo.getCover())
                .into(imageView);

        /**
         * 是否显示排行榜数字
         */
        TextView rankingNumber = holder.getView(R.id.tv_ranking_number);
        if(isShowRankingNum) {
            rankingNumber.setVisibility(View.VISIBLE);
            // The rank is position+1, so position 0 shows "1" and position 9 shows "10". The ""+
            // turns the int into a String, because setText with an int argument reads it as a
            // resource id.
            rankingNumber.setText(""+(position+1));
        }else{
            rankingNumber.setVisibility(View.GONE);
        }

    }

}
