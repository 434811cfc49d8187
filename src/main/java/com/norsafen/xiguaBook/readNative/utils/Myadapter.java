/*
 * Fills a list of day labels and marks the first signDayNum positions as signed. Each row shows
 * its label; rows whose position is below signDayNum get a selected icon and the shape_orgen_bg10
 * background, and the rest get an unselected icon and shape_gray_bg10.
 */
package com.norsafen.xiguaBook.readNative.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsafen.xiguaBook.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class Myadapter extends CommonAdapter<String> {

    private int signDayNum;


    public Myadapter(Context context, List<String> datas, int signDayNum) {
        super(context, R.layout.adapter_sign_day, datas);
        this.signDayNum = signDayNum;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_day, s);
        LinearLayout linearLayoutView = holder.getView(R.id.ll_sign_day);
        ImageView imageView = holder.getView(R.id.iv_sign);
        // With signDayNum 3, positions 0 to 2 are marked and position 3 onward are not; a
        // signDayNum of 0 marks none. Both branches set the icon and background, so a recycled row
        // never keeps the previous row's state.
        if (signDayNum > position) {
            imageView.setSelected(true);
            linearLayoutView.setBackgroundResource(R.drawable.shape_orgen_bg10);
        } else {
            imageView.setSelected(false);
            linearLayoutView.setBackgroundResource(R.drawable.shape_gray_bg10);
        }

    }

}
