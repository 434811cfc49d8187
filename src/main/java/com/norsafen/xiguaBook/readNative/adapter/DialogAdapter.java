/*
 * Shows selectable gifts with image, name and value, and draws a check mark on each gift whose own
 * isCheck flag is set. The adapter also keeps mSelectedPos, found at construction and changeable
 * through its setter. convert draws the mark from each item's flag, not from this index, so
 * changing the index alone does not move the mark.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.GiftInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 打赏礼物 Adapter
 */

public class DialogAdapter extends CommonAdapter<GiftInfo>{
    private Context context;
    /**
     * Defaults to 0, so when no gift is checked, index 0 is reported.
     */
    private int mSelectedPos=0;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public DialogAdapter(Context context, List<GiftInfo> datas) {
        super(context, R.layout.adapter_gift_dialog, datas);
        this.context=context;
        // Scans all items and keeps the last checked index, so flags [false,true,true] give 2.
        // mDatas is the list the superclass stored from datas, so datas must be non-null here.
        for (int i = 0; i < mDatas.size(); i++) {
            if(mDatas.get(i).isCheck()){
                mSelectedPos=i;
            }
        }

    }

    @Override
    protected void convert(ViewHolder holder, GiftInfo giftInfo, int position) {
        ImageView imageView=holder.getView(R.id.iv_gift_img);
        Glide.with(context)
                .load(giftInfo.getImageurl())
                .into(imageView);
        holder.setText(R.id.tv_gift_name,giftInfo.getName());
        holder.setText(R.id.tv_a_gift_money,giftInfo.getVal()+"");

        TextView view=holder.getView(R.id.tv_check);
        // Both branches set visibility because holders are reused, and a stale check mark would
        // otherwise stay on an unchecked gift.
        if(giftInfo.isCheck()){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }

    }


}
