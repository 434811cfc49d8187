/*
 * Shows a centered dialog that asks the user to pay with coins. Its texts come from values set
 * before it is first shown, and tapping the pay text runs a callback. An image toggles a static
 * auto-buy flag that persists across instances. Exceptions thrown by show and dismiss are caught
 * and ignored.
 */
package com.norsafen.xiguaBook.read.novel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.util.DisplayUtil;

public class PayBookCoinDialog extends Dialog implements View.OnClickListener{


    /**
     * Static, so the auto-buy choice is shared by every instance and carries over to the next
     * dialog; initView reads it to pick the starting image.
     */
    public  static boolean mflag = false;

    private OnListener listener;

    private  TextView tv_nead,tv_pay,tv_total;

    private LinearLayout ll_pay;
    private ImageView iv_pay;
    private String nead;

    /**
     * 总共的文本
     */
    private String totalTxt;
    /**
     * 需要花费的文本
     */
    private String neadTxt;

    private Context context;





    public PayBookCoinDialog(Context context, OnListener listener) {
        super(context, R.style.CommonDialog);
        // The window width is set from DisplayUtil.getScreenW with centered gravity, before any
        // content view exists.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayUtil.getScreenW(getContext());
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_textview);

        setCanceledOnTouchOutside(true);

        initView();

    }

    /**
     * Call this and the two text setters before the first show, since initView reads them only
     * once, when onCreate runs.
     */
    public void setTv_pay(String nead) {
        this.nead = nead;

    }


    public String getTotalTxt() {
        return totalTxt;
    }

    public void setTotalTxt(String totalTxt) {
        this.totalTxt = totalTxt;

    }

    public String getNeadTxt() {
        return neadTxt;
    }

    public void setNeadTxt(String neadTxt) {
        this.neadTxt = neadTxt;
    }

    private void initView() {
        tv_nead = (TextView) findViewById(R.id.tv_nead);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_total = (TextView) findViewById(R.id.tv_total);
        ll_pay = (LinearLayout)findViewById(R.id.ll_pay);
        iv_pay = (ImageView) findViewById(R.id.iv_pay);
        if(mflag) {
            iv_pay.setImageResource(R.mipmap.qrxs_auto_buy_press);
        }else {
            iv_pay.setImageResource(R.mipmap.qrxs_auto_buy_normal);
        }
        tv_pay.setOnClickListener(this);
        iv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mflag) {
                    iv_pay.setImageResource(R.mipmap.qrxs_auto_buy_normal);
                    mflag = false;
                }else {
                    iv_pay.setImageResource(R.mipmap.qrxs_auto_buy_press);
                    mflag = true;
                }
            }
        });

        // The total and needed texts are parsed as HTML so markup in them is rendered; the pay
        // text is set as plain text.
        tv_total.setText(Html.fromHtml(getTotalTxt()));

        tv_nead.setText(Html.fromHtml(getNeadTxt()));
        tv_pay.setText(nead);
    }

    public  void selectClick(){
    }

    public interface OnListener {
        public void onPay();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pay:
                if(listener != null){
                    listener.onPay();
                }
                // The dialog closes after the callback runs, whether or not a listener was given.
                PayBookCoinDialog.this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        try {
            // A failure to show is swallowed, which leaves the dialog hidden without telling the
            // caller.
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

}
