/*
 * Application object shared by the whole app. It keeps a static reference to itself, one lazily
 * created Volley request queue, and a list of the activities that registered through addActivity;
 * removeActivity finishes every listed activity and empties the list. At startup it listens for
 * connectivity changes and rebroadcasts each change as a "net_change" intent with an integer
 * network type.
 */
package com.norsafen.xiguaBook;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：一个Volley请求队列，记录打开的Activity以便退出登录时全部关闭
 */
public class App extends Application {

    /**
     * Set in onCreate; getInstance and getHttpQueue rely on the application having been created
     * first.
     */
    private static App instance;
    private static RequestQueue httpQueue;
    /**
     * Kept in registration order; removeActivity finishes the activities in that order.
     */
    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //网络变化时发出 net_change 广播，net_type 0 为无网络
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast delivered at registration is skipped, so only changes after
                // startup produce "net_change".
                if (isInitialStickyBroadcast()) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // The type is shifted by one so that 0 can mean no connection; for example,
                // TYPE_MOBILE (0) becomes 1 and TYPE_WIFI (1) becomes 2.
                int netType = info != null && info.isConnected() ? info.getType() + 1 : 0;
                sendBroadcast(new Intent("net_change").putExtra("net_type", netType));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static App getInstance() {
        return instance;
    }

    public static RequestQueue getHttpQueue() {
        // The queue is created on the first call and reused afterwards, so all requests in the app
        // go through one queue.
        if (httpQueue == null) {
            httpQueue = Volley.newRequestQueue(instance);
        }
        return httpQueue;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭所有记录的Activity
     */
    public void removeActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing the list means a later call does not finish the same activities again.
        activities.clear();
    }
}
