// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner): one banner page; the
// banner calls createView once per page, then UpdateUI with that page's item.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
