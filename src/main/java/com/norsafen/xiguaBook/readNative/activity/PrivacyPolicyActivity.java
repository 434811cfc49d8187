/*
 * Privacy policy page: it sets the title bar text, hides the right text and search icon, and
 * closes on the back arrow. The policy content comes entirely from the layout. onResume and
 * onPause report page start and end to the analytics agent.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {

    private String TAG = PrivacyPolicyActivity.class.getSimpleName();
    private ImageView ivTittleBack;
    private TextView tvTittleName;
    private TextView tvTittleRight;
    private ImageView tvTittleSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Registers the page in the app-wide activity list kept by App.
        App.getInstance().addActivity(this);

        ivTittleBack = (ImageView) findViewById(R.id.iv_tittle_back);
        tvTittleName = (TextView) findViewById(R.id.tv_tittle_name);
        tvTittleRight = (TextView) findViewById(R.id.tv_tittle_right);
        tvTittleSearch = (ImageView) findViewById(R.id.tv_tittle_search);

        tvTittleName.setText("隐私政策");
        tvTittleRight.setVisibility(View.GONE);
        tvTittleSearch.setVisibility(View.GONE);
        // The back arrow is the only view with this listener, so it is the only id onClick
        // handles.
        ivTittleBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported under the same class name, so the
        // calls pair up.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tittle_back:
                finish();
                break;
        }
    }
}
