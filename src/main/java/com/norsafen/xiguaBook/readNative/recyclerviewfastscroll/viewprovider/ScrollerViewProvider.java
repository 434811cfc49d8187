package com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.viewprovider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.FastScroller;

/**
 * Provides the handle view of a {@link FastScroller} and its reactions to the user's touches.
 */
public abstract class ScrollerViewProvider {

    private FastScroller scroller;
    private ViewBehavior handleBehavior;

    public void setFastScroller(FastScroller scroller) {
        this.scroller = scroller;
    }

    /**
     * Valid only after setFastScroller; before that, scroller is null and this throws
     * NullPointerException.
     */
    protected Context getContext() {
        return scroller.getContext();
    }

    /**
     * @param container the FastScroller the handle is added to
     * @return the view which is moved along the bar
     */
    public abstract View provideHandleView(ViewGroup container);

    /**
     * @return the behavior of the handle, or null when it does not react
     */
    protected abstract ViewBehavior provideHandleBehavior();

    /**
     * Created lazily and cached. If provideHandleBehavior returns null, it is asked again on every
     * call.
     */
    private ViewBehavior getHandleBehavior() {
        if (handleBehavior == null) {
            handleBehavior = provideHandleBehavior();
        }
        return handleBehavior;
    }

    /**
     * Each callback does nothing when the subclass supplies no behavior.
     */
    public void onHandleGrabbed() {
        if (getHandleBehavior() != null) {
            getHandleBehavior().onHandleGrabbed();
        }
    }

    public void onHandleReleased() {
        if (getHandleBehavior() != null) {
            getHandleBehavior().onHandleReleased();
        }
    }

    public void onScrollStarted() {
        if (getHandleBehavior() != null) {
            getHandleBehavior().onScrollStarted();
        }
    }

    public void onScrollFinished() {
        if (getHandleBehavior() != null) {
            getHandleBehavior().onScrollFinished();
        }
    }
}
