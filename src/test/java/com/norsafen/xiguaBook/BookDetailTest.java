/*
 * Robolectric tests of the book detail screen against the backend replacement: the book's fields,
 * the read, catalog and add-to-shelf buttons, and tipping through GiftDialog with and without
 * enough balance. Setup and results go through server.state(), whose users, shelf and giftLog
 * entries the tests edit before opening the screen and read afterwards to see what the app sent.
 * Dialogs are reached through Robolectric's latest-dialog record, so each lookup must come right
 * after the click that opens the dialog.
 */
package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.readNative.activity.BookChapterActivity;
import com.norsafen.xiguaBook.readNative.activity.BookDetailActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeActivity;
import com.norsafen.xiguaBook.readNative.utils.CommomDialog;
import com.norsafen.xiguaBook.readNative.utils.GiftDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class BookDetailTest extends AppTest {

    private static BookDetailActivity open(int bookId) {
        return start(BookDetailActivity.class, new Intent(app(), BookDetailActivity.class).putExtra("bookId", bookId));
    }

    /**
     * Returns the live state object of the user with this uid, so edits to it change what the
     * backend serves; an unknown uid fails with an AssertionError naming it.
     */
    private JsonObject user(String uid) {
        for (JsonElement u : server.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(uid);
    }

    /**
     * Dialog form of text(): looks the id up in the dialog window's decor view.
     */
    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Clicks the tip button and waits for the gift list (over https). */
    private static GiftDialog openGiftDialog(BookDetailActivity activity) {
        // click() settles, so the gift list request has been answered when it returns; the latest
        // dialog must then be the GiftDialog, or the cast fails.
        click(activity, R.id.tv_book_detail_gift);
        GiftDialog dialog = (GiftDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void detailShowsTheBookAndItsButtonsOpenTheirScreens() {
        // 1001 read book 101 to chapter 3 and has since taken it off the shelf
        user("1001").getAsJsonArray("shelf").remove(0);
        BookDetailActivity activity = open(101);

        assertEquals("剑断青云", text(activity, R.id.tv_book_detail_name));
        assertEquals("作者：墨北辰", text(activity, R.id.tv_book_detail_author));
        assertEquals("玄幻", text(activity, R.id.tv_book_detail_category));
        // 12 chapters, shown with the serial status.
        assertEquals("连载 共12章", text(activity, R.id.tv_book_detail_state));
        assertTrue(text(activity, R.id.tv_book_detail_intro).startsWith("少年林风捡到半截断剑"));
        // The read button offers to continue because the user has reading progress on this book.
        assertEquals("继续阅读", text(activity, R.id.tv_book_detail_read));

        click(activity, R.id.tv_book_detail_read);
        Intent read = nextStarted();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101, read.getIntExtra("bookId", -1));
        // bookSelection carries the chapter reached, 3, so reading resumes there.
        assertEquals(3, read.getIntExtra("bookSelection", -1));

        click(activity, R.id.tv_book_detail_catalog);
        Intent chapters = nextStarted();
        assertEquals(BookChapterActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals(101, chapters.getIntExtra("bookId", -1));

        assertEquals("加入书架", text(activity, R.id.tv_book_detail_add_shelf));
        // The add sends the book to the backend; after that the button is disabled and its text
        // changes.
        click(activity, R.id.tv_book_detail_add_shelf);
        assertEquals("已在书架", text(activity, R.id.tv_book_detail_add_shelf));
        assertFalse(activity.findViewById(R.id.tv_book_detail_add_shelf).isEnabled());
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        // The shelf entry removed above is back at index 0.
        assertEquals(101, user("1001").getAsJsonArray("shelf").get(0).getAsJsonObject().get("bookID").getAsInt());
    }

    @Test
    public void tipSpendsCountTimesValueAndShowsInTheDetail() {
        BookDetailActivity activity = open(102);
        RecyclerView tips = (RecyclerView) activity.findViewById(R.id.rv_book_detail_gift);
        // Book 102 starts with no tips.
        assertEquals(0, tips.getAdapter().getItemCount());

        GiftDialog dialog = openGiftDialog(activity);
        // User 1001 starts with a balance of 500.
        assertEquals("500", text(dialog, R.id.tv_balance));
        RecyclerView gifts = (RecyclerView) dialog.findViewById(R.id.rv_gift_list);
        assertEquals(4, gifts.getAdapter().getItemCount());
        click(row(gifts, 1)); // 咖啡, 200
        // Selecting a gift moves the check mark to its row alone.
        assertEquals(View.GONE, row(gifts, 0).findViewById(R.id.tv_check).getVisibility());
        assertEquals(View.VISIBLE, row(gifts, 1).findViewById(R.id.tv_check).getVisibility());
        assertEquals("200", text(dialog, R.id.tv_need_pay));
        click(dialog.findViewById(R.id.tv_plus));
        assertEquals("2", text(dialog, R.id.tv_gift_num));
        // The amount due is count times value: 2 × 200 = 400.
        assertEquals("400", text(dialog, R.id.tv_need_pay));
        click(dialog.findViewById(R.id.tv_reward));

        assertFalse(dialog.isShowing());
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // Balance after the tip: 500 − 400 = 100.
        assertEquals(100, user("1001").get("bookMoney").getAsInt());
        // The new tip appears in the detail's tip list without reopening the screen.
        assertEquals(1, tips.getAdapter().getItemCount());
        View tip = row(tips, 0);
        assertEquals("书虫小王", text(tip, R.id.tv_gift_person_name));
        assertEquals("打赏了2个咖啡", text(tip, R.id.tv_gift_content));

        GiftDialog again = openGiftDialog(activity);
        // Reopening the dialog shows the balance after the spend.
        assertEquals("100", text(again, R.id.tv_balance));
    }

    @Test
    public void shortBalanceSendsNoGiftAndOffersRecharge() {
        // User 1002 has a balance of 5, less than the gift the reward button would send.
        login("1002", "k1002");
        BookDetailActivity activity = open(102);
        GiftDialog dialog = openGiftDialog(activity);
        assertEquals("5", text(dialog, R.id.tv_balance));
        click(dialog.findViewById(R.id.tv_reward));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof CommomDialog);
        assertEquals("余额不足，马上充值", text(prompt, R.id.tv_commom_content));
        // giftLog still has 2 entries and the balance is still 5: no gift was sent.
        assertEquals(2, server.state().getAsJsonArray("giftLog").size());
        assertEquals(5, user("1002").get("bookMoney").getAsInt());

        // Confirming the prompt closes it and opens RechargeActivity.
        click(prompt.findViewById(R.id.tv_commom_submit));
        assertFalse(prompt.isShowing());
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
