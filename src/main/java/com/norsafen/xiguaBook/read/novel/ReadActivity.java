/*
 * Reading screen for the book given by the "bookId" extra. It shows one chapter at a time,
 * supports previous and next, a table of contents and paid chapters, and can read the text aloud.
 * loadChapter() takes a chapter from the StringTotxt cache or from the server through
 * getSectionContent(). A paid reply leads to buySection(), either directly or through the pay
 * dialog, and a successful purchase fetches the chapter again. The fields sectionOrder,
 * sectionCount and chapterText are shared by every load path, by the navigation buttons and by
 * speakChapter(), which speaks chapterText with the voice saved under "voice".
 */
package com.norsafen.xiguaBook.read.novel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.norsafen.xiguaBook.App;
import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.BookChapterInfo;
import com.norsafen.xiguaBook.read.novel.adapter.VoicePersonAdapter;
import com.norsafen.xiguaBook.read.novel.base.VoicePerson;
import com.norsafen.xiguaBook.read.novel.dialog.PayBookCoinDialog;
import com.norsafen.xiguaBook.readNative.adapter.BookChapterListViewAdapter;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;
import com.norsafen.xiguaBook.util.LogUtils;
import com.norsafen.xiguaBook.util.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读页：章节正文、上一章/下一章、目录、付费章节购买、朗读
 */
public class ReadActivity extends Activity implements View.OnClickListener {

    /**
     * Every request below appends a method name and &-separated parameters to this prefix.
     */
    private static final String BASE_URL = "https://www.bookserver.example/interface/BookInterface.php?method=";

    /**
     * Used as the analytics page name in onResume and onPause.
     */
    private String TAG = ReadActivity.class.getSimpleName();

    private ImageView ivTittleBack;
    private TextView tvTittleName;
    private TextView tvTittleRight;
    private ImageView tvTittleSearch;
    private ScrollView svReadContent;
    private TextView tvReadContent;
    private TextView tvReadPrevious;
    private TextView tvReadVoice;
    private TextView tvReadNext;
    private ListView lvReadChapter;
    private RecyclerView rvReadVoice;

    /**
     * This is the same "info" file the login screen fills with uid and ukey; this class also
     * stores the chosen voice there.
     */
    private SharedPreferences sp;
    private int bookId;
    //当前章节序号
    private int sectionOrder;
    /**
     * Stays 0 until a table-of-contents or chapter reply supplies it; the next button treats 0 as
     * an unknown chapter count.
     */
    private int sectionCount;
    //当前章节正文，付费未购买时为null
    private String chapterText;

    private BookChapterListViewAdapter bookChapterAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then the
     * adapter is notified.
     */
    private List<BookChapterInfo> bookChapterInfos = new ArrayList<>();

