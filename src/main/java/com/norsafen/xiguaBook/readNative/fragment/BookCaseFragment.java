/*
 * Shows the user's bookshelf as a three-column grid, fetched from a web service whenever the
 * fragment is made visible, retried or sent an event. setUserVisibleHint(true) runs lazyLoad,
 * which calls getBookCaseList when online; that request refills bookInfos and then appends one
 * empty BookInfo as the last cell. In edit mode, item clicks toggle checks and collect book IDs in
 * checkList, which deleteBookCase sends before leaving edit mode and reloading. Otherwise, tapping
 * a book opens ReadActivity and tapping the last cell switches the host pager to page 1.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookInfo;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.read.novel.db.BookList;
import com.norsafen.xiguaBook.readNative.activity.BookSearchActivity;
import com.norsafen.xiguaBook.readNative.adapter.BookCaseAdapter;
import com.norsafen.xiguaBook.readNative.base.BaseFragment;
import com.norsafen.xiguaBook.readNative.constant.MessageEvent;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.readNative.utils.CommomDialog;
import com.norsafen.xiguaBook.readNative.weight.NoScrollViewPager;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCaseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each view field is filled by ButterKnife.bind in onCreateView and set to null by
     * ButterKnife.unbind in onDestroyView. Callbacks that run after the view is destroyed
     * therefore see null fields.
     */
    @Bind(R.id.tv_no_connect)
    TextView tvNoConnect;
    @Bind(R.id.iv_person_title_left)
    ImageView ivPersonTitleLeft;
    @Bind(R.id.iv_person_title_right)
    ImageView ivPersonTitleRight;
    @Bind(R.id.rv_bookcase_list)
    RecyclerView rvBookcaseList;
    @Bind(R.id.pb_bookcase_loading)
    ProgressBar pbBookcaseLoading;
    @Bind(R.id.tv_edit_all_book)
    TextView tvEditAllBook;
    @Bind(R.id.tv_delete_book)
    TextView tvDeleteBook;
    @Bind(R.id.ll_bookcase_edit_bottom)
    LinearLayout llBookcaseEditBottom;
    @Bind(R.id.tv_bookcase_tittle_finish)
    TextView tvBookcaseTittleFinish;
    private String TAG = BookCaseFragment.class.getSimpleName();
    /**
     * Holds the books the grid shows. After any response its last entry is the empty placeholder,
     * so real books sit at indexes 0 to size-2. The adapter is built over this same list, so it is
     * changed in place and never reassigned.
     */
    private List<BookInfo> bookInfos = new ArrayList<>();
    private BookCaseAdapter bookCaseAdapter;
    private String filePath;
    private String sectionName;
    private int sectionOrder;

    /**
     * Both this flag and isViewCreated must be true for lazyLoad to fetch. setUserVisibleHint sets
     * them, and lazyLoad clears them once it starts a request.
     */
    private boolean isUIVisible;

    private boolean isViewCreated;

    /**
     * The root view is kept across onDestroyView, so onCreateView inflates it only the first time
     * and rebinds the same view afterwards.
     */
    private View view;
    /**
     * True while the edit bar is shown. It decides whether an item click toggles a check or opens
     * a book.
     */
    private boolean isEdit = false;

    private BookList bookList = null;


    /**
     * Records whether the select-all button last selected everything. It flips that button's label
     * between 全选 and 取消全选.
     */
    private boolean isCheckAllBook;
    /**
     * Holds the book IDs checked in edit mode, in the order they were checked. Its size is the
     * count shown on the delete button, and its contents are what deleteBookCase sends.
     */
    private List<Integer> checkList = new ArrayList<>();
    /**
     * Both tlHome and noScrollViewPager are views of the host activity, looked up in onCreateView.
     */
    private TabLayout tlHome;
    private String content;
    private NoScrollViewPager noScrollViewPager;
    /**
     * isLoading blocks a second shelf request while one is in flight. isChecking rejects an item
     * click that arrives while another is still being processed.
     */
    private boolean isLoading = false;
    private boolean isChecking = false;

    /**
     * Reuses the cached root view, so the returned view may have been shown before. The host
     * activity must contain tl_home and viewPager_home. initView builds a fresh adapter on every
     * call. The EventBus registration here is balanced by the unregister in onDestroyView. The
     * closing setUserVisibleHint(true) triggers the first load, because view is set by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_book_case, container, false);
        }
        ButterKnife.bind(this, view);

        tlHome = (TabLayout) getActivity().findViewById(R.id.tl_home);
        noScrollViewPager = (NoScrollViewPager) getActivity().findViewById(R.id.viewPager_home);
        initView();
        EventBus.getDefault().register(this);
        Log.i("zy", "case onCreateView isUIVisible" + isUIVisible);
        setUserVisibleHint(true);
        return view;
    }

    /**
     * The view pager and this class both call this method. isViewCreated is set only once view
     * exists, so a call before onCreateView records visibility without loading. Every call with
     * true while the view exists reaches lazyLoad, which makes this method the reload path for the
     * retry banner and for message events.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("zy", "case onResume isVisibleToUser" + isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            if (view != null) {
                isViewCreated = true;
            }
            lazyLoad();

        } else {
            isUIVisible = false;
        }
    }

    /**
     * Refreshes the offline banner on every resume but starts no load. The page started here with
     * TAG is ended with the same TAG in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkConnected(getActivity())) {
            tvNoConnect.setVisibility(View.GONE);

        } else {
            tvNoConnect.setVisibility(View.VISIBLE);
        }
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }


    /**
     * The grid shows three books per row. Because the adapter wraps bookInfos itself, later adds
     * and clears on that list are what the grid shows after each notify call.
     */
    private void initView() {
        bookCaseAdapter = new BookCaseAdapter(getActivity(), bookInfos);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvBookcaseList.setLayoutManager(manager);
        rvBookcaseList.setAdapter(bookCaseAdapter);

        bookCaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, RecyclerView.ViewHolder holder, final int position) {
                // The isChecking flag wraps the whole handler and is reset at its end, so a
                // repeated call during handling is ignored.
                if (!isChecking) {
                    isChecking = true;
                    final ImageView checkBgView = (ImageView) view.findViewById(R.id.iv_check_bg);
                    final ImageView checkGouView = (ImageView) view.findViewById(R.id.iv_check_gou);
                    Log.i("zy", "====" + position);
                    if (isEdit && bookInfos.size() > 0) {
                        // A position of -1 is RecyclerView's value for a holder with no adapter
                        // position. It is rejected here before bookInfos.get, which would throw on
                        // it, and isChecking is released first.
                        if (position == -1) {
                            isChecking = false;
                            return;
                        }

                        final BookInfo bookInfo = bookInfos.get(position);
                        // the last item is the trailing placeholder and cannot be checked
                        if (position != bookInfos.size() - 1) {
                            if (bookInfo.isCheck()) {
                                bookInfos.get(position).setCheck(false);
                                bookCaseAdapter.notifyItemChanged(position);

                                // Removes only the first matching ID. Passing the Integer object
                                // selects remove(Object) rather than remove(int index). The break
                                // ends the loop right after the list changes, before the iterator
                                // is used again.
                                for (Integer bookId : checkList) {
                                    if (bookInfo.getBookID() == bookId) {
                                        checkList.remove(bookId);
                                        break;
                                    }

                                }
                            } else {

                                bookInfos.get(position).setCheck(true);
                                bookCaseAdapter.notifyItemChanged(position);
                                checkList.add(bookInfo.getBookID());
                            }
                            // For example, with two books checked the button turns the accent
                            // color and reads 删除(2); at zero it turns gray and reads 删除(0).
                            if (checkList.size() > 0) {
                                tvDeleteBook.setTextColor(getResources().getColor(R.color.myAccentColor));
                                tvDeleteBook.setText("删除(" + checkList.size() + ")");
                            } else {
                                tvDeleteBook.setTextColor(getResources().getColor(R.color.gray));
                                tvDeleteBook.setText("删除(" + checkList.size() + ")");
                            }
                        }

                    } else {


                        // Outside edit mode, the last cell (the placeholder) switches the host
                        // pager to page 1 instead of opening a book.
                        if (bookInfos.size() > 0 && !isEdit) {
                            if (position == bookInfos.size() - 1) {
                                noScrollViewPager.setCurrentItem(1);
                            } else {
                                final BookInfo bookInfo = bookInfos.get(position);
                                // ReadActivity receives the saved bookmark under bookSelection and
                                // the book ID under bookId.
                                Intent intent = new Intent(getActivity(), ReadActivity.class);
                                intent.putExtra("bookSelection", bookInfo.getBookMark());
                                intent.putExtra("bookId", bookInfo.getBookID());
                                startActivity(intent);
                            }
                        }
                    }
                    isChecking = false;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {


                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * 懒加载
     */
    private void lazyLoad() {
        // Fetches only when both flags are set. When online, the banner is hidden, the request is
        // started and both flags are cleared. When offline, the banner is shown and the flags are
        // left set.
        if (isViewCreated && isUIVisible) {
            boolean isConnected = isNetworkConnected(getActivity());
            Log.i("zy", "b" + isConnected);
            if (isConnected) {
                if (tvNoConnect != null) {
                    tvNoConnect.setVisibility(View.GONE);
                }
                getBookCaseList();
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

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and stops event delivery. The root view field is kept for
        // reuse by the next onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN_ORDERED queues delivery onto the main thread even when the event is posted from it, so
     * the reload runs after the poster returns. Any MessageEvent reloads the shelf, whatever its
     * content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowMessageEvent(MessageEvent messageEvent) {
        Log.i("zy", "update");
        setUserVisibleHint(true);
    }

    /**
     * 判断网络是否连接
     */
    @Override
    public boolean isNetworkConnected(Context context) {
        // Returns true only when an active network exists, reports itself available and is in the
        // CONNECTED state. No active network, an unavailable one, or any other state gives false.
        ConnectivityManager connManger = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManger.getActiveNetworkInfo() != null) {
            boolean isAvailabe = connManger.getActiveNetworkInfo().isAvailable();
            if (isAvailabe) {
                android.net.NetworkInfo.State net = connManger.getActiveNetworkInfo().getState();
                if (NetworkInfo.State.CONNECTED == net) {
                    return true;
                } else {
                    return false;
                }

            }
        }
        return false;
    }


    public void getBookCaseList() {
        // A call while a request is in flight returns at once. Otherwise the list is emptied and
        // the grid refreshed before the request, so the grid stays empty until a response arrives.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (pbBookcaseLoading != null) {
            pbBookcaseLoading.setVisibility(View.VISIBLE);
        }
        if (bookInfos.size() > 0) {
            bookInfos.clear();
            bookCaseAdapter.notifyDataSetChanged();
        }
        // uid and ukey come from the info preferences, defaulting to empty strings, and are
        // appended to the request URL as query parameters.
        SharedPreferences sp = getActivity().getSharedPreferences("info", getActivity().MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");


        final String url = "https://www.bookshelf.example/interface/BookInterface.php?method=getUserBookShelf" + "&uid=" + uid + "&ukey=" + ukey;
        RequestQueue mQueue = App.getHttpQueue();
        // Volley sends a GET for this StringRequest and calls either listener on the main thread.
        // Both listeners clear isLoading and hide the progress bar, which allows the next load.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String dataContent) {
                        isLoading = false;
                        if (pbBookcaseLoading != null) {
                            pbBookcaseLoading.setVisibility(View.GONE);
                        }
                        try {
                            JSONObject dataJson = new JSONObject(dataContent);
                            LogUtils.i("dataJson1---------", dataJson.toString());

                            int code = dataJson.optInt("code");
                            // Only code 0 adds books. Any other code, or an empty bookList array,
                            // leaves just the placeholder that is appended below.
                            if (code == 0) {
                                JSONArray shelfData = dataJson.optJSONArray("bookList");

                                if (shelfData.length() > 0) {


                                    for (int n = 0; n < shelfData.length(); n++) {
                                        // Keys absent from an entry fall back to 0 or an empty
                                        // string through optInt and optString. The check and edit
                                        // flags start false, so a reload drops any earlier
                                        // selection from the items.
                                        JSONObject bookDataJson = shelfData.optJSONObject(n);
                                        BookInfo bookInfo = new BookInfo();

                                        bookInfo.setBookID(bookDataJson.optInt("bookID"));
                                        bookInfo.setAuthor(bookDataJson.optString("author"));
                                        bookInfo.setBookName(bookDataJson.optString("bookName"));
                                        bookInfo.setCover(bookDataJson.optString("cover"));
                                        bookInfo.setBlock(bookDataJson.optInt("block"));
                                        bookInfo.setOriginName(bookDataJson.optString("originName"));
                                        bookInfo.setIntro(bookDataJson.optString("intro"));
                                        bookInfo.setSerial(bookDataJson.optInt("serial"));
                                        bookInfo.setSource(bookDataJson.optString("source"));
                                        bookInfo.setCreateTime(bookDataJson.optString("createTime"));
                                        bookInfo.setWordTotalNum(bookDataJson.optInt("wordTotalNum"));

                                        bookInfo.setIsFree(bookDataJson.optInt("isFree"));
                                        bookInfo.setSectionSpendnum(bookDataJson.optInt("sectionSpendnum"));
                                        bookInfo.setReadNum(bookDataJson.optInt("readNum"));
                                        bookInfo.setFollowNum(bookDataJson.optInt("followNum"));
                                        bookInfo.setMFollowNum(bookDataJson.optInt("mFollowNum"));
                                        bookInfo.setWFollowNum(bookDataJson.optInt("wFollowNum"));
                                        bookInfo.setMReadNum(bookDataJson.optInt("mReadNum"));
                                        bookInfo.setWReadNum(bookDataJson.optInt("wReadNum"));
                                        bookInfo.setIsDisplay(bookDataJson.optInt("isDisplay"));
                                        bookInfo.setWord_total_num(bookDataJson.optInt("word_total_num"));
                                        bookInfo.setSecorders(bookDataJson.optInt("secorders"));
                                        bookInfo.setSend_orders(bookDataJson.optInt("send_orders"));
                                        bookInfo.setIs_single_pay(bookDataJson.optInt("is_single_pay"));
                                        bookInfo.setSingle_money(bookDataJson.optInt("single_money"));
                                        bookInfo.setSectionName(bookDataJson.optString("sectionName"));
                                        bookInfo.setBookMark(bookDataJson.optInt("bookMark"));
                                        bookInfo.setEdit(false);
                                        bookInfo.setCheck(false);
                                        bookInfos.add(bookInfo);


                                    }

                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged. The placeholder is still appended
                            // below, so the grid ends up with that single cell.
                            e.printStackTrace();

                        }
                        // trailing placeholder item shown as the last grid cell
                        BookInfo bookInfo = new BookInfo();
                        bookInfos.add(bookInfo);
                        // For example, a response with two books gives bookInfos a size of 3:
                        // positions 0 and 1 are books and position 2 is the placeholder.
                        bookCaseAdapter.notifyDataSetChanged();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error, the offline banner is shown and only the placeholder
                // is added. This keeps the last-cell rule that the click handlers rely on.
                isLoading = false;
                if (pbBookcaseLoading != null) {
                    pbBookcaseLoading.setVisibility(View.GONE);
                }
                if (tvNoConnect != null) {
                    tvNoConnect.setVisibility(View.VISIBLE);
                }
                bookInfos.add(new BookInfo());
                bookCaseAdapter.notifyDataSetChanged();

                LogUtils.i(error.getMessage() + "", "");

            }

        });
        mQueue.add(stringRequest);
    }

    /**
     * Clicks from the six listed views arrive here, and a click that ButtonUtils.isFastDoubleClick
     * flags is dropped.
     */
    @OnClick({R.id.tv_no_connect, R.id.iv_person_title_left, R.id.tv_edit_all_book, R.id.tv_bookcase_tittle_finish, R.id.iv_person_title_right, R.id.tv_delete_book})
    @Override
    public void onClick(View view) {
        if (ButtonUtils.isFastDoubleClick()) {
        } else {
            switch (view.getId()) {
                case R.id.tv_no_connect:
                    // A retry from the offline banner goes through setUserVisibleHint(true), and
                    // so through lazyLoad's connectivity check.
                    setUserVisibleHint(true);
                    break;
                case R.id.iv_person_title_left:
                    // After any response, bookInfos holds at least the placeholder, so this check
                    // passes even with no books. Before the first response the list is empty and
                    // the click does nothing.
                    if (bookInfos.size() >= 1) {
                        isEdit = true;
                        bookCaseAdapter.setEdit(true);

                        // Edit mode hides the host tabs and both title icons and shows the bottom
                        // bar and the finish button. The finish case and a successful delete undo
                        // exactly these changes.
                        tlHome.setVisibility(View.GONE);
                        llBookcaseEditBottom.setVisibility(View.VISIBLE);
                        tvBookcaseTittleFinish.setVisibility(View.VISIBLE);
                        ivPersonTitleRight.setVisibility(View.GONE);
                        ivPersonTitleLeft.setVisibility(View.GONE);

                        tvDeleteBook.setTextColor(getResources().getColor(R.color.gray));
                        tvDeleteBook.setText("删除(" + checkList.size() + ")");
                    }
                    break;
                case R.id.tv_bookcase_tittle_finish:
                    isEdit = false;
                    bookCaseAdapter.setEdit(false);
                    tlHome.setVisibility(View.VISIBLE);
                    llBookcaseEditBottom.setVisibility(View.GONE);
                    tvBookcaseTittleFinish.setVisibility(View.GONE);
                    ivPersonTitleRight.setVisibility(View.VISIBLE);
                    ivPersonTitleLeft.setVisibility(View.VISIBLE);
                    // Leaving edit mode discards the selected IDs and resets the select-all state
                    // and its label.
                    if (checkList.size() > 0) {
                        checkList.clear();
                    }
                    isCheckAllBook = false;
                    tvEditAllBook.setText("全选");

                    break;

                case R.id.iv_person_title_right:
                    Intent intent = new Intent(getActivity(), BookSearchActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_edit_all_book:
                    // Toggles between selecting and deselecting every book through the adapter,
                    // and checkList is rebuilt to match.
                    if (isCheckAllBook) {
                        isCheckAllBook = false;
                        bookCaseAdapter.setCheck(isCheckAllBook, true, -1);
                        tvEditAllBook.setText("全选");

                        if (checkList.size() > 0) {
                            checkList.clear();
                        }

                        tvDeleteBook.setTextColor(getResources().getColor(R.color.gray));
                        tvDeleteBook.setText("删除(" + 0 + ")");

                    } else {
                        isCheckAllBook = true;
                        bookCaseAdapter.setCheck(isCheckAllBook, true, -1);

                        tvEditAllBook.setText("取消全选");

                        tvDeleteBook.setTextColor(getResources().getColor(R.color.myAccentColor));
                        // For example, three books plus the placeholder give a size of 4. The
                        // label then reads 删除(3), and the loop adds the IDs at positions 0 to 2,
                        // skipping the placeholder.
                        tvDeleteBook.setText("删除(" + (bookInfos.size() - 1) + ")");
                        // Clearing first keeps IDs that were checked one by one from being added
                        // twice.
                        checkList.clear();
                        for (int i = 0; i < bookInfos.size() - 1; i++) {
                            checkList.add(bookInfos.get(i).getBookID());
                        }

                    }
                    break;

                case R.id.tv_delete_book:
                    // With nothing checked the button does nothing. Otherwise a confirmation
                    // dialog is shown, and only confirming runs deleteBookCase.
                    if (checkList.size() == 0) {
                        break;
                    }
                    new CommomDialog(getActivity(), R.style.alertStyle, "你确认删除书本吗？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                deleteBookCase();
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("").setShowOneButton(false).show();

                    break;
            }
        }
    }

    private void deleteBookCase() {
        // Sends every ID in checkList as one comma-separated bookID parameter, followed by uid and
        // ukey from the info preferences.
        SharedPreferences sp = getActivity().getSharedPreferences("info", getActivity().MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");

        String url = "https://www.bookshelf.example/interface/BookInterface.php?method=deleteBookToShelf&bookID=";
        // For example, checkList [12, 7, 30] gives bookID=12,7,30, with no comma before the first
        // ID.
        for (int i = 0; i < checkList.size(); i++) {
            Integer integer = checkList.get(i);
            Log.i("zy", integer + "");
            if (i < 1) {
                url += integer;
            } else {
                url += ("," + integer);
            }
        }

        Log.i("zy", "------------url" + url);
        url = url + "&uid=" + uid + "&ukey=" + ukey;

        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String dataContent) {
                        try {
                            JSONObject dataJson = new JSONObject(dataContent);
                            LogUtils.i("dataJson1---------", dataJson.toString());

                            int code = dataJson.optInt("code");
                            // On code 0 the fragment leaves edit mode the same way the finish
                            // button does, then reloads the shelf, which also replaces the items.
                            // Any other code changes nothing and shows no message.
                            if (code == 0) {
                                isEdit = false;
                                bookCaseAdapter.setEdit(false);
                                tlHome.setVisibility(View.VISIBLE);
                                llBookcaseEditBottom.setVisibility(View.GONE);
                                tvBookcaseTittleFinish.setVisibility(View.GONE);
                                ivPersonTitleRight.setVisibility(View.VISIBLE);
                                ivPersonTitleLeft.setVisibility(View.VISIBLE);
                                if (checkList.size() > 0) {
                                    checkList.clear();
                                }
                                isCheckAllBook = false;
                                tvEditAllBook.setText("全选");

                                getBookCaseList();

                            }
                        } catch (JSONException e) {
                            // An unparsable body and a request error both show the 删除失败 toast.
                            // Edit mode and the selection stay as they were, so the user can try
                            // again.
                            e.printStackTrace();
                            ToastUtils.showShortToast(getActivity(), "删除失败");
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                LogUtils.i("" + error.getMessage(), error.toString() + "");
                ToastUtils.showShortToast(getActivity(), "删除失败");

            }

        });
        mQueue.add(stringRequest);
    }


}
