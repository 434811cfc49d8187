/*
 * Shows the signed-in user's profile page. After the layout is inflated and bound, the fragment
 * reads the stored uid and ukey from the info preferences and requests the user's base info
 * through the shared Volley queue. It then fills the nickname, ID, book-money balance, membership
 * badge and avatar from the JSON reply. Loading starts from setUserVisibleHint, which onCreateView
 * also calls, and runs only when the view exists and the page is visible; isLoading stops a second
 * request while one is pending. Every tappable item opens another activity, and page start and end
 * are reported to MobclickAgent from onResume and onPause.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.ActivityWebViewHome;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.read.novel.view.CircleImageView;
import com.norsafen.xiguaBook.readNative.activity.BuyRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.ConsumeRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.ContinueReadingActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.SettingActivity;
import com.norsafen.xiguaBook.readNative.activity.SingleBuyActivity;
import com.norsafen.xiguaBook.readNative.base.BaseFragment;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the single onClick method serves both the binder's forwarded
 * clicks and the ID switch.
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener {


    /**
     * These bound view fields are null before onCreateView binds them and again after
     * onDestroyView unbinds them. Any code that runs asynchronously must null-check them.
     */
    @Bind(R.id.iv_person_title_right)
    ImageView ivPersonTitleRight;
    @Bind(R.id.civ_person_head_img)
    CircleImageView civPersonHeadImg;
    @Bind(R.id.tv_person_nickname)
    TextView tvPersonNickname;
    @Bind(R.id.tv_person_id)
    TextView tvPersonId;
    @Bind(R.id.iv_person_rmb)
    ImageView ivPersonRmb;
    @Bind(R.id.tv_book_rmb_txt)
    TextView tvBookRmbTxt;
    @Bind(R.id.tv_person_book_rmb)
    TextView tvPersonBookRmb;
    @Bind(R.id.tv_person_book_rmb_add)
    TextView tvPersonBookRmbAdd;
    @Bind(R.id.rl_person_book_rmb)
    RelativeLayout rlPersonBookRmb;
    @Bind(R.id.ll_person_vip)
    LinearLayout llPersonVip;
    @Bind(R.id.ll_person_read)
    LinearLayout llPersonRead;
    @Bind(R.id.tv_person_consume_record)
    TextView tvPersonConsumeRecord;
    @Bind(R.id.tv_person_bought_book)
    TextView tvPersonBoughtBook;
    @Bind(R.id.tv_person_recharge_record)
    TextView tvPersonRechargeRecord;
    @Bind(R.id.tv_person_buy_one)
    TextView tvPersonBuyOne;
    @Bind(R.id.tv_person_customer_service)
    TextView tvPersonCustomerService;
    @Bind(R.id.nsv_person)
    NestedScrollView nsvPerson;
    @Bind(R.id.iv_person_vip_img)
    ImageView ivPersonVipImg;
    @Bind(R.id.tv_vip_end_date)
    TextView tvVipEndDate;
    @Bind(R.id.pb_person_loading)
    ProgressBar pbPersonLoading;
    /**
     * The page name given to the analytics calls; getSimpleName yields PersonFragment.
     */
    private  String TAG =PersonFragment.class.getSimpleName();
    /**
     * The root view from onCreateView. setUserVisibleHint treats a non-null value as proof that
     * the layout exists.
     */
    private View view;
    /**
     * Opened in onCreateView before the first load. getPersonInfo reads the stored credentials
     * from it on every call.
     */
    SharedPreferences sp ;
    /**
     * uid and ukey are refreshed from preferences by each getPersonInfo call and reused by the
     * customer-service click. url holds the stored url value, which is null when none is saved.
     */
    private String url,uid,ukey;
    /**
     * True only after a visible hint arrives while view is set. lazyLoad consumes it together with
     * isUIVisible.
     */
    private boolean isViewCreated ;
    /**
     * True from request dispatch until either listener runs, so calls made in between do nothing.
     */
    private boolean isLoading=false;
    private boolean isUIVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_person, container, false);
        // Binding must come before the hint call below, because the load it triggers touches the
        // progress bar field.
        ButterKnife.bind(this, view);
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        // Forces a visible hint now that view is set, so the first load runs as soon as the layout
        // exists.
        setUserVisibleHint(true);
        return view;
    }

    /**
     * A hint that arrives before inflation leaves isViewCreated false, so nothing loads; the call
     * from onCreateView then finds both flags true and loads. Any later true hint while the view
     * still exists sets both flags again, so each time the page becomes visible the profile is
     * fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            if (view != null){
                isViewCreated = true;
            }
            lazyLoad();
        }else{
            isUIVisible = false;
        }
    }
    /**
     * Loads only when both flags are set and clears them afterwards, so each visible hint triggers
     * at most one load.
     */
    protected void lazyLoad() {
        if(isViewCreated && isUIVisible){
            getPersonInfo();
            isViewCreated = false;
            isUIVisible = false;
            Log.i("zy", "可见,加载数据");
        }
    }
    /**
     * Sends one profile request unless another is still pending. Results update only views that
     * are still bound.
     */
    public void getPersonInfo(){
        if(!isLoading){
            isLoading = true;
            // This null check covers a call made after unbinding, when every bound field is null.
            if (pbPersonLoading!=null){
                pbPersonLoading.setVisibility(View.VISIBLE);
            }
            // Empty-string defaults mean a missing login still sends a request, with empty uid and
            // ukey values in the query.
            uid = sp.getString("uid", "");
            ukey = sp.getString("ukey", "");
            url =sp.getString("url", null);
            // This local url shadows the field. The request goes to the fixed endpoint with uid
            // and ukey, while the field keeps the stored url for the customer-service page.
            String url = "https://www.novel-api.example/interface/UserInterface.php?method=getUserBaseInfo&uid="
                    + uid + "&ukey=" + ukey;
            Log.i("zy", "getUserBaseInfo uid=" + uid);
            //创建一个请求队列
            RequestQueue mQueue = App.getHttpQueue();
            //创建一个请求
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Cleared first, so a parse failure or a non-zero code still lets the
                            // next call send a request.
                            isLoading = false;
                            try {
                                JSONObject dataJson = new JSONObject(response);
                                LogUtils.i("dataJson1---------", dataJson.toString());
                                // optInt yields 0 when code is missing or not numeric, and 0 is
                                // the value treated as success below. Any other code only hides
                                // the progress bar and leaves the views as they were.
                                int code = dataJson.optInt("code");
                                if (pbPersonLoading!=null){
                                    pbPersonLoading.setVisibility(View.GONE);
                                }
                                if (code == 0) {
                                        String  userHeadImg = dataJson.optString("userHeadImg","") ;
                                        String  userNickName = dataJson.optString("userNickName","");
                                        // Missing fields fall back to defaults. For example, a
                                        // reply holding only code 0 shows a balance of 0 and the
                                        // text "id : 0".
                                        int  userBookMoney =  dataJson.optInt("userBookMoney",0);
                                     long  userID =  dataJson.optLong("userID",0);
                                        int isVip = dataJson.optInt("isVip",0);
                                        // With no explicit default, optString returns an empty
                                        // string when endDay is missing, so a member's date text
                                        // shows only the suffix.
                                        String endDay =  dataJson.optString("endDay");
                                    if(tvPersonNickname!=null){
                                        tvPersonNickname.setText(userNickName==null?"":userNickName);
                                    }
                                    if(tvPersonBookRmb!=null){
                                        tvPersonBookRmb.setText(userBookMoney+"");
                                    }
                                    if (tvPersonId!=null) {
                                        tvPersonId.setText("id : "+userID);
                                    }
                                    // Both membership views must still be bound. An isVip value of
                                    // exactly 1 shows the badge and the expiry text; any other
                                    // value hides the badge and shows a fixed label.
                                    if (tvVipEndDate!=null&&ivPersonVipImg!=null) {
                                        if(isVip==1){
                                            ivPersonVipImg.setVisibility(View.VISIBLE);
                                            tvVipEndDate.setText(endDay+"到期");
                                        }else{
                                            ivPersonVipImg.setVisibility(View.GONE);
                                            tvVipEndDate.setText("会员中心");
                                        }

                                    }
                                    // If the avatar address fails to load, Glide shows the local
                                    // error drawable instead.
                                    if (civPersonHeadImg!=null){
                                        Glide.with(getActivity()).load(Uri.parse( userHeadImg)).error(R.drawable.icon_test_img).into(civPersonHeadImg);
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged, and the views keep their
                                // previous contents.
                                if (pbPersonLoading!=null){
                                    pbPersonLoading.setVisibility(View.GONE);
                                }
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.i("" + error.getMessage(), error.toString());
                    // Network or HTTP failures release the loading guard, so the next visible hint
                    // can retry.
                    isLoading = false;
                    if (pbPersonLoading!=null){
                        pbPersonLoading.setVisibility(View.GONE);
                    }
                }
            });
            //将请求加入请求队列
            mQueue.add(stringRequest);
        }
    }

    /**
     * Analytics page timing starts here and ends in onPause, both keyed by TAG.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Unbinding nulls every bound field, which is why the request callbacks check each view before
     * using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The nine IDs listed here match the nine listeners the binder attaches, and each listener
     * forwards its tapped view to this method.
     */
    @OnClick({R.id.iv_person_title_right, R.id.tv_person_book_rmb_add, R.id.ll_person_vip, R.id.ll_person_read,
            R.id.tv_person_consume_record,R.id.tv_person_bought_book, R.id.tv_person_recharge_record,
            R.id.tv_person_buy_one,R.id.tv_person_customer_service})
    @Override
    public void onClick(View view) {
        // A second guard against rapid repeated taps, on top of the binder's debouncing; a tap it
        // rejects does nothing.
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                // Each case opens one activity. The add-money text and the membership row both
                // open RechargeActivity.
                case R.id.iv_person_title_right:
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_person_book_rmb_add:
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_person_vip:
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_person_read:
                    intent = new Intent(getActivity(), ContinueReadingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_person_consume_record:
                    intent = new Intent(getActivity(), ConsumeRecordActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_person_bought_book:
                    intent = new Intent(getActivity(), BuyRecordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_person_recharge_record:
                    intent = new Intent(getActivity(), RechargeRecordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_person_buy_one:
                    intent = new Intent(getActivity(), SingleBuyActivity.class);
                    startActivity(intent);
                    break;
                // The customer-service page receives uid, ukey and url as last read by
                // getPersonInfo rather than freshly from preferences. formPage 1 is passed as an
                // int extra.
                case R.id.tv_person_customer_service:
                    intent = new Intent(getActivity(), ActivityWebViewHome.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("ukey", ukey);
                    LogUtils.i("url2222222222222", url);
                    bundle.putString("url", url);
                    // The page address carries the same uid and ukey fields as query parameters.
                    bundle.putString("pageUrl", "https://www.novel-api.example/ceshi_app/pages/service.php?pid=-2&uid=" + uid + "&ukey=" + ukey);
                    bundle.putInt("formPage", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    }
}
