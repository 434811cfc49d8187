/*
 * Draws grid dividers for a RecyclerView in two steps that must agree. getItemOffsets reserves
 * dividerWidth pixels to the right of and below each cell that has a neighbour there, and onDraw
 * fills exactly those gaps. Row and column come from the adapter position alone, so the arithmetic
 * treats every item as one span laid out left to right.
 */
package com.norsafen.xiguaBook.readNative.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：每个格子右边 (最后一列除外) 和下边 (最后一行除外) 画一条指定颜色、指定宽度 (px) 的线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int dividerWidth;
    private Paint paint;

    /**
     * @param spanCount    列数
     * @param dividerWidth 分割线宽度 (px)
     * @param color        分割线颜色
     */
    public DividerItemDecoration(Context context, int spanCount, int dividerWidth, int color) {
        this.spanCount = spanCount;
        this.dividerWidth = dividerWidth;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // state.getItemCount is the whole adapter count, not just the visible children, so the
        // last row is still found correctly while scrolling.
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children with no adapter position, such as ones being removed, get no lines.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are included so the lines sit outside each cell's full box.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            boolean lastColumn = isLastColumn(position);
            boolean lastRow = isLastRow(position, itemCount);
            if (!lastColumn) {
                //右边的竖线，不是最后一行时向下延伸到横线的交叉处
                c.drawRect(right, top, right + dividerWidth, lastRow ? bottom : bottom + dividerWidth, paint);
            }
            if (!lastRow) {
                //下边的横线
                c.drawRect(left, bottom, right, bottom + dividerWidth, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The last column and the last row get no space, so the grid has no trailing divider on
        // its right or bottom edge.
        int right = isLastColumn(position) ? 0 : dividerWidth;
        int bottom = isLastRow(position, state.getItemCount()) ? 0 : dividerWidth;
        outRect.set(0, 0, right, bottom);
    }

    private boolean isLastColumn(int position) {
        // Example with 3 columns: positions 2, 5 and 8 end their rows. spanCount must be positive.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int itemCount) {
        // Example with 3 columns: 7 items give lastRowStart ((7-1)/3)*3 = 6, so only position 6 is
        // in the last row; 6 items give 3, so positions 3 to 5 are.
        int lastRowStart = ((itemCount - 1) / spanCount) * spanCount;
        return position >= lastRowStart;
    }
}
