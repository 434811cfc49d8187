/*
 * Supplies the four bottom-navigation tabs. TAB_TITLES and TAB_IMGS are parallel arrays matched by
 * index, and getTabView inflates one tab layout and fills its icon and label from the entry at the
 * given position.
 */
package com.norsafen.xiguaBook.readNative.constant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsafen.xiguaBook.R;

public class DataGenerator {

    /**
     * 底部导航栏tab的标题文字
     */
    public static final String[] TAB_TITLES = {
            "书架",
            "书城",
            "推荐",
            "我的"
    };

    /**
     * 底部导航栏tab的图标
     */
    public static final int[] TAB_IMGS = new int[]{
            R.drawable.selector_bookcase,
            R.drawable.selector_bookcity,
            R.drawable.selector_recom,
            R.drawable.selector_person
    };

    /**
     * 获取底部导航tab的View
     *
     * @param context  上下文
     * @param position 位置
     * @return tab View
     */
    public static View getTabView(Context context, int position) {
        // Inflated with no parent, so the view comes back unattached for the caller to place.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.img_tab);
        // position must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException here.
        tabIcon.setImageResource(TAB_IMGS[position]);
       tabIcon.setSelected(false);
        TextView tabText = (TextView) view.findViewById(R.id.tv_tab);
        tabText.setText(TAB_TITLES[position]);
        return view;
    }
}
