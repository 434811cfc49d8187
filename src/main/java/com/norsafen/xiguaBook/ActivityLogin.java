/*
 * Login screen that turns an account and password into a session for the rest of the app. A tap on
 * the login button passes a fast-double-click check and then calls login(). login() sends both
 * values as URL-encoded query parameters through the shared Volley queue. When the reply's code is
 * 0, it stores uid, ukey and url in the "info" preferences, opens MainHomeActivity with the same
 * three values as extras, and closes itself. Any other reply, a reply that is not JSON, or a
 * network error ends in a toast.
 */
package com.norsafen.xiguaBook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;
import com.norsafen.xiguaBook.readNative.constant.URLConstants;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class ActivityLogin extends Activity implements View.OnClickListener {

    /**
     * Used as the analytics page name, so the start call in onResume and the end call in onPause
     * report the same page.
     */
    private String TAG = ActivityLogin.class.getSimpleName();
    private ImageView ivTittleBack;
    private TextView tvTittleName;
    private TextView tvTittleRight;
    private ImageView tvTittleSearch;
    private EditText etLoginAccount;
    private EditText etLoginPassword;
    private TextView tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registering with App lets App.removeActivity finish this screen together with every
        // other tracked activity.
        App.getInstance().addActivity(this);

        ivTittleBack = (ImageView) findViewById(R.id.iv_tittle_back);
        tvTittleName = (TextView) findViewById(R.id.tv_tittle_name);
        tvTittleRight = (TextView) findViewById(R.id.tv_tittle_right);
        tvTittleSearch = (ImageView) findViewById(R.id.tv_tittle_search);
        etLoginAccount = (EditText) findViewById(R.id.et_login_account);
        etLoginPassword = (EditText) findViewById(R.id.et_login_password);
        tvLogin = (TextView) findViewById(R.id.tv_login);

        // Of the shared title bar, only the title text stays visible here; the back, right-hand
        // text and search views are hidden.
        ivTittleBack.setVisibility(View.GONE);
        tvTittleName.setText("登录");
        tvTittleRight.setVisibility(View.GONE);
        tvTittleSearch.setVisibility(View.GONE);
        // Only the login button is wired to this listener, so onClick only ever sees the tv_login
        // id.
        tvLogin.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These two calls must stay paired with the onPageEnd and onPause calls in onPause.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        // When ButtonUtils reports a fast repeat tap, the click is ignored and no request is sent
        // for it.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
        }
    }

    //账号密码登录
    private void login() {
        // Both fields are trimmed first, so an input of only spaces counts as empty; for example,
        // "   " has length 0 and gets the enter-account-and-password toast.
        String account = etLoginAccount.getText().toString().trim();
        String password = etLoginPassword.getText().toString().trim();
        if (account.length() == 0 || password.length() == 0) {
            ToastUtils.showShortToast(this, "请输入账号和密码");
            return;
        }
        String loginUrl;
        try {
            // Each value is URL-encoded as UTF-8 so characters such as & or = cannot split the
            // query; for example, a password "a&b" is sent as "a%26b".
            loginUrl = URLConstants.BASE_URL + URLConstants.login
                    + "&account=" + URLEncoder.encode(account, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected;
            // if it ran, no request would be sent and no message shown.
            e.printStackTrace();
            return;
        }
        RequestQueue mQueue = App.getHttpQueue();
        // The two-listener StringRequest constructor issues a GET, and Volley calls both listeners
        // on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(loginUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("dataJson1---------", dataJson.toString());
                            // The default is -1 so that a reply without a numeric code falls into
                            // the failure branch instead of matching the success value 0.
                            int code = dataJson.optInt("code", -1);
                            if (code == 0) {
                                // optString returns "" for a missing key, so a success reply
                                // without uid, ukey or url stores and forwards empty strings.
                                String uid = dataJson.optString("uid");
                                String ukey = dataJson.optString("ukey");
                                String url = dataJson.optString("url");
                                // ReadActivity reads uid and ukey from this same "info" file.
                                // commit() writes before it returns, so the values are saved
                                // before MainHomeActivity starts.
                                SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
                                sp.edit().putString("uid", uid).putString("ukey", ukey).putString("url", url).commit();

                                // The same three values also go to MainHomeActivity as extras, so
                                // it can use them without reading preferences.
                                Intent it = new Intent(ActivityLogin.this, MainHomeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("uid", uid);
                                bundle.putString("ukey", ukey);
                                bundle.putString("url", url);
                                it.putExtras(bundle);
                                startActivity(it);
                                // Finishing removes the login screen from the back stack, so
                                // pressing back on the home screen does not return here.
                                finish();
                            } else {
                                String msg = dataJson.optString("msg");
                                // The server's msg is shown when it is non-empty; otherwise the
                                // generic login-failed text is shown.
                                ToastUtils.showShortToast(ActivityLogin.this, msg.length() > 0 ? msg : "登录失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON gets the same generic failure toast
                            // as a failed login.
                            ToastUtils.showShortToast(ActivityLogin.this, "登录失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i("" + error.getMessage(), error.toString());
                // Network and HTTP errors are only logged, and the user sees the generic failure
                // toast.
                ToastUtils.showShortToast(ActivityLogin.this, "登录失败");
            }
        });
        mQueue.add(stringRequest);
    }
}
