/*
 * Draws an ImageView clipped to a circle centred in the padded content area, with the shorter side
 * as the diameter. The ImageView still draws the picture with its own scaleType inside the clip.
 */
package com.norsafen.xiguaBook.read.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片 (头像)：按 ImageView 的 scaleType 绘制图片，裁剪成以中心为圆心、短边为直径的圆
 */
public class CircleImageView extends ImageView {

    /**
     * One Path is reused and reset on each draw, so onDraw does not allocate.
     */
    private Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        clipPath.reset();
        // Example: a content area 100 wide and 80 high with no padding gives centre (50, 40) and
        // radius 40.
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip from affecting anything drawn after this
        // view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
