/*
 * Runs the invite-friends screen. On each resume it fetches the current user's accepted
 * invitations, then shows the reward totals and a list of invited friends, or an empty state. The
 * title bar opens a rules dialog or closes the screen, and both invite buttons open a dialog with
 * two share targets. Picking a target first fetches share content from the server with the stored
 * uid and ukey, then hands a web card to the Umeng share SDK, whose listener reports the outcome
 * in toasts.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.norsafen.xiguaBook.bean.InvitationFriendInfo;
import com.norsafen.xiguaBook.readNative.adapter.InvitationFriendAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    @Bind(R.id.tv_invitation_num)
    TextView tvInvitationNum;
    @Bind(R.id.tv_to_in_friend)
    TextView tvToInFriend;
    @Bind(R.id.ll_no_in_friend)
    LinearLayout llNoInFriend;
    @Bind(R.id.rv_invitation_friend)
    RecyclerView rvInvitationFriend;
    @Bind(R.id.tv_to_in_friend_too)
    TextView tvToInFriendToo;

    /**
     * Used as the page name for the analytics start and end pair in onResume and onPause, so both
     * calls pass the same value.
     */
    private String TAG = InvitationActivity.class.getSimpleName();
    private InvitationFriendAdapter invitationFriendAdapter;
    /**
     * This one list is handed to the adapter in initView, and getInFriend clears and refills this
     * same instance in place before notifying the adapter.
     */
    private List<InvitationFriendInfo> invitationFriendInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before binding because the binder finds the annotated views
        // inside it, and binding must precede initView, which uses those fields.
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        tvTittleName.setText("邀请有礼");
        tvTittleRight.setText("规则");
        // The adapter starts with an empty list, and rows appear only after getInFriend's response
        // arrives.
        invitationFriendAdapter  = new InvitationFriendAdapter(this, invitationFriendInfos);
        rvInvitationFriend.setLayoutManager(new LinearLayoutManager(this));
        rvInvitationFriend.setNestedScrollingEnabled(false);
        rvInvitationFriend.setAdapter(invitationFriendAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the invite totals whenever the screen
        // comes back to the foreground, for example after a share.
        getInFriend(); // 获得邀请好友数据
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * When ButtonUtils.isFastDoubleClick returns true, the whole tap is a no-op. Both invite
     * buttons lead to the same dialog.
     */
    @OnClick({R.id.iv_tittle_back, R.id.tv_tittle_right, R.id.tv_to_in_friend, R.id.tv_to_in_friend_too})
    @Override
    public void onClick(View view) {
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.iv_tittle_back:
                    this.finish();
                    break;
                case R.id.tv_tittle_right:
                    showRuleDialog();
                    break;
                case R.id.tv_to_in_friend:
                    showInvitationDialog();
                    break;
                case R.id.tv_to_in_friend_too:
                    showInvitationDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a centered rules dialog sized from the default display. On a 1080x1920 screen the
     * window becomes 972 wide (0.9) and 1152 high (0.6), with the int casts dropping any fraction.
     */
    private void showRuleDialog() {
        // 定义Dialog布局和参数
        final ImageView imageView;
        final Dialog dialog = new Dialog(this, R.style.alertStyle);
        dialog.setContentView(R.layout.layout_rule_dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();    // 获取屏幕尺寸类
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.6);   // 高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 0.9);     // 宽度设置为屏幕的0.9
        // The new size takes effect only once the edited attributes are written back to the
        // window.
        dialogWindow.setAttributes(p);
        imageView = (ImageView) dialog.findViewById(R.id.iv_close_rule_dialog);
        // The close icon dismisses the dialog; the layout must contain iv_close_rule_dialog, or
        // findViewById returns null here.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 邀请好友
     */

    public void getInFriend(){
        // The request is built from the uid stored in the private "info" preferences. With no
        // saved uid, the parameter is sent empty and the outcome rests on the server's code.
        SharedPreferences sp = this.getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        sp.getString("ukey", "");
        String url = "http://www.bookserver.example/interface/AppInterface.php?method=appGetInviteSuccessUser&uid="+uid;
        RequestQueue mQueue = App.getHttpQueue();
        // A StringRequest built without a method argument issues a GET, and the handler below
        // rebuilds the list from scratch on each response.
        StringRequest stringRequest = new  StringRequest( url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    LogUtils.i("dataJson1---------", dataJson.toString());
                    // optInt yields 0 when code is missing or not a number, so such a response
                    // takes the success branch.
                    int code = dataJson.optInt("code");
                    // Clearing first keeps repeated resumes from appending the same friends twice.
                    if ( invitationFriendInfos.size()>0){
                        invitationFriendInfos.clear();
                    }
                    // Any nonzero code shows the empty-state message and panel, and the list stays
                    // empty after the clear above.
                    if (code != 0){
                        // 还没有小伙伴应邀前来哦
                        tvInvitationNum.setText("还没有小伙伴应邀前来哦");
                        llNoInFriend.setVisibility(View.VISIBLE);
                    }else {
                        int sumDay = dataJson.optInt("sumDay");
                        int sumBookCoin = dataJson.optInt("sumBookCoin");

                        // For sumDay 7 and sumBookCoin 30, the line reports 7 VIP days and 30
                        // coins; missing keys show as 0.
                        tvInvitationNum.setText("恭喜你！已获得"+sumDay+"天VIP时长,"+sumBookCoin+"个书币");
                        JSONArray data = dataJson.optJSONArray("data");
                        // A success reply with no data array, or an empty one, overwrites the
                        // reward line with the empty-state message and shows the empty panel.
                        if (data != null && data.length() > 0){
                            llNoInFriend.setVisibility(View.GONE);
                            // Each entry contributes only userName and comeTime. optString gives
                            // an empty string for a missing key, while a non-object entry makes
                            // getJSONObject throw and ends the loop.
                            for (int i = 0;i < data.length(); i++){
                                JSONObject jsonObject = data.getJSONObject(i);
                                String userName  =jsonObject.optString("userName");
                                String comeTime = jsonObject.optString("comeTime");
                                InvitationFriendInfo invitationFriendInfo = new InvitationFriendInfo();
                                invitationFriendInfo.setComeTime(comeTime);
                                invitationFriendInfo.setUserName(userName);
                                invitationFriendInfos.add(invitationFriendInfo);
                            }
                        }else {
                            // 还没有小伙伴应邀前来哦
                            tvInvitationNum.setText("还没有小伙伴应邀前来哦");
                            llNoInFriend.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs after both branches so the adapter redraws from the cleared or refilled
                    // list.
                    invitationFriendAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, and the screen keeps whatever it showed
                // before.
                LogUtils.i(""+error.getMessage(), error.toString());
            }
        }) ;
        mQueue.add(stringRequest);
    }
    /**
     * Builds the share dialog the same way as the rules dialog, but at 0.8 of the screen width and
     * half its height, e.g. 864x960 on a 1080x1920 screen.
     */
    private void showInvitationDialog() {
        // 定义Dialog布局和参数
        final Dialog dialog = new Dialog(this, R.style.alertStyle);
        dialog.setContentView(R.layout.layout_invitation_dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();    // 获取屏幕尺寸类
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.5);   // 高度设置为屏幕的0.5
        p.width = (int) (d.getWidth() * 0.8);     // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        // Each share option starts shareTo with its own code and closes the dialog at once,
        // without waiting for the server reply.
        TextView tv_invitation_by_wx = (TextView) dialog.findViewById(R.id.tv_invitation_by_wx);
        tv_invitation_by_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(1);
                dialog.dismiss();
            }
        });
        TextView tv_invitation_by_pyq = (TextView) dialog.findViewById(R.id.tv_invitation_by_pyq);
        tv_invitation_by_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(2);
                dialog.dismiss();
            }
        });
        TextView tv_see_invitation = (TextView) dialog.findViewById(R.id.tv_see_invitation);
        // The layout's third option is hidden on this screen.
        tv_see_invitation.setVisibility(View.GONE);
        ImageView iv_close_dialog = (ImageView) dialog.findViewById(R.id.iv_close_dialog);
        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * shareTo selects the target: 1 shares to a WeChat chat, and any other value shares to WeChat
     * Moments. The link, title, description and image all come from the server response to this
     * request.
     */
    private void shareTo(final int shareTo){
        SharedPreferences sp = this.getSharedPreferences("info", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        String url = "https://www.bookserver.example/interface/ShareInterface.php?method=appCreateShareLog&uid="+uid+"&ukey="+ukey+"&share_type=2";
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    LogUtils.i("dataJson111111------------",dataJson.toString() );
                    // getString throws when any of these keys is missing, and the catch then skips
                    // the share entirely. The four fields are read before code is checked, so an
                    // error reply without them also ends there.
                    String appUrl = dataJson.getString("url");
                    String title = dataJson.getString("title");
                    String description = dataJson.getString("description");
                    String img = dataJson.getString("img");
                    // The returned url is treated as a path, so a value of /share?id=5 becomes the
                    // site root followed by /share?id=5.
                    appUrl = "http://www.bookserver.example"+appUrl;
                    LogUtils.i("appUrl---------",appUrl );
                    LogUtils.i("img---------", img);

                    int code = dataJson.getInt("code");
                    // Only code 0 leads to a share, and other codes end with no message to the
                    // user.
                    if (code == 0){
                        UMImage thumb =  new UMImage(InvitationActivity.this, img);

                        UMWeb web = new UMWeb(appUrl);
                        web.setThumb(thumb);  //缩略图
                        web.setDescription(description);//描述
                        web.setTitle(title);//标题
                        if (shareTo == 1){
                            // Both branches build the same card and differ only in the platform;
                            // results arrive through shareListener.
                            new ShareAction(InvitationActivity.this).withMedia(web)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                    .setCallback(shareListener)//回调监听器
                                    .withText("")
                                    .share();
                        }else {
                            new ShareAction(InvitationActivity.this).withMedia(web)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                    .setCallback(shareListener)//回调监听器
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
            public void onErrorResponse(VolleyError volleyError) {
                // Only a network failure shows a toast here; JSON errors and nonzero codes above
                // give no message.
                ToastUtils.showShortToast(InvitationActivity.this, "分享失败");
            }
        });
        mQueue.add(request);
    }
    // 分享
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
            // Each callback only reports the outcome in a toast, and onStart does nothing.
            ToastUtils.showShortToast(InvitationActivity.this, "分享成功了");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast appends the throwable's message, which reads as null when the
            // throwable carries none.
            ToastUtils.showShortToast(InvitationActivity.this, "失败" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(InvitationActivity.this, "取消了");
        }
    };

}
