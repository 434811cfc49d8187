/*
 * Binds each CategoryBean to a row with a picture, a name, a one-line description joined from a
 * string list, and a divider. The adapter keeps its own reference to the list so convert can tell
 * which row is last and hide that row's divider. getDatas returns that reference, and setDatas
 * replaces it.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.CategoryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 男女生 (分类)
 */

public class BookStoreCategoryAdapter extends CommonAdapter<CategoryBean> {
    private Context context;
    /**
     * The same list passed to the superclass; it is read by the last-row check in convert and
     * returned by getDatas.
     */
    private List<CategoryBean> datas;

    public BookStoreCategoryAdapter(Context context, List<CategoryBean> datas) {
        super(context, R.layout.adapter_bookstore_category, datas);
        this.context=context;
        this.datas=datas;
    }

    @Override
    protected void convert(ViewHolder holder, CategoryBean categoryBean, int position) {
         ImageView view=holder.getView(R.id.iv_bookstore_category_img);
         Glide.with(context)
                 .load(categoryBean.getCategrotyPic())
                 .into(view);
        holder.setText(R.id.tv_bookstore_category_name,categoryBean.getCategoryName());
        List<String> categrotyDesc=categoryBean.getCategrotyDesc();
        // Items are joined with "  |  " between them, so ["A","B","C"] gives "A  |  B  |  C". A
        // null or empty list leaves the text empty, which still overwrites whatever a recycled
        // holder showed.
        String categrotyDescTxt="";
        if(categrotyDesc!=null&&categrotyDesc.size()>0){
            for (int i = 0; i < categrotyDesc.size(); i++) {
                String s=categrotyDesc.get(i);
                if(i==0){
                    categrotyDescTxt=categrotyDescTxt+s;
                }else{
                    categrotyDescTxt=categrotyDescTxt+"  |  "+s;
                }
            }
        }
        holder.setText(R.id.tv_bookstore_category_detail,categrotyDescTxt);
        View lineview=holder.getView(R.id.view_line);
        // Only the final position, size-1, hides the divider; with 4 items, position 3 hides it.
        // Both branches set visibility because holders are reused.
        if(position==(datas.size()-1)){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public List<CategoryBean> getDatas() {
        return datas;
    }

    /**
     * Replaces only this class's reference, which getDatas and the last-row check in convert read.
     */
    public void setDatas(List<CategoryBean> datas) {
        this.datas = datas;
    }
}
