/*
 * Base fragment with the same connectivity check: the active network from ConnectivityManager must
 * be non-null and connected for it to return true.
 */
package com.norsafen.xiguaBook.readNative.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * 判断网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
