package com.norsafen.xiguaBook.readNative.recyclerviewfastscroll.viewprovider;

/**
 * Interface providing reactions for user interaction happening in FastScroller's View.
 *
 */
public interface ViewBehavior {

    /**
     * This method called when user grabs a handle of {@link FastScroller}.
     */
    void onHandleGrabbed();

    /**
     * This method called when user releases a handle of {@link FastScroller}.
     */
    void onHandleReleased();

    /**
     * <p>This method called when scroll is finished. There are two cases for this:</p>
     * <p>1) when user stops scrolling by touching to some point on a {@link FastScroller} Bar.</p>
     * <p>2) when user drops a handle of {@link FastScroller}.</p>
     */
    void onScrollFinished();

    /**
     * <p>This method called when scroll is started. There are two cases for this:</p>
     * <p>1) when user touches to some point on a {@link FastScroller} Bar.</p>
     * <p>2) when user grabs a handle of {@link FastScroller}.</p>
     */
    void onScrollStarted();
}
