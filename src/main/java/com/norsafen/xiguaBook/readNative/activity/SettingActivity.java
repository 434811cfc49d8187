/*
 * Settings screen that clears the cache behind a confirmation dialog, opens the privacy policy and
 * about pages, and signs the user out. Sign-out removes uid and ukey from the "info" preferences,
 * which RechargeRecordActivity also reads for its requests, and then starts the login screen.
 * Every click passes through one onClick, which first drops fast repeats and then switches on the
 * view id.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.ActivityLogin;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.utils.CleanMessageUtil;
import com.norsafen.xiguaBook.readNative.utils.CommomDialog;

public class SettingActivity extends Activity implements View.OnClickListener {
    private String TAG = SettingActivity.class.getSimpleName();

    @Bind(R.id.iv_tittle_back)
    ImageView ivTittleBack;
    @Bind(R.id.tv_tittle_name)
    TextView tvTittleName;
    @Bind(R.id.tv_tittle_right)
    TextView tvTittleRight;
    @Bind(R.id.tv_tittle_search)
    ImageView tvTittleSearch;
    @Bind(R.id.tv_clear_cache)
    TextView tvClearCache;
    @Bind(R.id.tv_about_our)
    TextView tvAboutOur;
    @Bind(R.id.tv_login_out)
    TextView tvLoginOut;

    /**
     * Opened in onCreate and used later by the sign-out dialog, so it must be set before any click
     * is handled.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        // Uses the same "info" file and mode as the records screen, so both see the same uid and
        // ukey.
        sp=getSharedPreferences("info",Context.MODE_PRIVATE);

        initView();
    }

    private void initView() {
        tvTittleName.setText("设置");
        tvTittleRight.setVisibility(View.GONE);

        try {
            // If computing the size throws, the exception is only printed and the label keeps its
            // text from the layout.
            tvClearCache.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);        //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @OnClick({
            R.id.ll_clean_cache,
            R.id.tv_privacy_policy,
            R.id.tv_about_our,
            R.id.tv_login_out,
            R.id.iv_tittle_back,
            R.id.tv_read_setting,
    })
    @Override
    public void onClick(View view) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_clean_cache:
                // The cache is cleared only when the dialog reports confirm. Afterwards the size
                // is recomputed so the label shows what remains.
                new CommomDialog(this, R.style.alertStyle, "确认清楚缓存？",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    CleanMessageUtil.clearAllCache(SettingActivity.this);
                                    try {
                                        tvClearCache.setText(CleanMessageUtil.getTotalCacheSize(SettingActivity.this));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).setShowOneButton(false).show();
                break;
            case R.id.tv_privacy_policy:
                Intent intent1=new Intent(this,PrivacyPolicyActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_about_our:
                Intent intent=new Intent(this,AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_out:
                new CommomDialog(this, R.style.alertStyle, "确定退出当前用户吗？",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    // commit writes synchronously, so both keys are gone before
                                    // the login screen starts, and later reads fall back to their
                                    // empty-string defaults.
                                    sp.edit().remove("uid").remove("ukey").commit();
                                    App.getInstance().removeActivity();
                                    finish();
                                    Intent intent = new Intent(SettingActivity.this, ActivityLogin.class);
                                    // With FLAG_ACTIVITY_CLEAR_TOP, a login activity already
                                    // running in the task is brought forward and every activity
                                    // above it is closed. Otherwise a new one is started.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }
                        }).setShowOneButton(false).show();

                break;
            case R.id.iv_tittle_back:
                // The back arrow only closes this screen and leaves the preferences untouched.
                finish();
                break;
        }
    }
}
