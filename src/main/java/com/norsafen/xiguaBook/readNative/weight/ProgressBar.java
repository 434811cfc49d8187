/*
 * A platform ProgressBar subclass with no added behaviour; each constructor passes its arguments
 * straight through, so XML attributes and styles apply as they do for the base widget.
 */
package com.norsafen.xiguaBook.readNative.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载进度条
 */
public class ProgressBar extends android.widget.ProgressBar {

    public ProgressBar(Context context) {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
