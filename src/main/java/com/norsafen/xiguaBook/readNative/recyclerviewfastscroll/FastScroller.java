/*
 * A vertical fast-scroll bar placed beside a RecyclerView, linking the two in both directions. A
 * scroll listener and onLayout place the handle at the list's scroll proportion through
 * updateHandlePosition. Touches work the other way: scrollToTouch moves the handle to the finger
 * and scrolls the list to the item at the same proportion. The ScrollerViewProvider builds the
 * handle and is told when a grab, release, scroll start and scroll finish happen. Both
 * setRecyclerView and setViewProvider must be called before touches do anything; until then events
 * fall through to FrameLayout.
 */
package com.norsafen.xiguaBook.readNative.recyclerviewfastscroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

/**
 * 放在 RecyclerView 旁边的竖直快速滑动条：滑块跟随列表滚动，
 * 按住滑条某处或拖动滑块时列表滚动到对应的位置
 */
public class FastScroller extends FrameLayout {

    private RecyclerView recyclerView;
    private ScrollerViewProvider viewProvider;
    private View handle;
    //手指正在滑条上
    private boolean isDragging;
    //按下时是否按在滑块上
    private boolean isHandleGrabbed;
    //手指到滑块顶部的距离
    private float grabOffset;

    /**
     * Repositions the handle on every scroll of the attached list; during a drag
     * updateHandlePosition returns early, so the finger keeps control.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateHandlePosition();
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaches from the previous list so it no longer moves this handle; the new list must be
        // non-null, since a listener is added to it.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        updateHandlePosition();
    }

    public void setViewProvider(ScrollerViewProvider viewProvider) {
        // Replaces any existing handle. The provider gets this scroller before provideHandleView,
        // so getContext works inside it.
        removeAllViews();
        this.viewProvider = viewProvider;
        viewProvider.setFastScroller(this);
        handle = viewProvider.provideHandleView(this);
        // The provider's own layout size is kept if it set one, otherwise the handle wraps its
        // content; top gravity pins it so that only setY decides its height on the bar.
        ViewGroup.LayoutParams lp = handle.getLayoutParams();
        LayoutParams params = lp == null
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(lp.width, lp.height);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(handle, params);
        updateHandlePosition();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Real heights are known only after layout, so the handle is placed again here.
        updateHandlePosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a list, a handle and a provider there is nothing to drive.
        if (recyclerView == null || handle == null || viewProvider == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when the content fits refuses the whole gesture, so the later
                // MOVE and UP events are not delivered here.
                if (!canScroll()) {
                    return false;
                }
                isDragging = true;
                float y = event.getY();
                // The press counts as a grab only inside the handle's current vertical span.
                isHandleGrabbed = y >= handle.getY() && y <= handle.getY() + handle.getHeight();
                //按在滑块上时保持手指在滑块上的位置，按在滑条上时滑块中心跳到手指处
                grabOffset = isHandleGrabbed ? y - handle.getY() : handle.getHeight() / 2f;
                // Keeps parent containers from taking over the rest of the gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isHandleGrabbed) {
                    viewProvider.onHandleGrabbed();
                }
                viewProvider.onScrollStarted();
                scrollToTouch(y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    scrollToTouch(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    if (isHandleGrabbed) {
                        isHandleGrabbed = false;
                        viewProvider.onHandleReleased();
                    }
                    viewProvider.onScrollFinished();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滑块移到手指处，列表滚动到相同比例的位置
     */
    private void scrollToTouch(float y) {
        // Example: a 500 px bar and a 40 px handle give a range of 460; a track press at y=250
        // sets grabOffset 20, so the proportion is (250-20)/460 = 0.5 and the handle top is 230.
        // With 101 items the target is round(0.5*100) = 50.
        float range = getHeight() - handle.getHeight();
        float proportion = range > 0 ? (y - grabOffset) / range : 0;
        // Clamping keeps the handle inside the bar when the finger goes above or below it.
        proportion = Math.max(0, Math.min(1, proportion));
        handle.setY(proportion * range);

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        // With no adapter or no items, only the handle moves.
        if (itemCount == 0) {
            return;
        }
        int position = Math.round(proportion * (itemCount - 1));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // LinearLayoutManager puts the target item at the top edge; other managers only bring it
        // into view.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private boolean canScroll() {
        // True when the content is taller than the visible part.
        return recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
    }

    /**
     * 按列表当前的滚动比例放置滑块，列表不能滚动时隐藏滑块
     */
    private void updateHandlePosition() {
        // Skipped during a drag, so the scroll callbacks caused by scrollToTouch don't pull the
        // handle away from the finger.
        if (handle == null || recyclerView == null || isDragging) {
            return;
        }
        int scrollRange = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        // The handle is hidden when the content fits.
        if (scrollRange <= 0) {
            handle.setVisibility(INVISIBLE);
            return;
        }
        handle.setVisibility(VISIBLE);
        // Example: a scroll range of 2000 and an offset of 500 give 0.25; with a 500 px bar and a
        // 40 px handle the handle top goes to 115.
        float proportion = recyclerView.computeVerticalScrollOffset() / (float) scrollRange;
        proportion = Math.max(0, Math.min(1, proportion));
        handle.setY(proportion * (getHeight() - handle.getHeight()));
    }
}
