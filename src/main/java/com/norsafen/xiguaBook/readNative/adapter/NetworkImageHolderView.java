/*
 * Serves as the page holder for a ConvenientBanner carousel of books. createView inflates one
 * image page, and UpdateUI loads the book's cover into it and wires a tap to open
 * BookDetailActivity. createView must run before UpdateUI on the same holder, because UpdateUI
 * uses the imageView field set there.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.readNative.activity.BookDetailActivity;
import com.norsafen.xiguaBook.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页轮播图
 */

public class NetworkImageHolderView implements Holder<BookInfo> {
    /**
     * Set by createView and reused by each UpdateUI call on this holder.
     */
    private ImageView imageView;
    private View rootView;


    @Override
    public View createView(Context context) {
        LayoutInflater layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // Inflated with a null parent, so the root gets no layout params from a container.
       rootView = layoutInflater.inflate(R.layout.layout_book_img,null);
        imageView= (ImageView) rootView.findViewById(R.id.iv_banner_book_img);

        return rootView;
    }

    @Override
    public void UpdateUI(final Context context, int position, BookInfo data) {
        Glide.with(context)
                .load(Uri.parse(data.getCover()))
                .into(imageView);

        // Copied into a final local so the click listener can capture this page's book id.
        final int bookID = data.getBookID();


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
                String time = simpleDateFormat.format(date);
                DateUtils.compareDate(time,"2017-12-12 23:59");
                DateUtils.compareDate(time,"2017-12-12 00:00");
                // A book id of 0 makes the tap do nothing, so a banner entry with id 0 does not
                // open the detail screen.
                if(bookID!=0){
                    Intent intent=new Intent(context, BookDetailActivity.class);
                    intent.putExtra("bookId",bookID);
                    context.startActivity(intent);
                }
            }
        });
    }
}
