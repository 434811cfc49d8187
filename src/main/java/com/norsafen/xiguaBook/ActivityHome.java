/*
 * Splash screen that decides where the app goes next. If the network is up at start, it calls
 * toLogin after three seconds. A receiver for the "net_change" broadcast also calls toLogin
 * whenever a connected state arrives. toLogin reads saved login data from the "info" preferences
 * and, one second later on the Timer, opens the main home screen with that data or the login
 * screen without it. The update check can show a dialog that either ends the process or resumes
 * toLogin.
 */
package com.norsafen.xiguaBook;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.read.novel.StringTotxt;
import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;
import com.norsafen.xiguaBook.readNative.base.BaseActivity;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 *
 */
public class ActivityHome extends BaseActivity {

    /**
     * toLogin loads uid, ukey and url, and its timer task reads them later. TAG is both the log
     * tag and the page name sent to analytics.
     */
    public String uid,ukey,urlString,url,TAG = "ActivityHome";
    BroadcastReceiver netReceiver;
    Handler handler = new Handler();
    /**
     * One Timer carries every delayed navigation task. onDestroy cancels it, and after that it
     * accepts no new tasks.
     */
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        App.getInstance().addActivity(this);

        //监测网络变化,连上后跳转页面
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An extra of 0, or no extra at all since 0 is the default, means the network is
                // down. Any other value counts as connected and moves on to toLogin.
                if (intent.getIntExtra("net_type", 0) == 0) {
                    ToastUtils.showLongToast(ActivityHome.this, "网络已经断开~");
                } else {
                    ToastUtils.showLongToast(ActivityHome.this, "网络已连接~");
                    toLogin();
                }
            }
        };
        IntentFilter filter = new IntentFilter("net_change");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(netReceiver, filter);

        //如果没有网，不跳转页面
        boolean networkConnected = isNetworkConnected(ActivityHome.this);
        // Without network nothing is scheduled here, so navigation waits for a connected
        // "net_change" broadcast.
        if (networkConnected) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toLogin();
                }
            }, 3000);
        }else{
            ToastUtils.showLongToast(ActivityHome.this, "网络已经断开~");
        }
    }

    /**
     * Asks the server whether this version needs an update. Code 0 continues to toLogin, 1 shows a
     * dialog that only allows updating or exiting, and 2 shows one that can be skipped. Any other
     * code, a malformed reply or a network error only logs and leaves the user on this screen.
     */
    private void update(){
        if(getVersion() != null){
            // The version name from getVersion is sent as the vnum query parameter.
            urlString = "http://interface.example/common_interface/AppInterface.php?method=checkNeedUpdate&vnum="+getVersion();
            Log.i("zy","update url"+urlString);
        }
        RequestQueue mQueue = App.getHttpQueue();
        final StringRequest stringRequest = new StringRequest(urlString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            LogUtils.i("xxxxxxxxxxxxxxx11111111",dataJson.toString());
                            if(dataJson != null){
                                // getInt and getString throw JSONException when a key is missing,
                                // which lands in the catch below and skips every branch.
                                int code = dataJson.getInt("code");
                                String url = dataJson.getString("url");
                                String desc = dataJson.getString("desc");
                                if(code == 0){
                                    //0是不需要升级
                                    toLogin();
                                }else if(code == 1){
                                    showNormalDialog(url,desc,true);
                                }else if(code == 2){
                                    showNormalDialog(url,desc,false);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG,error.getMessage(),error);
            }
        });
        mQueue.add(stringRequest);
    }




    /**
     * Picks the next screen from saved login data. On first run there is no "cache" key, so it
     * stores one and clears cached text files; later calls skip that cleanup. uid, ukey and url
     * must all be non-null to open MainHomeActivity with them as extras; otherwise ActivityLogin
     * opens. Either way the launch runs one second later on the Timer thread, and this activity
     * then finishes.
     */
    private void toLogin() {
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        uid = sp.getString("uid", null);
        ukey = sp.getString("ukey", null);
        url = sp.getString("url", null);
        String cache = sp.getString("cache", null);
        if(cache == null){
            sp.edit().putString("cache","3.2.1").apply();
            StringTotxt.cleanCacheFile(getApplicationContext());
        }
        if (uid != null && ukey != null && url != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent it = new Intent(ActivityHome.this, MainHomeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("ukey", ukey);
                    LogUtils.i("url2222222222222",url);
                    bundle.putString("url", url);
                    it.putExtras(bundle);
                    ActivityHome.this.startActivity(it);
                    ActivityHome.this.finish();
                }
            }, 1 * 1000);
        } else {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent it = new Intent(ActivityHome.this, ActivityLogin.class);
                    ActivityHome.this.startActivity(it);
                    ActivityHome.this.finish();
                }
            }, 1 * 1000);
        }
    }


    /**
     * Returns this package's manifest versionName, or null if the lookup throws.
     */
    public String getVersion()  {
        String versionName = null;
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        }catch(Exception e){
            e.printStackTrace();
        }
        return versionName;
    }



    /**
     * Confirming opens appUrl with ACTION_VIEW and then ends the process. When isMustUpdate is
     * true, the other button also ends the process, so the user cannot go on without updating.
     * When it is false, that button closes the dialog and resumes toLogin.
     */
    private void showNormalDialog(final String appUrl,String desc,boolean isMustUpdate){
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("更新");
        normalDialog.setMessage(desc);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                        startActivity(i);
                        System.exit(0);
                    }
                });
        if(isMustUpdate){
            normalDialog.setNegativeButton("关闭",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
        }else{
            normalDialog.setNegativeButton("暂不更新",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            toLogin();
                        }
                    });
        }
        // 显示
        normalDialog.show();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dropping pending callbacks keeps the three-second toLogin from firing after the activity
        // is gone. Cancelling the Timer drops its pending navigation tasks.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        if (netReceiver != null){
            unregisterReceiver(netReceiver);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired under the same TAG for page
        // statistics.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }



    /**
     * Puts txt on the system clipboard as plain text, replacing what was there.
     */
    private void copyToc(String txt){
        ClipboardManager cm=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(txt);
    }

}
