/*
 * Renders recharge options. Each row gets a check state, title, coin text and bonus line; the
 * amounts 288 and 365 render as VIP plans, and 49 gets a hot badge. Colours follow each item's
 * isCheck flag. mSelectedPos starts at -1 and is only stored and returned here, never read by
 * convert.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.RechargeMoneyInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 *  充值金额选择  Adapter
 */

public class RechargeMoneyAdapter extends CommonAdapter<RechargeMoneyInfo>{
    private Context context;
    /**
     * -1 means no option has been selected yet.
     */
    private int mSelectedPos=-1;

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public RechargeMoneyAdapter(Context context, List<RechargeMoneyInfo> datas) {
        super(context, R.layout.adapter_recharge_money, datas);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, RechargeMoneyInfo rechargeMoneyInfo, int position) {

        ImageView checkView= holder.getView(R.id.iv_check);
        TextView rTittleView =holder.getView(R.id.tv_recharge_money);
        TextView rCoinView= holder.getView(R.id.tv_recharge_book_coin);
        TextView rAwardView= holder.getView(R.id.tv_recharge_award_money);

        // Checked rows use the accent colour for all three texts. Unchecked rows use the title
        // colour for the title and gray for the coin and bonus lines.
        int redTxt = context.getResources().getColor(R.color.myAccentColor); //红色 checkTxt
        int grayTxt= context.getResources().getColor(R.color.gray); //灰色 NoCheckTxt
        int bTxt=context.getResources().getColor(R.color.text_title_color); //黑色 NoNalCheckTxt

        if(rechargeMoneyInfo.isCheck()){
            checkView.setSelected(true);
            rCoinView.setTextColor(redTxt);
            rTittleView.setTextColor(redTxt);
            rAwardView.setTextColor(redTxt);
        }else{
            checkView.setSelected(false);
            rTittleView.setTextColor(bTxt);
            rCoinView.setTextColor(grayTxt);
            rAwardView.setTextColor(grayTxt);
        }

        String rTittleTxt;
        String rCoinTxt;
        String rAwardTxt;
        ImageView imageView=holder.getView(R.id.iv_is_vip_recharge);
        // The amounts 288 and 365 get fixed VIP texts and the VIP badge, and any other amount goes
        // to default. For example, 365 gives the title 年费VIP会员 and the coin text (365)元.
        switch (rechargeMoneyInfo.getMoneyNum()){
            case 288:
                rTittleTxt="半年VIP会员";
                rCoinTxt="(288)元";
                rAwardTxt="限时优惠,半年免费看";
                imageView.setVisibility(View.VISIBLE);
                break;
            case 365:
                rTittleTxt="年费VIP会员";
                rCoinTxt="(365)元";
                rAwardTxt="每天1元,全年免费看";
                imageView.setVisibility(View.VISIBLE);
                break;

            default:
                rTittleTxt=rechargeMoneyInfo.getMoneyNum()+"元";
                rAwardTxt="多送"+rechargeMoneyInfo.getAwardMoney()+"元";
                imageView.setVisibility(View.GONE);
                // With amount 30, award money 5, book coin 3000 and award coin "0", the row shows
                // "30元", "多送5元" and "3000书币"; an award coin of "500" gives "3000+500书币". equals is
                // called on the award coin, so it must be non-null.
                if(rechargeMoneyInfo.getAwardBookCoin().equals("0")){
                    rCoinTxt=rechargeMoneyInfo.getBookCoin()+"书币";
                }else{
                    rCoinTxt=rechargeMoneyInfo.getBookCoin()+"+"+rechargeMoneyInfo.getAwardBookCoin()+"书币";
                }
                break;
        }

        // Every branch of the switch assigns all three strings, which is what lets Java accept
        // their use here.
        rTittleView.setText(rTittleTxt);
        rCoinView.setText(rCoinTxt);
        rAwardView.setText(rAwardTxt);

        ImageView hotView=holder.getView(R.id.iv_hot);
        // Only the amount 49 shows the hot badge. Both branches set visibility so recycled rows
        // clear it.
        if(rechargeMoneyInfo.getMoneyNum()==49){
            hotView.setVisibility(View.VISIBLE);
        }else{
            hotView.setVisibility(View.GONE);
        }
    }

}
