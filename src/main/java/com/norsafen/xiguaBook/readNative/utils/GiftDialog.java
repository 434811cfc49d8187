/*
 * Shows a bottom-anchored, full-width dialog for sending gifts for a book. It fetches a gift list
 * from a server, lets the user pick a gift and a count, shows the total cost against the stored
 * balance, and posts the gift order. The constructor sets the window layout and stores the book id
 * and balance; onCreate binds the views and calls initData, which wires the grid adapter and
 * starts getGiftList. The fields giftMoney, giftNum and giftId are shared state: item taps and the
 * plus and reduce buttons update them and refresh the cost text, and the reward button reads them
 * for the balance check and the payGift request. On a code 0 reply the optional callback receives
 * SUCCESS and the dialog closes.
 */
package com.norsafen.xiguaBook.readNative.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.GiftInfo;
import com.norsafen.xiguaBook.readNative.activity.RechargeActivity;
import com.norsafen.xiguaBook.readNative.adapter.DialogAdapter;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftDialog extends Dialog implements View.OnClickListener {

    /**
     * The bound views below are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_to_recharge)
    TextView tvToRecharge;
    @Bind(R.id.rv_gift_list)
    RecyclerView rvGiftList;
    @Bind(R.id.tv_gift_money_txt)
    TextView tvGiftMoneyTxt;
    @Bind(R.id.tv_reduce)
    TextView tvReduce;
    @Bind(R.id.tv_gift_num)
    TextView tvGiftNum;
    @Bind(R.id.tv_plus)
    TextView tvPlus;
    @Bind(R.id.tv_reward)
    TextView tvReward;
    @Bind(R.id.tv_need_pay)
    TextView tvNeedPay;
    private DialogAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; getGiftList appends to it, and item taps read entries and
     * flip their check flags by position.
     */
    private ArrayList<GiftInfo> mList = new ArrayList<>();
    private Context context;
    private int giftNum = 1;//礼物的数量
    /**
     * Used as the unit price until the user taps a gift; with the default giftNum of 1 the first
     * total shown is 100.
     */
    private int giftMoney = 100;//礼物的价格
    /**
     * Compared against the cost only when the reward button is pressed, and shown once in
     * initData; nothing in this class lowers it after a gift succeeds, so callers update it
     * through setUserBookMoney.
     */
    private long userBookMoney;
    private int bookId;
    private boolean isGiveGiftSuccess;//是否打赏成功
    private DialogCallBackListener mDialogCallBackListener;
    /**
     * Set to 1 in initData, then to the tapped gift's id, and sent as gid in the order request.
     */
    private int giftId;//礼物的ID

    /**
     * Window attributes are applied here, before onCreate, so the dialog spans the full width and
     * sits at the bottom; the decor padding is zeroed so it reaches the screen edges.
     */
    public GiftDialog(Context context, int bookID, long userBookMoney) {
        super(context, R.style.my_dialog);
        this.context = context;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attributes);
        this.bookId = bookID;
        this.userBookMoney = userBookMoney;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }

    public long getUserBookMoney() {
        return userBookMoney;
    }

    /**
     * Only updates the field; tvBalance keeps the text it got when initData ran.
     */
    public void setUserBookMoney(long userBookMoney) {
        this.userBookMoney = userBookMoney;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_camera_control);
        // Binding has to come before initData, which uses rvGiftList, tvBalance and tvNeedPay.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mAdapter = new DialogAdapter(context, mList);
        // Gifts are laid out in a grid of four columns.
        rvGiftList.setLayoutManager(new GridLayoutManager(context, 4));
        rvGiftList.setNestedScrollingEnabled(false);
        rvGiftList.setAdapter(mAdapter);
        tvBalance.setText(getUserBookMoney() + "");
        // Shows the total for the default price and count before any gift is chosen.
        int needPayMoney = giftMoney * giftNum;
        tvNeedPay.setText(needPayMoney + "");
        giftId = 1;
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The selection moves only when the adapter already has a selected position and
                // the tap is on a different item: the old item is unchecked and redrawn, then the
                // tapped one is checked and redrawn. With selectedPos 0 and a tap on position 2,
                // item 0 is cleared and item 2 becomes selected.
                int selectedPos = mAdapter.getmSelectedPos();
                if (selectedPos != -1 && selectedPos != position) {
                    mList.get(selectedPos).setCheck(false);
                    mAdapter.notifyItemChanged(selectedPos);
                    selectedPos = position;
                    mAdapter.setmSelectedPos(position);

                    //将当前的item选中，改变UI
                    mList.get(selectedPos).setCheck(true);
                    mAdapter.notifyItemChanged(selectedPos);

                }
                // Price and id are taken from the tapped item even when the selection did not
                // move, and the count goes back to 1; for a gift with val 50 the total shown
                // becomes 50.
                GiftInfo giftInfo = mList.get(position);
                giftMoney = giftInfo.getVal();
                giftId = giftInfo.getId();
                giftNum = 1;//重置礼物数量
                tvGiftNum.setText("1");
                int needPayMoney = giftMoney * giftNum;
                tvNeedPay.setText(needPayMoney + "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getGiftList();
    }

    @Override
    @OnClick({R.id.tv_to_recharge, R.id.tv_reduce, R.id.tv_plus, R.id.tv_reward})
    public void onClick(View view) {
        // Every branch is skipped when ButtonUtils reports a fast repeat click.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_to_recharge:
                Intent intent = new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_reduce:
                // The count never goes below 1, so at 1 a reduce tap changes nothing; at 3 with
                // price 100 it drops to 2 and the total to 200.
                if (giftNum > 1) {
                    giftNum--;
                    tvGiftNum.setText(giftNum + "");
                    int needPayMoney = giftMoney * giftNum;
                    tvNeedPay.setText(needPayMoney + "");
                }
                break;
            case R.id.tv_plus:
                // No upper limit is applied to the count; with price 100, going from 2 to 3 shows
                // a total of 300.
                giftNum++;
                tvGiftNum.setText(giftNum + "");
                int needPayMoney = giftMoney * giftNum;
                tvNeedPay.setText(needPayMoney + "");
                break;
            case R.id.tv_reward:
                // The check uses the stored userBookMoney, not the text on screen: if the cost
                // exceeds it, a confirm dialog offers the recharge screen, otherwise the order
                // request is sent.
                final long payMoney = giftMoney * giftNum;
                long currentMoney = getUserBookMoney();
                if (currentMoney < payMoney) {
                    new CommomDialog(context, R.style.alertStyle, "余额不足，马上充值", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Only the confirm choice dismisses the prompt and opens the recharge
                            // screen.
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, RechargeActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }).setTitle("金币不足").setShowOneButton(false).show();
                } else {
                    giveGift();
                }

                break;
            default:
        }
    }

    /**
     * 获得礼品列表
     */
    private void getGiftList() {
        // The uid and ukey saved in the info preferences are appended to the query of the
        // getGiftType request.
        SharedPreferences sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        String url = "https://books.example/interface/BookInterface.php?method=getGiftType&uid="
                + uid + "&ukey=" + ukey;
        RequestQueue mQueue = App.getHttpQueue();
        // Volley delivers both listeners on the main thread, so the list and adapter can be
        // touched directly inside them.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            // A non-zero code leaves the list unchanged, and a parse error only
                            // prints its stack trace.
                            if (code == 0) {
                                JSONArray gift = dataJson.optJSONArray("gift");
                                if (gift != null && gift.length() > 0) {
                                    for (int i = 0; i < gift.length(); i++) {
                                        JSONObject jsonObject = gift.getJSONObject(i);
                                        GiftInfo giftInfo = new GiftInfo();
                                        giftInfo.setId(jsonObject.optInt("id"));
                                        giftInfo.setImageurl(jsonObject.optString("imageurl"));
                                        giftInfo.setName(jsonObject.optString("name"));
                                        giftInfo.setVal(jsonObject.optInt("val"));
                                        // The first gift is marked checked and the others
                                        // unchecked; giftMoney and giftId are not taken from it
                                        // here, so they keep their defaults until a tap.
                                        if (i == 0) {
                                            giftInfo.setCheck(true);
                                        } else {
                                            giftInfo.setCheck(false);
                                        }
                                        // Items are appended to the same list the adapter already
                                        // holds, so one refresh afterwards shows them all.
                                        mList.add(giftInfo);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the list stays as it was and no message is
                // shown.
                LogUtils.i(error.getMessage() + "", error.toString());
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * 打赏
     */
    private void giveGift() {
        SharedPreferences sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        // The order carries the book id, the current count and the gift id; the price itself is
        // not sent.
        String url = "https://books.example/interface/BookInterface.php?method=payGift&uid="
                + uid + "&ukey=" + ukey + "&bookID=" + getBookId() + "&num=" + giftNum
                + "&gid=" + giftId;
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            // On code 0 a toast is shown, the callback, if set, receives SUCCESS,
                            // and the dialog closes; any other code leaves the dialog open with no
                            // message.
                            if (code == 0) {
                                ToastUtils.showShortToast(context, "打赏成功");
                                if (mDialogCallBackListener != null) {
                                    mDialogCallBackListener.dialogCallBack("SUCCESS");
                                }
                                dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the dialog stays open.
                LogUtils.i(error.getMessage() + "", error.toString());
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * 自定义接口，用于返回的数据
     */
    public interface DialogCallBackListener {
        /**
         * Receives SUCCESS after a gift order returns code 0.
         */
        public void dialogCallBack(String result);
    }
}
