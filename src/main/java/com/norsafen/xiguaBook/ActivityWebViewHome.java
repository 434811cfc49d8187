/*
 * Web page screen titled for customer service that shows one URL from the intent extras in a
 * WebView with JavaScript enabled. The URL comes from the "pageUrl" extra, or from "url" when
 * "pageUrl" is absent. Both the title-bar back arrow and the system back key go through goBack(),
 * which steps back through the page history before closing the screen. The WebView is destroyed
 * when the activity is destroyed.
 */
package com.norsafen.xiguaBook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.util.LogUtils;

/**
 * 客服网页
 */
public class ActivityWebViewHome extends Activity implements View.OnClickListener {

    private String TAG = ActivityWebViewHome.class.getSimpleName();
    private ImageView ivTittleBack;
    private TextView tvTittleName;
    private TextView tvTittleRight;
    private ImageView tvTittleSearch;
    private WebView wvHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_home);
        // Registering with App lets App.removeActivity finish this screen along with the others.
        App.getInstance().addActivity(this);

        ivTittleBack = (ImageView) findViewById(R.id.iv_tittle_back);
        tvTittleName = (TextView) findViewById(R.id.tv_tittle_name);
        tvTittleRight = (TextView) findViewById(R.id.tv_tittle_right);
        tvTittleSearch = (ImageView) findViewById(R.id.tv_tittle_search);
        wvHome = (WebView) findViewById(R.id.wv_home);

        // Unlike the login screen, this screen shows the back arrow and wires it to onClick.
        ivTittleBack.setVisibility(View.VISIBLE);
        tvTittleName.setText("客服");
        tvTittleRight.setVisibility(View.GONE);
        tvTittleSearch.setVisibility(View.GONE);
        ivTittleBack.setOnClickListener(this);

        // Scripts on the loaded pages run only because this is enabled.
        wvHome.getSettings().setJavaScriptEnabled(true);
        //页面内的链接在本页打开
        wvHome.setWebViewClient(new WebViewClient());

        // Without extras the bundle is null, nothing is loaded and the page stays blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // "pageUrl" takes precedence over "url". For example, extras {pageUrl:A, url:B} load
            // A, and extras {url:B} load B.
            String pageUrl = bundle.getString("pageUrl");
            if (pageUrl == null) {
                pageUrl = bundle.getString("url");
            }
            LogUtils.i("pageUrl", "" + pageUrl);
            // When neither key is present, loadUrl is skipped.
            if (pageUrl != null) {
                wvHome.loadUrl(pageUrl);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tittle_back:
                goBack();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called here, so the system back key never closes the screen while the
        // WebView still has history to go back to.
        goBack();
    }

    //网页能后退就后退，否则关闭页面
    private void goBack() {
        if (wvHome.canGoBack()) {
            wvHome.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases it, so nothing may use wvHome after this call.
        wvHome.destroy();
    }
}