    private VoicePersonAdapter voicePersonAdapter;
    private List<VoicePerson> voicePersons = new ArrayList<>();
    private TextToSpeech tts;
    //选过发音人后为朗读状态，之后打开的章节也会朗读
    private boolean reading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        App.getInstance().addActivity(this);
        sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        bookId = getIntent().getIntExtra("bookId", -1);
        initView();
        // The engine initialises asynchronously, so this callback can run before or after the
        // first chapter arrives; speakChapter returns early while chapterText is still null.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Voices can only be listed after the engine has initialised, which is why the
                    // list is filled here.
                    showVoices();
                    if (reading) {
                        speakChapter();
                    }
                }
            }
        });
        // The table of contents and the first chapter are requested independently, and their
        // replies may arrive in either order.
        getBookChapter();
        // A missing "bookSelection" extra gives 0, which skips the cache; the server then reports
        // the actual chapter number in its reply.
        loadChapter(getIntent().getIntExtra("bookSelection", 0));
    }

    private void initView() {
        ivTittleBack = (ImageView) findViewById(R.id.iv_tittle_back);
        tvTittleName = (TextView) findViewById(R.id.tv_tittle_name);
        tvTittleRight = (TextView) findViewById(R.id.tv_tittle_right);
        tvTittleSearch = (ImageView) findViewById(R.id.tv_tittle_search);
        svReadContent = (ScrollView) findViewById(R.id.sv_read_content);
        tvReadContent = (TextView) findViewById(R.id.tv_read_content);
        tvReadPrevious = (TextView) findViewById(R.id.tv_read_previous);
        tvReadVoice = (TextView) findViewById(R.id.tv_read_voice);
        tvReadNext = (TextView) findViewById(R.id.tv_read_next);
        lvReadChapter = (ListView) findViewById(R.id.lv_read_chapter);
        rvReadVoice = (RecyclerView) findViewById(R.id.rv_read_voice);

        tvTittleRight.setVisibility(View.VISIBLE);
        tvTittleRight.setText("目录");
        tvTittleSearch.setVisibility(View.GONE);

        ivTittleBack.setOnClickListener(this);
        tvTittleRight.setOnClickListener(this);
        tvReadPrevious.setOnClickListener(this);
        tvReadVoice.setOnClickListener(this);
        tvReadNext.setOnClickListener(this);

        //目录
        bookChapterAdapter = new BookChapterListViewAdapter(this, bookChapterInfos);
        lvReadChapter.setAdapter(bookChapterAdapter);
        lvReadChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chapter opened is the item's own sectionOrder, not the position plus one.
                if (bookChapterInfos.size() > 0) {
                    lvReadChapter.setVisibility(View.GONE);
                    loadChapter(bookChapterInfos.get(position).getSectionOrder());
                }
            }
        });

        //朗读发音人，引擎初始化后填入
        voicePersonAdapter = new VoicePersonAdapter(this, voicePersons);
        rvReadVoice.setLayoutManager(new LinearLayoutManager(this));
        rvReadVoice.setAdapter(voicePersonAdapter);
        voicePersonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The code is the voice name, because showVoices fills both VoicePerson fields
                // with it.
                String code = voicePersons.get(position).getvPersonCode();
                voicePersonAdapter.setDeChick(code);
                voicePersonAdapter.notifyDataSetChanged();
                // apply() updates the in-memory preferences at once, so the speakChapter call
                // right below already sees the new voice; reading is switched on so that every
                // chapter opened later is also spoken.
                sp.edit().putString("voice", code).apply();
                reading = true;
                speakChapter();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 发音人列表取引擎自己的发音人，选中上次保存的
     */
    private void showVoices() {
        voicePersons.clear();
        // getVoices needs API 21 (LOLLIPOP); on older devices the list stays empty, and speech
        // uses the engine's own voice.
        Set<Voice> voices = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? tts.getVoices() : null;
        if (voices != null) {
            for (Voice v : voices) {
                voicePersons.add(new VoicePerson(v.getName(), v.getName()));
            }
        }
        // When no voice has been saved, the adapter is given "".
        voicePersonAdapter.setDeChick(sp.getString("voice", ""));
        voicePersonAdapter.notifyDataSetChanged();
    }

    /**
     * 打开章节：有缓存直接显示，没有就向服务器请求（0 为第一章）
     */
    private void loadChapter(int order) {
        // Only orders above 0 are looked up in the cache; 0 and negative values always go to the
        // server.
        if (order > 0) {
            // A hit is a [name, text] pair; null means the chapter has not been saved yet.
            String[] cache = StringTotxt.read(this, bookId, order);
            if (cache != null) {
                // On a cache hit sectionOrder is updated but sectionCount is not, because no reply
                // is read.
                sectionOrder = order;
                showChapter(cache[0], cache[1]);
                //缓存的章节也告诉服务器已读，移动书签，返回的正文不用
                App.getHttpQueue().add(new StringRequest(sectionUrl(order), null, null));
                return;
            }
        }
        getSectionContent(order);
    }

    private void showChapter(String name, String text) {
        tvTittleName.setText(name);
        tvReadContent.setText(text);
        // Every newly shown chapter starts at the top.
        svReadContent.scrollTo(0, 0);
        // Stored so speakChapter can reuse it; while reading is on, the new text replaces whatever
        // is being spoken.
        chapterText = text;
        if (reading) {
            speakChapter();
        }
    }

    private void showLockedChapter(String name) {
        tvTittleName.setText(name);
        tvReadContent.setText("本章为付费章节");
        svReadContent.scrollTo(0, 0);
        // Clearing the text keeps speakChapter silent until the chapter is bought, and any speech
        // from the previous chapter is stopped.
        chapterText = null;
        if (reading && tts != null) {
            tts.stop();
        }
    }

    private void getSectionContent(final int order) {
        // Without a book id no request is made, and the screen keeps its current content.
        if (bookId == -1) {
            return;
        }
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(sectionUrl(order), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    LogUtils.i("getSectionContent---------", dataJson.toString());
                    // optInt without a default gives 0 when "code" is missing, and 0 is the
                    // success value here.
                    int code = dataJson.optInt("code");
                    if (code == 0 || code == 2) {
                        // Only replies with code 0 or 2 move the position, and the reply's number
                        // wins over the requested one. For example, a request for 0 answered with
                        // sectionOrder 1 leaves sectionOrder at 1, so a later press of previous
                        // shows the first-chapter toast.
                        sectionOrder = dataJson.optInt("sectionOrder", order);
                        if (dataJson.has("sectionCount")) {
                            // sectionCount is overwritten only when the reply carries it;
                            // otherwise the earlier value stays.
                            sectionCount = dataJson.optInt("sectionCount");
                        }
                    }
                    if (code == 0) {
                        String name = dataJson.optString("sectionName");
                        String content = dataJson.optString("content");
                        // The chapter is saved under the reply's number, which is the key that
                        // later loadChapter(order) lookups use.
                        StringTotxt.save(ReadActivity.this, bookId, sectionOrder, name, content);
                        showChapter(name, content);
                    } else if (code == 2) {//付费章节
                        showLockedChapter(dataJson.optString("sectionName"));
                        // mflag is a static field of the dialog class, so its value is shared by
                        // all dialog instances.
                        if (PayBookCoinDialog.mflag) {//自动购买
                            buySection(sectionOrder);
                        } else {
                            // Price and balance are passed through as strings, exactly as the
                            // server sent them.
                            showPayDialog(sectionOrder, dataJson.optString("price"), dataJson.optString("userBookMoney"));
                        }
                    } else if (code == 3) {
                        // For code 3, sectionOrder is not changed, so the current chapter stays on
                        // screen.
                        ToastUtils.showShortToast(ReadActivity.this, "已经是最后一章了");
                    } else {
                        String msg = dataJson.optString("msg");
                        // For other codes a toast appears only when the server sent a msg;
                        // otherwise nothing happens.
                        if (msg.length() > 0) {
                            ToastUtils.showShortToast(ReadActivity.this, msg);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON changes nothing on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the reader sees no message.
                LogUtils.i(error.getMessage() + "", "");
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * Both the chapter fetch and the cache-hit ping use this URL. For example, bookId 7 and order
     * 3 give BASE_URL + "getSectionContent&bookID=7&sectionOrder=3&uid=…&ukey=…". uid and ukey are
     * "" before login.
     */
    private String sectionUrl(int order) {
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        return BASE_URL + "getSectionContent" + "&bookID=" + bookId + "&sectionOrder=" + order + "&uid=" + uid + "&ukey=" + ukey;
    }

    /**
     * The captured order makes the dialog buy the chapter it was opened for, even if the reader
     * moves on before paying.
     */
    private void showPayDialog(final int order, String price, String userBookMoney) {
        PayBookCoinDialog payBookCoinDialog = new PayBookCoinDialog(this, new PayBookCoinDialog.OnListener() {
            @Override
            public void onPay() {
                buySection(order);
            }
        });
        payBookCoinDialog.setTotalTxt("余额：" + userBookMoney + "书币");
        payBookCoinDialog.setNeadTxt("本章需要：" + price + "书币");
        payBookCoinDialog.setTv_pay("购买");
        payBookCoinDialog.show();
    }

    /**
     * 购买章节，成功后重新加载该章
     */
    private void buySection(final int order) {
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        String url = BASE_URL + "buySection" + "&bookID=" + bookId + "&sectionOrder=" + order + "&uid=" + uid + "&ukey=" + ukey;
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    LogUtils.i("buySection---------", dataJson.toString());
                    if (dataJson.optInt("code") == 0) {
                        // After a purchase the chapter is requested from the server again, not
                        // from the cache, so the code-0 reply shows it and saves it.
                        getSectionContent(order);
                    } else {
                        // The server's msg is shown as it is, even when it is empty.
                        ToastUtils.showShortToast(ReadActivity.this, dataJson.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(error.getMessage() + "", "");
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * 目录，和书籍章节列表页同一个接口（正序）
     */
    private void getBookChapter() {
        if (bookId == -1) {
            return;
        }
        String uid = sp.getString("uid", "");
        String ukey = sp.getString("ukey", "");
        // Only page 0 is requested, so the table of contents holds just what that page returns.
        String url = BASE_URL + "appGetBookSectionList" + "&page=" + 0 + "&bookID=" + bookId + "&uid=" + uid + "&ukey=" + ukey + "&sort=" + 0;
        RequestQueue mQueue = App.getHttpQueue();
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    LogUtils.i("appGetBookSectionList---------", dataJson.toString());
                    if (dataJson.optInt("code") == 0) {
                        // getSectionContent also writes this field, so whichever reply arrives
                        // last sets the count.
                        sectionCount = dataJson.optInt("sectionCount");
                        // The list is only cleared on success; a failed reply keeps the previous
                        // table of contents.
                        bookChapterInfos.clear();
                        JSONArray jsonArray = dataJson.optJSONArray("sectionList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // If an element is not an object, getJSONObject throws: the list
                                // stays partly filled and the adapter is not notified.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                BookChapterInfo bookChapterInfo = new BookChapterInfo();
                                bookChapterInfo.setSectionIsFree(jsonObject.optInt("sectionIsFree"));
                                bookChapterInfo.setSectionOrder(jsonObject.optInt("sectionOrder"));
                                bookChapterInfo.setSectionName(jsonObject.optString("sectionName"));
                                bookChapterInfo.setSectionUpTime(jsonObject.optString("sectionUpTime"));
                                bookChapterInfos.add(bookChapterInfo);
                            }
                        }
                        bookChapterAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(error.getMessage() + "", "");
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * 用保存的发音人朗读当前章节，引擎里没有这个发音人时用默认发音人
     */
    private void speakChapter() {
        // Nothing is spoken before a chapter has loaded or while a locked chapter is shown.
        if (tts == null || chapterText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String code = sp.getString("voice", "");
            Voice voice = null;
            Set<Voice> voices = tts.getVoices();
            if (voices != null) {
                for (Voice v : voices) {
                    // Voices are matched by name, because the name is the code saved in
                    // preferences.
                    if (code.equals(v.getName())) {
                        voice = v;
                        break;
                    }
                }
            }
            if (voice == null) {
                voice = tts.getDefaultVoice();
            }
            if (voice != null) {
                tts.setVoice(voice);
            }
            // QUEUE_FLUSH drops anything still being spoken, so a new chapter replaces the old one
            // instead of queuing after it.
            tts.speak(chapterText, TextToSpeech.QUEUE_FLUSH, null, "chapter");
        } else {
            // Before API 21, the older speak overload is used with the engine's current voice.
            tts.speak(chapterText, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);       // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.stop();
            // The engine is stopped and then shut down to release it when the screen closes.
            tts.shutdown();
        }
    }

    @Override
    public void onClick(View v) {
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_tittle_back:
                    finish();
                    break;
                case R.id.tv_tittle_right://目录
                    // The table of contents and the voice list are exclusive: opening either one
                    // hides the other.
                    rvReadVoice.setVisibility(View.GONE);
                    if (lvReadChapter.getVisibility() == View.VISIBLE) {
                        lvReadChapter.setVisibility(View.GONE);
                    } else {
                        lvReadChapter.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.tv_read_voice://朗读
                    lvReadChapter.setVisibility(View.GONE);
                    if (rvReadVoice.getVisibility() == View.VISIBLE) {
                        rvReadVoice.setVisibility(View.GONE);
                    } else {
                        rvReadVoice.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.tv_read_previous:
                    // Order 1 counts as the first chapter, and the initial 0 before any reply is
                    // also refused.
                    if (sectionOrder <= 1) {
                        ToastUtils.showShortToast(this, "已经是第一章了");
                    } else {
                        loadChapter(sectionOrder - 1);
                    }
                    break;
                case R.id.tv_read_next:
                    // An unknown count (0) always allows next, and the server's code 3 handles
                    // going past the end. With a count of 20, order 20 shows the toast, while
                    // order 19 loads chapter 20.
                    if (sectionCount > 0 && sectionOrder >= sectionCount) {
                        ToastUtils.showShortToast(this, "已经是最后一章了");
                    } else {
                        loadChapter(sectionOrder + 1);
                    }
                    break;
            }
        }
    }
}
