/*
 * Exercises the novel reader against the fake server. It covers chapter paging and the shelf
 * bookmark, buying paid chapters through PayBookCoinDialog or automatically, the chapter
 * catalogue, text-to-speech voices, and the per-user chapter cache on disk. The helpers look
 * chapters, users, shelf marks and log entries up in the server's JSON, so expected text comes
 * from the seeded data rather than literals. PayBookCoinDialog.mflag is static and turns on
 * automatic buying. It outlives any one activity, so it is cleared after every test.
 */
package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.read.novel.StringTotxt;
import com.norsafen.xiguaBook.read.novel.dialog.PayBookCoinDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

public class ReadTest extends AppTest {

    /**
     * Without this reset, a test that ticked auto-buy would make later tests buy paid chapters
     * with no dialog shown.
     */
    @After
    public void resetAutoBuy() {
        PayBookCoinDialog.mflag = false;
    }

    /**
     * A selection of 0 opens chapter 1, and any other value is the 1-based chapter order. For
     * example, (101, 0) shows chapter one and (105, 4) shows chapter four.
     */
    private static ReadActivity read(int bookId, int selection) {
        Intent intent = new Intent(app(), ReadActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookSelection", selection);
        return start(ReadActivity.class, intent);
    }

    /**
     * A linear scan comparing the uid as a string. It returns null when no user matches, so
     * callers chaining a get would then throw a NullPointerException.
     */
    private JsonObject user(String uid) {
        for (JsonElement u : server.state().getAsJsonArray("users")) {
            if (uid.equals(u.getAsJsonObject().get("uid").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Always reads user 1001's shelf, whoever is logged in, and returns -1 when the book is not on
     * that shelf.
     */
    private int bookMark(int bookId) {
        for (JsonElement e : user("1001").getAsJsonArray("shelf")) {
            if (e.getAsJsonObject().get("bookID").getAsInt() == bookId) {
                return e.getAsJsonObject().get("bookMark").getAsInt();
            }
        }
        return -1;
    }

    /**
     * The newest entry is the last element. An empty log makes get(-1) throw instead of returning
     * null.
     */
    private JsonObject lastOf(String log) {
        JsonArray a = server.state().getAsJsonArray(log);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /**
     * Chapter orders are 1-based, so order 1 is index 0. The method returns null when the book id
     * is not found.
     */
    private JsonObject chapter(int bookId, int order) {
        for (JsonElement b : server.state().getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("bookID").getAsInt() == bookId) {
                return b.getAsJsonObject().getAsJsonArray("chapters").get(order - 1).getAsJsonObject();
            }
        }
        return null;
    }

    private String content(int bookId, int order) {
        return chapter(bookId, order).get("content").getAsString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void readsFirstChapterThenNextAndPreviousMovingTheBookmark() {
        // Opening a chapter does more than show it: it sets the bookmark to that order and appends
        // a readLog entry.
        ReadActivity read = read(101, 0);
        assertEquals("第一章 断剑", text(read, R.id.tv_tittle_name));
        assertEquals(content(101, 1), text(read, R.id.tv_read_content));
        assertEquals(1, bookMark(101));
        assertEquals(101, lastOf("readLog").get("bookID").getAsInt());
        assertEquals(1, lastOf("readLog").get("sectionOrder").getAsInt());

        // At chapter 1, previous only shows the first-chapter toast and leaves the chapter in
        // place.
        click(read, R.id.tv_read_previous);
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast());
        assertEquals("第一章 断剑", text(read, R.id.tv_tittle_name));

        // Next loads chapter 2, moves the bookmark to 2 and logs order 2, while previous below
        // returns to chapter 1's text.
        click(read, R.id.tv_read_next);
        assertEquals("第二章 青云山门", text(read, R.id.tv_tittle_name));
        assertEquals(content(101, 2), text(read, R.id.tv_read_content));
        assertEquals(2, bookMark(101));
        assertEquals(2, lastOf("readLog").get("sectionOrder").getAsInt());

        click(read, R.id.tv_read_previous);
        assertEquals(content(101, 1), text(read, R.id.tv_read_content));

        click(read, R.id.iv_tittle_back);
        assertTrue(read.isFinishing());

        // Chapter 4 is the last one of book 105. Next only shows the last-chapter toast, and the
        // content stays the same.
        ReadActivity last = read(105, 4);
        click(last, R.id.tv_read_next);
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());
        assertEquals(content(105, 4), text(last, R.id.tv_read_content));
    }

    @Test
    public void paidChapterIsBoughtThroughTheDialogOrAutomatically() {
        // User 1002 holds 5 coins, less than the chapter price. Paying shows the
        // insufficient-coins toast, the placeholder text stays, and the balance is untouched.
        login("1002", "k1002");
        ReadActivity poor = read(101, 2);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("余额：5书币", dialogText(refused, R.id.tv_total));
        click(refused.findViewById(R.id.tv_pay));
        assertEquals("书币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("本章为付费章节", text(poor, R.id.tv_read_content));
        assertEquals(5, user("1002").get("bookMoney").getAsInt());

        login("1001", "k1001");
        // Chapter 4 of book 101 is paid, so the reader shows the placeholder and opens the buy
        // dialog with the balance of 500 and the price of 10.
        ReadActivity read = read(101, 4);
        assertEquals("第四章 雾林妖狼", text(read, R.id.tv_tittle_name));
        assertEquals("本章为付费章节", text(read, R.id.tv_read_content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayBookCoinDialog && dialog.isShowing());
        assertEquals("余额：500书币", dialogText(dialog, R.id.tv_total));
        assertEquals("本章需要：10书币", dialogText(dialog, R.id.tv_nead));
        assertEquals("购买", dialogText(dialog, R.id.tv_pay));

        // Tapping iv_pay before buying turns on automatic buying, which the next-chapter step
        // depends on. The purchase takes 500 − 10 = 490 and logs order 4 in consumeLog.
        click(dialog.findViewById(R.id.iv_pay));
        click(dialog.findViewById(R.id.tv_pay));
        assertFalse(dialog.isShowing());
        assertEquals(content(101, 4), text(read, R.id.tv_read_content));
        assertEquals(490, user("1001").get("bookMoney").getAsInt());
        assertEquals(4, lastOf("consumeLog").get("sectionOrder").getAsInt());

        // With automatic buying on, chapter 5 is bought without a new dialog: the latest dialog is
        // still the same instance. The balance goes from 490 to 480, and the bookmark follows to
        // 5.
        click(read, R.id.tv_read_next);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(content(101, 5), text(read, R.id.tv_read_content));
        assertEquals(480, user("1001").get("bookMoney").getAsInt());
        assertEquals(5, bookMark(101));
    }

    @Test
    public void catalogueTapLoadsThatChapter() {
        // The right title button shows the catalogue of 12 chapters. The label of row 10 joins a
        // 1-based index prefix to the chapter title, and that row's marker view is visible on a
        // chapter that turns out to be paid.
        ReadActivity read = read(101, 0);
        click(read, R.id.tv_tittle_right);
        ListView list = (ListView) read.findViewById(R.id.lv_read_chapter);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(12, list.getAdapter().getCount());
        View row = list.getAdapter().getView(10, null, list);
        assertEquals("第11章 第十一章 真相", ((TextView) row.findViewById(R.id.tv_book_chapter_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_book_chapter_free).getVisibility());

        // Item position 10 loads chapter 11, position + 1. settle lets the load finish before the
        // catalogue is checked as hidden.
        list.performItemClick(row, 10, 10);
        settle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("第十一章 真相", text(read, R.id.tv_tittle_name));
        assertEquals("本章为付费章节", text(read, R.id.tv_read_content));
    }

    /** The row that shows a voice's name. */
    private static View voice(RecyclerView voices, String name) {
        // Rows are fetched through row for each adapter position. An AssertionError is thrown when
        // no row carries the name.
        for (int i = 0; i < voices.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(voices, i), R.id.tv_voice_person_name))) {
                return row(voices, i);
            }
        }
        throw new AssertionError("no voice " + name);
    }

    /** The frame drawn around a voice row: red for the checked one. */
    private static int frame(RecyclerView voices, String name) {
        // getCreatedFromResId gives the drawable resource the background was inflated from, so it
        // can be compared with the red and gray frame shapes.
        return shadowOf(voice(voices, name).findViewById(R.id.tv_voice_person_name).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pickedVoiceIsCheckedKeptAndReadsTheChapterAloud() {
        // The voices are registered before the reader starts so its engine can list them. The
        // saved "voice" preference preselects the first voice. onInit is fired by hand with
        // SUCCESS, since the voice list is opened only after initialization.
        ShadowTextToSpeech.addVoice(new Voice("cmn-cn-x-aaa-local", Locale.CHINA, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.<String>emptySet()));
        ShadowTextToSpeech.addVoice(new Voice("cmn-cn-x-bbb-network", Locale.CHINA, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, true, Collections.<String>emptySet()));
        app().getSharedPreferences("info", 0).edit().putString("voice", "cmn-cn-x-aaa-local").commit();
        ReadActivity read = read(101, 0);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        click(read, R.id.tv_read_voice);
        RecyclerView voices = (RecyclerView) read.findViewById(R.id.rv_read_voice);
        assertEquals(View.VISIBLE, voices.getVisibility());
        assertEquals(2, voices.getAdapter().getItemCount());
        assertEquals(R.drawable.shape_red_frame5, frame(voices, "cmn-cn-x-aaa-local"));

        // Picking the second voice swaps the red frame onto it, speaks the current chapter with
        // that voice and stores its name under "voice".
        click(voice(voices, "cmn-cn-x-bbb-network"));
        assertEquals(R.drawable.shape_gray_frame5, frame(voices, "cmn-cn-x-aaa-local"));
        assertEquals(R.drawable.shape_red_frame5, frame(voices, "cmn-cn-x-bbb-network"));
        assertEquals(content(101, 1), shadowOf(tts).getLastSpokenText());
        assertEquals("cmn-cn-x-bbb-network", shadowOf(tts).getCurrentVoice().getName());
        assertEquals("cmn-cn-x-bbb-network", app().getSharedPreferences("info", 0).getString("voice", ""));

        // Moving to the next chapter speaks the new text and keeps the picked voice.
        click(read, R.id.tv_read_next);
        assertEquals(content(101, 2), shadowOf(tts).getLastSpokenText());
        assertEquals("cmn-cn-x-bbb-network", shadowOf(tts).getCurrentVoice().getName());
    }

    @Test
    public void secondOpenReadsTheCachedFileUntilTheCacheIsCleaned() {
        // The text is captured before the server copy changes. Reading writes a cache file at
        // book/<uid>/<bookId>/<order>.txt under the cache directory.
        String first = content(101, 1);
        read(101, 1);
        File cached = new File(app().getCacheDir(), "book/1001/101/1.txt");
        assertTrue(cached.isFile());
        // Moving the bookmark to 3 first lets the next check show that reading chapter 1 from
        // cache still sets the bookmark back to 1.
        read(101, 3);
        assertEquals(3, bookMark(101));

        // After the server text changes, user 1001 still sees the cached text, while user 1002,
        // who has no cache file, gets the new text.
        chapter(101, 1).addProperty("content", "新版正文");
        assertEquals(first, text(read(101, 1), R.id.tv_read_content));
        assertEquals("a cached chapter moves the bookmark too", 1, bookMark(101));
        login("1002", "k1002");
        assertEquals("another user's cache is not read", "新版正文", text(read(101, 1), R.id.tv_read_content));
        login("1001", "k1001");

        // Once cleanCacheFile removes the file, reading chapter 1 fetches the new server text.
        StringTotxt.cleanCacheFile(app());
        assertFalse(cached.exists());
        assertEquals("新版正文", text(read(101, 1), R.id.tv_read_content));
    }
}
