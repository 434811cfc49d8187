/*
 * Shows a list of recommended books under a title bar, with buttons for daily sign-in, invitation
 * sharing, VIP recharge and search. onCreateView inflates the layout, binds the views and
 * configures the list. The list is filled by a network request that runs only when the view has
 * been resumed and the fragment is also marked visible to the user; lazyLoad combines these two
 * flags. Button clicks go through onClick to sign(), to the invitation dialog and share flow, or
 * to new activities. Each request reads uid and ukey from the "info" SharedPreferences, is queued
 * on App.getHttpQueue(), and parses its JSON reply in a callback, by which time the fragment may
 * already be detached.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.read.novel.db.BookList;
import com.norsafen.xiguaBook.readNative.activity.BookSearchActivity;
import com.norsafen.xiguaBook.readNative.activity.InvitationActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeActivity;
import com.norsafen.xiguaBook.readNative.adapter.BookRecommendAdapter;
import com.norsafen.xiguaBook.readNative.base.BaseFragment;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.utils.CommomDialog;
import com.norsafen.xiguaBook.readNative.utils.SignDialog;
import com.norsafen.xiguaBook.util.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookRecommendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Page name passed to MobclickAgent in onResume and onPause, so each page start is paired with
     * a page end under the same name.
     */
    private String TAG = BookRecommendFragment.class.getSimpleName();

    private BookList bookList = null;

    private int sectionOrder;
    private String sectionName;
    private String filePath;
    private String content;

    /**
     * Set by setUserVisibleHint and combined with isViewCreated to gate lazyLoad. Both flags are
     * cleared once a request has been started, so the list is not fetched again on every resume.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;

    private BookRecommendAdapter bookRecommendAdapter;
    /**
     * Backing list shared with bookRecommendAdapter. getRecommendDates clears and refills this
     * same instance, and item clicks index into it by adapter position, so it has to stay the one
     * object the adapter was built with.
     */
    private List<BookInfo> bookInfos = new ArrayList<>();

    @Bind(R.id.tv_no_connect)
    TextView tvNoConnect;

    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;

    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;

    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;

    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;

    @Bind(R.id.tv_sign_in_every_day)
    TextView tvSignInEveryDay;

    @Bind(R.id.tv_invitation_a_prize)
    TextView tvInvitationAPrize;

    @Bind(R.id.tv_open_vip)
    TextView tvOpenVip;

    @Bind(R.id.rv_book_recommend)
    RecyclerView rvBookRecommend;

    @Bind(R.id.nsv_book_recommend)
    NestedScrollView nsvBookRecommend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come after inflation and before initView, because initView uses the bound
        // fields immediately.
        View view = inflater.inflate(R.layout.fragment_book_recommend, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The title bar layout is shared: here the back and right-hand items are hidden and only
        // the search icon is shown.
        ivTittleBack.setVisibility(View.GONE);
        tvTittleName.setText("小说推荐");
        tvTittleRight.setVisibility(View.GONE);
        tvTittleSearch.setVisibility(View.VISIBLE);

        bookRecommendAdapter = new BookRecommendAdapter(getActivity(), bookInfos);
        rvBookRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off the list's own nested scrolling leaves the scrolling to the surrounding
        // NestedScrollView.
        rvBookRecommend.setNestedScrollingEnabled(false);
        rvBookRecommend.setAdapter(bookRecommendAdapter);
        bookRecommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes straight into bookInfos because the adapter was built on
                // that list. The reader opens with bookSelection 0 and the tapped book's id.
                BookInfo bookInfo = bookInfos.get(position);
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("bookSelection", 0);
                intent.putExtra("bookId", bookInfo.getBookID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * 加载ViewPager加载方式
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists. In that case lazyLoad sees isViewCreated
        // false and does nothing, and the load happens later when onResume sets the flag and calls
        // lazyLoad again.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    protected void lazyLoad() {
        // Example: the hint becomes true first (isUIVisible = true, nothing loads), then onResume
        // sets isViewCreated = true, and this call starts the request. A later resume with no new
        // visible hint finds isUIVisible false and skips the request.
        if (isViewCreated && isUIVisible) {
            if (isNetworkConnected(getActivity())) {
                // The null check covers a call from setUserVisibleHint after onDestroyView has
                // unbound the views.
                if (tvNoConnect != null) {
                    tvNoConnect.setVisibility(View.GONE);
                }
                getRecommendDates();
                //请求数据后重置标记，避免不必要的网络请求
                isViewCreated = false;
                // The offline branch does not reset the flags, so the next resume or visible hint
                // tries again. A request that was started but failed is not retried until the
                // fragment is marked visible again.
                isUIVisible = false;
            } else {
                if (tvNoConnect != null) {
                    tvNoConnect.setVisibility(View.VISIBLE);
                }
            }
            Log.i("zy", "可见,加载数据");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isViewCreated = true;
        lazyLoad();
        // Each resume returns the scroll container to the top before any new data arrives.
        nsvBookRecommend.scrollTo(0, 0);
        // The connection banner is refreshed here as well, because lazyLoad only updates it when
        // both flags are set.
        if (isNetworkConnected(getActivity())) {
            tvNoConnect.setVisibility(View.GONE);
        } else {
            tvNoConnect.setVisibility(View.VISIBLE);
        }
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_tittle_search, R.id.tv_sign_in_every_day, R.id.tv_invitation_a_prize, R.id.tv_open_vip})
    @Override
    public void onClick(View v) {
        // When ButtonUtils.isFastDoubleClick reports true, the click is ignored entirely;
        // otherwise it dispatches on the view id.
        if (ButtonUtils.isFastDoubleClick()) {
        } else {
            switch (v.getId()) {
                case R.id.tv_sign_in_every_day:
                    sign();
                    break;
                case R.id.tv_invitation_a_prize:
                    showInvitationDialog();
                    break;
                case R.id.tv_open_vip:
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_tittle_search:
                    Intent intent2 = new Intent(getActivity(), BookSearchActivity.class);
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }

    }

    private void showInvitationDialog() {
        // Builds the invitation dialog from its layout and sizes it relative to the default
        // display.
        final Dialog dialog = new Dialog(getActivity(), R.style.alertStyle);
        dialog.setContentView(R.layout.layout_invitation_dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: on a 1080 x 1920 display, the dialog is 960 px high and 864 px wide, since the
        // casts truncate 0.5 and 0.8 of each side.
        p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        TextView tv_invitation_by_wx = (TextView) dialog.findViewById(R.id.tv_invitation_by_wx);
        tv_invitation_by_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 shares to the WEIXIN platform. The dialog is dismissed at once while the
                // share request continues asynchronously.
                shareTo(1);
                dialog.dismiss();
            }
        });

        TextView tv_invitation_by_pyq = (TextView) dialog.findViewById(R.id.tv_invitation_by_pyq);
        tv_invitation_by_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 shares to WEIXIN_CIRCLE; the share-type handling in shareTo treats any
                // value other than 1 this way.
                shareTo(2);
                dialog.dismiss();
            }
        });

        TextView tv_see_invitation = (TextView) dialog.findViewById(R.id.tv_see_invitation);
        tv_see_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InvitationActivity.class);
                // Opens the invitation list screen and closes the dialog.
                startActivity(intent);
                dialog.dismiss();
            }
        });

        ImageView iv_close_dialog = (ImageView) dialog.findViewById(R.id.iv_close_dialog);
        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @param shareTo 分享方式 1：分享到微信好友 2：分享到微信朋友圈
     */
    private void shareTo(final int shareTo) {
        // Missing uid or ukey default to empty strings, and the request is still sent with them.
        SharedPreferences sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        // The query carries the stored uid and ukey. The shareTo argument only chooses the
        // platform later, in the response handler.
        String url = "https://www.novelapi.example/interface/ShareInterface.php?method=appCreateShareLog&uid=" + uid + "&ukey=" + ukey + "&share_type=2";

        RequestQueue mQueue = App.getHttpQueue();
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String dates) {
                // The reply can arrive after the fragment is detached; returning here avoids using
                // a null activity for images and share actions.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject dataJson = new JSONObject(dates);
                    LogUtils.i("dataJson111111------------", dataJson.toString());
                    // getString throws JSONException when a key is missing. That exception is
                    // caught below, so an incomplete reply starts no share, even one whose code is
                    // 0.
                    String appUrl = dataJson.getString("url");
                    String title = dataJson.getString("title");
                    String description = dataJson.getString("description");
                    String img = dataJson.getString("img");
                    // The returned url value is appended to a fixed host prefix to form the shared
                    // link.
                    appUrl = "http://www.novelapi.example" + appUrl;
                    LogUtils.i("appUrl---------", appUrl);
                    LogUtils.i("img---------", img);
                    int code = dataJson.getInt("code");
                    // Only code 0 starts a share; any other code is silently ignored.
                    if (0 == code) {
                        UMImage image = new UMImage(getActivity(), img);
                        UMWeb web = new UMWeb(appUrl);
                        web.setThumb(image);  //缩略图
                        web.setDescription(description);//描述
                        web.setTitle(title);//标题

                        // A value of 1 selects WEIXIN, and every other value selects
                        // WEIXIN_CIRCLE.
                        if (shareTo == 1) {
                            new ShareAction(getActivity()).withMedia(web)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(shareListener)
                                    .withText("")
                                    .share();
                        } else {
                            new ShareAction(getActivity()).withMedia(web)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setCallback(shareListener)
                                    .withText("")
                                    .share();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a toast only while the fragment is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
                }
            }
        });
        mQueue.add(request);
    }

    /**
     * Receives ShareAction callbacks for both platforms. Success, failure and cancel each show a
     * toast, and the start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功了", Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "取消了", Toast.LENGTH_LONG).show();

        }
    };

    private void showSignDialog(int sumDay, int bookMoneyNum) {
        // Passes the sign-in day count and coin amount to SignDialog; touching outside the dialog
        // closes it.
        SignDialog bottomStyleDialog = new SignDialog(getActivity(), sumDay, bookMoneyNum);
        bottomStyleDialog.setCanceledOnTouchOutside(true);
        bottomStyleDialog.show();
    }

    /**
     * 签到
     */
    private void sign() {
        SharedPreferences sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        // The request is built from the stored credentials. The sign-in result comes back only
        // through the JSON callback below.
        final String url = "https://www.novelapi.example/interface/BookInterface.php?method=getUserSignIn&uid=" + uid + "&ukey=" + ukey + "&bookID=0&sectionOrder=0&pid=-2";
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        // Skips handling if the fragment was detached while the request was in
                        // flight, since both dialogs need the activity.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject dataJson = new JSONObject(jsonObject);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            // optInt returns 0 when code is missing or not numeric. Such a reply
                            // therefore takes the code 0 branch, with sumDay and book_coin also
                            // read as 0.
                            int code = dataJson.optInt("code");
                            // Code 1 shows a one-button notice that today's reward was already
                            // claimed, and confirming dismisses it. Codes other than 0 and 1 show
                            // nothing.
                            if (code == 1) {
                                new CommomDialog(getActivity(), R.style.alertStyle, "今日签到的奖励已领取，明日再来哦", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                        }
                                    }
                                }).setTitle("签到成功").setShowOneButton(true).show();
                            } else if (code == 0) {
                                int sumDay = dataJson.optInt("sumDay");
                                int bookMoneyNum = dataJson.optInt("book_coin");
                                showSignDialog(sumDay, bookMoneyNum);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Sign-in failures are only logged; the user sees no message.
                LogUtils.i(error.getMessage() + "", error.toString());
            }
        });
        mQueue.add(stringRequest);
    }


    /**
     * 请求推荐数据
     */
    private void getRecommendDates() {
        SharedPreferences sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        //推荐数据的接口
        String url = "http://www.novelapi.example/interface/IndexInterface.php?method=getTodayRecommend&more=2";
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            int code = dataJson.optInt("code");
                            // Only code 0 replaces the list; any other code leaves the previous
                            // entries on screen.
                            if (code == 0) {
                                if (bookInfos.size() > 0) {
                                    // Clearing first keeps a repeated load from appending
                                    // duplicates to the shared list.
                                    bookInfos.clear();
                                }
                                BookInfo bookInfo = null;
                                JSONArray recommendList = dataJson.optJSONArray("recommendList");
                                // A missing or empty recommendList leaves the list empty, and the
                                // adapter is still notified, so the screen shows no rows.
                                if (null != recommendList && recommendList.length() > 0) {
                                    for (int i = 0; i < recommendList.length(); i++) {
                                        bookInfo = new BookInfo();
                                        JSONObject jsonObject = recommendList.getJSONObject(i);
                                        // Missing per-book fields fall back to optInt's 0 and
                                        // optString's empty string rather than failing the whole
                                        // parse.
                                        bookInfo.setBookID(jsonObject.optInt("bookID"));
                                        bookInfo.setDescribe(jsonObject.optString("describe"));
                                        JSONArray cover = jsonObject.optJSONArray("cover");
                                        // Only the first cover entry is used; with no cover array,
                                        // the book's cover is left unset.
                                        if (null != cover && cover.length() > 0) {
                                            bookInfo.setCover(cover.get(0).toString());
                                        }
                                        bookInfo.setReadNum(jsonObject.optInt("readNum"));
                                        bookInfo.setIntro(jsonObject.optString("intro"));
                                        bookInfos.add(bookInfo);
                                    }
                                }

                                // The whole data set is refreshed at once, because the list was
                                // rebuilt from scratch.
                                bookRecommendAdapter.notifyDataSetChanged();
                                // The scroll container may already be unbound if the view was
                                // destroyed before the reply arrived.
                                if (nsvBookRecommend != null) {
                                    nsvBookRecommend.smoothScrollTo(0, 20);
                                }

                            }

                        } catch (JSONException e) {
                            // A malformed entry stops the loop partway through; books added before
                            // it stay in the list, but the adapter is not notified.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. Since lazyLoad already cleared its flags, nothing
                // retries until the fragment is marked visible again.
                LogUtils.i(error.getMessage() + "", error.toString());
            }
        });
        mQueue.add(stringRequest);
    }

}
