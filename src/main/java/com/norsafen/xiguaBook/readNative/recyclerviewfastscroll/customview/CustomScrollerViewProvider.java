/*
 * Supplies the fast-scroll handle and its feedback, which is alpha only. provideHandleView has to
 * run before any behavior callback, because all four callbacks change the handle field that it
 * sets.
 */
package com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.customview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.viewprovider.ViewBehavior;

/**
 * 章节列表快速滑动条的滑块：8dp x 40dp 的主题色圆角块，拖动时不透明，松开后半透明
 */
public class CustomScrollerViewProvider extends ScrollerViewProvider {

    private static final float ALPHA_NORMAL = 0.6f;
    private static final float ALPHA_GRABBED = 1f;

    private View handle;

    @Override
    public View provideHandleView(ViewGroup container) {
        // Density turns dp into px: at density 3 the handle is 24 x 120 px with a 12 px corner
        // radius.
        float density = getContext().getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(getContext().getResources().getColor(R.color.myAccentColor));
        background.setCornerRadius(4 * density);

        handle = new View(getContext());
        handle.setBackground(background);
        handle.setLayoutParams(new ViewGroup.LayoutParams((int) (8 * density), (int) (40 * density)));
        handle.setAlpha(ALPHA_NORMAL);
        return handle;
    }

    @Override
    protected ViewBehavior provideHandleBehavior() {
        // Start and grab both raise alpha, and finish and release both restore it, so a press on
        // the track that is not a grab still brightens the handle for the drag.
        return new ViewBehavior() {
            @Override
            public void onHandleGrabbed() {
                handle.setAlpha(ALPHA_GRABBED);
            }

            @Override
            public void onHandleReleased() {
                handle.setAlpha(ALPHA_NORMAL);
            }

            @Override
            public void onScrollFinished() {
                handle.setAlpha(ALPHA_NORMAL);
            }

            @Override
            public void onScrollStarted() {
                handle.setAlpha(ALPHA_GRABBED);
            }
        };
    }
}
