/*
 * Shows the app name and installed version under the shared title bar. In onCreate the right text
 * and search icon of the bar are hidden, and the back arrow is wired to finish the page. The
 * version name comes from the PackageManager entry for this package. onResume and onPause report
 * page start and end to the analytics agent under the class name, so the two calls stay paired.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends Activity implements View.OnClickListener {

    private String TAG = AboutActivity.class.getSimpleName();
    private ImageView ivTittleBack;
    private TextView tvTittleName;
    private TextView tvTittleRight;
    private ImageView tvTittleSearch;
    private TextView tvAboutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Registers the page in the app-wide activity list kept by App.
        App.getInstance().addActivity(this);

        ivTittleBack = (ImageView) findViewById(R.id.iv_tittle_back);
        tvTittleName = (TextView) findViewById(R.id.tv_tittle_name);
        tvTittleRight = (TextView) findViewById(R.id.tv_tittle_right);
        tvTittleSearch = (ImageView) findViewById(R.id.tv_tittle_search);
        tvAboutContent = (TextView) findViewById(R.id.tv_about_content);

        tvTittleName.setText("关于我们");
        tvTittleRight.setVisibility(View.GONE);
        tvTittleSearch.setVisibility(View.GONE);
        ivTittleBack.setOnClickListener(this);

        // If the package lookup fails, the label still shows, with nothing after "版本".
        String versionName = "";
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The app name and the version appear on two lines of the same text view.
        tvAboutContent.setText(getString(R.string.app_name) + "\n版本 " + versionName);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            // The back arrow is the only view given this listener.
            case R.id.iv_tittle_back:
                finish();
                break;
        }
    }
}
