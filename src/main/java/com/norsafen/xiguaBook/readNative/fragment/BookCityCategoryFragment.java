/*
 * Shows the book-city category page: one RecyclerView swaps between a women's and a men's adapter,
 * and a tap on a category opens BookListActivity for it. Data loads lazily: onCreateView and
 * setUserVisibleHint each set a flag and call lazyLoad, which fetches only when the view exists,
 * the page is visible, the parent BookCityFragment is showing, and the network is up.
 * getBookStoreCategoryData clears both lists, requests the category list through the app's Volley
 * queue, and splits the reply into the two lists by channelID. Both flags are reset once a fetch
 * is started, so each created view fetches at most once; a failed network check leaves them set so
 * a later visibility change or a tap on the no-connection text can try again.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.CategoryBean;
import com.norsafen.xiguaBook.readNative.activity.BookListActivity;
import com.norsafen.xiguaBook.readNative.adapter.BookStoreCategoryAdapter;
import com.norsafen.xiguaBook.readNative.base.BaseFragment;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.utils.LoadingCustom;
import com.norsafen.xiguaBook.util.LogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCityCategoryFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = BookCityCategoryFragment.class.getSimpleName();
    @Bind(R.id.tv_no_connect)
    TextView tvNoConnect;
    @Bind(R.id.tv_bookstore_book_category_name)
    TextView tvBookstoreBookCategoryName;
    @Bind(R.id.tv_bookstore_book_category_women)
    TextView tvBookstoreBookCategoryWomen;
    @Bind(R.id.tv_bookstore_book_category_men)
    TextView tvBookstoreBookCategoryMen;
    @Bind(R.id.rv_bookstore_category)
    RecyclerView rvBookstoreCategory;
    @Bind(R.id._nsv_bookstore_category)
    NestedScrollView NsvBookstoreCategory;
    /**
     * Set by setUserVisibleHint, which can run before onCreateView; lazyLoad waits until
     * isViewCreated is also true.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;
    private View view;
    private BookStoreCategoryAdapter womenCategoryAdapter;
    private BookStoreCategoryAdapter menCategoryAdapter;
    /**
     * Backing lists shared with the adapters built in initView; they are changed in place, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<CategoryBean> womenCategorys = new ArrayList<>();
    private List<CategoryBean> menCategorys = new ArrayList<>();
    private boolean isMen;
    //标记是否正在加载数据
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_city_caregory, container, false);
        ButterKnife.bind(this, view);
        initView();

        // The flag is set before lazyLoad so a page already marked visible fetches as soon as its
        // view exists.
        isViewCreated = true;
        lazyLoad();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("zy", "===city_caregory==" + isVisibleToUser);
        // Calls super first, then records visibility; becoming hidden only clears the flag and
        // never cancels a running request.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    private void lazyLoad() {
        // The parent is read as BookCityFragment; its isBookCityUI keeps this page from loading
        // while the book-city screen itself is hidden.
        BookCityFragment parentFragment = (BookCityFragment) getParentFragment();
        if (parentFragment.isBookCityUI) {
            if (isViewCreated && isUIVisible) {
                // When offline the flags stay set and only the no-connection text is shown, so a
                // later call can still fetch.
                if (isNetworkConnected(getActivity())) {
                    // tvNoConnect is null after onDestroyView clears the bindings, hence the
                    // check.
                    if (tvNoConnect != null) {
                        tvNoConnect.setVisibility(View.GONE);
                    }
                    getBookStoreCategoryData();
                    isViewCreated = false;
                    isUIVisible = false;
                } else {
                    if (tvNoConnect != null) {
                        tvNoConnect.setVisibility(View.VISIBLE);
                    }
                }
                Log.i("zy", "可见,加载数据");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Refreshes the no-connection text on every resume but does not fetch; fetching goes only
        // through lazyLoad.
        if (isNetworkConnected(getActivity())) {
            tvNoConnect.setVisibility(View.GONE);
        } else {
            tvNoConnect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void initView() {
        // The women's adapter is attached first and the heading set to match, so the page opens on
        // the women's channel.
        womenCategoryAdapter = new BookStoreCategoryAdapter(getActivity(), womenCategorys);
        rvBookstoreCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the list scrolls with the surrounding NestedScrollView
        // instead of on its own.
        rvBookstoreCategory.setNestedScrollingEnabled(false);
        rvBookstoreCategory.setAdapter(womenCategoryAdapter);
        tvBookstoreBookCategoryName.setText("女生频道");
        rvBookstoreCategory.setFocusable(false);
        womenCategoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter shows, so the tapped row maps
                // straight to its CategoryBean.
                CategoryBean categoryBean = womenCategorys.get(position);
                int categoryId = categoryBean.getCategoryID();
                String title = categoryBean.getCategoryName();
                Intent intent = new Intent(getActivity(), BookListActivity.class);
                // Both channels open BookListActivity with bookType 15 plus the category's title
                // and id.
                intent.putExtra("bookType", 15);
                intent.putExtra("title", title);
                intent.putExtra("categoryId", categoryId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The men's adapter is built now but attached only when the men's button is tapped.
        menCategoryAdapter = new BookStoreCategoryAdapter(getActivity(), menCategorys);
        menCategoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CategoryBean categoryBean = menCategorys.get(position);
                String title = categoryBean.getCategoryName();
                int categoryId = categoryBean.getCategoryID();
                Intent intent = new Intent(getActivity(), BookListActivity.class);
                intent.putExtra("bookType", 15);
                intent.putExtra("title", title);
                intent.putExtra("categoryId", categoryId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @OnClick({R.id.tv_bookstore_book_category_women, R.id.tv_bookstore_book_category_men, R.id.tv_no_connect})
    @Override
    public void onClick(View view) {
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_no_connect:
                    // Retry goes through setUserVisibleHint(true) so lazyLoad re-checks the
                    // network; it refetches only if no fetch has been started for this view yet.
                    setUserVisibleHint(true);
                    break;
                case R.id.tv_bookstore_book_category_women:
                    // changeCategoryBySex takes isWomen, so the women's button passes true.
                    changeCategoryBySex(true);
                    isMen = false;
                    break;
                case R.id.tv_bookstore_book_category_men:
                    changeCategoryBySex(false);
                    isMen = true;
                    break;
            }
        }
    }

    /**
     * Highlights the chosen button with the red background and white text, gives the other button
     * the other background with accent-colored text, sets the heading, and swaps the
     * RecyclerView's adapter; both lists already hold their data, so no request is made.
     */
    private void changeCategoryBySex(boolean isWomen) {
        int redBg = R.drawable.shape_red_bg20;
        int tBg = R.drawable.shape_t_bg20;
        int redTxt = getResources().getColor(R.color.myAccentColor);
        int whiteTxt = getResources().getColor(R.color.white);

        if (isWomen) {
            tvBookstoreBookCategoryName.setText("女生频道");
            tvBookstoreBookCategoryWomen.setBackgroundResource(redBg);
            tvBookstoreBookCategoryWomen.setTextColor(whiteTxt);
            tvBookstoreBookCategoryMen.setBackgroundResource(tBg);
            tvBookstoreBookCategoryMen.setTextColor(redTxt);
            rvBookstoreCategory.setAdapter(womenCategoryAdapter);
        } else {
            tvBookstoreBookCategoryName.setText("男生频道");
            tvBookstoreBookCategoryMen.setBackgroundResource(redBg);
            tvBookstoreBookCategoryMen.setTextColor(whiteTxt);
            tvBookstoreBookCategoryWomen.setBackgroundResource(tBg);
            tvBookstoreBookCategoryWomen.setTextColor(redTxt);
            rvBookstoreCategory.setAdapter(menCategoryAdapter);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound view fields; callbacks that run later find NsvBookstoreCategory null,
        // which is why it is checked before use.
        ButterKnife.unbind(this);

    }

    /*****    以下为访问接口数据请求数据   ******/

    public void getBookStoreCategoryData() {
        // isLoading blocks overlapping requests; both the success and error callbacks reset it,
        // but a JSON parse failure after the reset leaves the lists cleared or partly filled.
        if (!isLoading) {
            isLoading = true;
            String url = "http://www.novel-host.example/interface/CategoryInterface.php?method=getBookCategoryList";
            // Both lists are cleared before the request, so they stay empty until a response with
            // code 0 refills them; the adapters are told at once, so no stale row stays on screen.
            if (womenCategorys.size() > 0) {
                womenCategorys.clear();
                womenCategoryAdapter.notifyDataSetChanged();
            }
            if (menCategorys.size() > 0) {
                menCategorys.clear();
                menCategoryAdapter.notifyDataSetChanged();
            }
            // The progress dialog is dismissed in both the success and the error callback.
            LoadingCustom.showprogress(getActivity(), "加载中", true);
            RequestQueue mQueue = App.getHttpQueue();
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    isLoading = false;
                    LoadingCustom.dismissprogress();
                    try {
                        // Expected shape: {code, channelList:[{channelID,
                        // categoryList:[{categoryName, categoryHot, categoryID, categorySort,
                        // categrotyPic, categrotyDesc}]}]}; missing fields read as 0 or an empty
                        // string through the opt getters.
                        JSONObject dataJson = new JSONObject(response);
                        LogUtils.i("dataJson1---------", dataJson.toString());
                        int code = dataJson.optInt("code");
                        // Any nonzero code leaves both lists empty.
                        if (code == 0) {
                            JSONArray jsonArray = dataJson.optJSONArray("channelList");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JSONArray categoryList = jsonObject.optJSONArray("categoryList");
                                    // channelID 1 fills the men's list and 2 the women's; any
                                    // other channel's categories are parsed but dropped, so a
                                    // channel with id 3 and five categories adds nothing.
                                    int channelID = jsonObject.optInt("channelID");
                                    if (categoryList != null && categoryList.length() > 0) {
                                        for (int j = 0; j < categoryList.length(); j++) {
                                            JSONObject jsonObject1 = categoryList.getJSONObject(j);
                                            CategoryBean categoryBean = new CategoryBean();
                                            categoryBean.setCategoryName(jsonObject1.optString("categoryName"));
                                            categoryBean.setCategoryHot(jsonObject1.optInt("categoryHot"));
                                            categoryBean.setCategoryID(jsonObject1.optInt("categoryID"));
                                            categoryBean.setCategorySort(jsonObject1.optInt("categorySort"));
                                            categoryBean.setCategrotyPic(jsonObject1.optString("categrotyPic"));

                                            // categrotyDesc is turned into a List<String> through
                                            // Gson; when it is absent, the bean's description is
                                            // left unset.
                                            JSONArray desc = jsonObject1.optJSONArray("categrotyDesc");
                                            if (desc != null) {
                                                Type listType = new com.google.gson.reflect.TypeToken<List<String>>() {
                                                }.getType();
                                                Gson gson = new Gson();
                                                List<String> list = gson.fromJson(desc.toString(), listType);
                                                categoryBean.setCategrotyDesc(list);
                                            }
                                            if (channelID == 1) {
                                                menCategorys.add(categoryBean);
                                            } else if (channelID == 2) {
                                                womenCategorys.add(categoryBean);
                                            }
                                        }
                                    }
                                }
                            }
                            // Both adapters are refreshed even when channelList is empty, so the
                            // emptied lists are what the screen shows.
                            menCategoryAdapter.notifyDataSetChanged();
                            womenCategoryAdapter.notifyDataSetChanged();
                            if (NsvBookstoreCategory != null) {
                                // Checked for null because the response can arrive after
                                // onDestroyView has cleared the binding.
                                NsvBookstoreCategory.scrollTo(0, 20);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Refreshes whatever rows were added before the parse error so the screen
                        // matches the lists.
                        menCategoryAdapter.notifyDataSetChanged();
                        womenCategoryAdapter.notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the lists stay as cleared before the request, and
                    // isLoading is reset so a later call can request again.
                    isLoading = false;
                    LogUtils.i("" + error.getMessage(), error.toString());
                    LoadingCustom.dismissprogress();
                }
            });
            // Volley delivers both callbacks on the main thread, so they can touch the adapters
            // and views directly.
            mQueue.add(stringRequest);
        }
    }
}
