/*
 * Builds a confirm dialog from the dialog_commom layout. The title and one-button mode can be set
 * before or after showing: the setters store the value and touch the views only once onCreate has
 * found them. Button clicks go to an OnCloseListener, which may be null.
 */
package com.norsafen.xiguaBook.readNative.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norsafen.xiguaBook.R;

/**
 * 通用提示框：标题 (为空时隐藏)、内容、"取消" 和 "确定" 两个按钮
 * 点 "确定" 只回调 listener.onClick(dialog, true)，由调用方自己关闭；点 "取消" 回调 false 并关闭
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSubmit;
    private View viewLine;

    private String title;
    private String content;
    private boolean isShowOneButton;
    private OnCloseListener listener;

    /**
     * themeResId selects the dialog style; the content text is fixed here, and the title starts
     * unset.
     */
    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        // Before onCreate the views are null, so the value is only stored and applied later in
        // initView.
        if (tvTitle != null) {
            showTitle();
        }
        return this;
    }

    /**
     * true 时只显示 "确定" 按钮
     */
    public CommomDialog setShowOneButton(boolean isShowOneButton) {
        this.isShowOneButton = isShowOneButton;
        if (tvCancel != null) {
            showButtons();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // A tap outside does not close the dialog; the buttons or the back key must be used.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_commom_title);
        tvContent = (TextView) findViewById(R.id.tv_commom_content);
        tvCancel = (TextView) findViewById(R.id.tv_commom_cancel);
        tvSubmit = (TextView) findViewById(R.id.tv_commom_submit);
        viewLine = findViewById(R.id.view_commom_line);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        tvContent.setText(content);
        // Title and buttons are applied here so that values set before showing take effect.
        showTitle();
        showButtons();
    }

    private void showTitle() {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void showButtons() {
        if (isShowOneButton) {
            // In one-button mode the divider between the buttons is hidden too, leaving only the
            // confirm button.
            tvCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The view id tells the two buttons apart, since this dialog is the click listener for
        // both.
        switch (v.getId()) {
            case R.id.tv_commom_cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            // Confirm does not dismiss, so the listener decides whether to close.
            case R.id.tv_commom_submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
