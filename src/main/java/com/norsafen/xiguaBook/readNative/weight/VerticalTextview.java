/*
 * A TextSwitcher that cycles through the describe texts of a BookInfo list, one line at a time.
 * scrollRunnable advances currentId, sets the text and reposts itself on the main-thread handler
 * every textStillTime ms; startAutoScroll and stopAutoScroll add and remove it. Only setText(size,
 * padding, color) installs the makeView factory that creates the two TextViews, and setAnimTime
 * supplies the slide transitions. Clicks report currentId to the listener.
 */
package com.norsafen.xiguaBook.readNative.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.norsafen.xiguaBook.bean.BookInfo;

import java.util.ArrayList;

/**
 * 竖直方向自动滚动的单行文字 (今日推荐)，依次显示每本书的推荐语，点击回调当前显示的下标
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;
    private float mTextSize = 14;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    //每行停留时长
    private long textStillTime = 3000;
    private ArrayList<BookInfo> textList = new ArrayList<>();
    //当前显示的下标，-1 表示还没有显示
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Example with 3 items: -1 → 0 → 1 → 2 → 0, wrapping with the modulo.
                currentId = (currentId + 1) % textList.size();
                String describe = textList.get(currentId).getDescribe();
                // A null describe shows as empty text.
                setText(describe == null ? "" : describe);
            }
            // Reposts even when the list is empty, so the cycle keeps running and picks up data
            // set later; only stopAutoScroll ends it.
            handler.postDelayed(this, textStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check stops a click before the first tick, or after the list was
                // replaced, from reporting an invalid index.
                if (itemClickListener != null && currentId >= 0 && currentId < textList.size()) {
                    itemClickListener.onItemClick(currentId);
                }
            }
        });
    }

    /**
     * 设置文字属性，并重新创建显示文字的两个 TextView
     *
     * @param textSize  文字大小 (sp)
     * @param padding   内边距 (px)
     * @param textColor 文字颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        // The old TextViews are removed first because a ViewSwitcher holds at most two children
        // and setFactory adds two new ones with the new size, padding and colour.
        removeAllViews();
        setFactory(this);
    }

    /**
     * 每行停留的时长 (毫秒)
     */
    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    /**
     * 进入 (从下往上) 和退出 (向上移出) 动画的时长 (毫秒)
     */
    public void setAnimTime(long animDuration) {
        // The new line slides up from one parent height below into place, while the old line
        // slides one parent height up and out.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1f);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置数据，从第一条重新开始
     */
    public void setTextList(ArrayList<BookInfo> titles) {
        // The caller's list is stored as is, so later changes to it show up on the next ticks;
        // currentId -1 makes the next tick show item 0.
        textList = titles;
        currentId = -1;
    }

    /**
     * 立即显示下一条，之后每隔停留时长切换一条
     */
    public void startAutoScroll() {
        // Removing first keeps two copies of the runnable from ticking together if start is called
        // twice; running it directly shows the next line at once rather than after the delay.
        handler.removeCallbacks(scrollRunnable);
        scrollRunnable.run();
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        // The one-argument setTextSize takes sp, while the padding above is in raw pixels.
        t.setTextSize(mTextSize);
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
