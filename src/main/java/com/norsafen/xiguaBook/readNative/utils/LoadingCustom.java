/*
 * Keeps at most one progress dialog in a static field. Showing a new dialog dismisses the old one
 * first, and dismissing clears the field so the dialog and its context are no longer referenced.
 */
package com.norsafen.xiguaBook.readNative.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class LoadingCustom {

    private static ProgressDialog progressDialog;

    /**
     * 显示加载框，之前的加载框先关闭
     *
     * @param message    提示文字
     * @param cancelable 是否可以按返回键取消
     */
    public static void showprogress(Context context, String message, boolean cancelable) {
        dismissprogress();
        // Skips a null context or a finishing activity, where no dialog window can be shown.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭加载框
     */
    public static void dismissprogress() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                //所在的界面已经销毁
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
