package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.readNative.activity.BuyRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.ConsumeRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.ContinueReadingActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.SingleBuyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The record screens of the "me" tab: a page of the server's logs, load more to the end, and "no record". */
public class RecordsTest extends AppTest {

    /**
     * Lays the list out at 1080x1920 so that rows get bound and row() can reach them.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = (RecyclerView) activity.findViewById(id);
        layout(rv, 1920);
        return rv;
    }

    /**
     * An exact measure and layout give the list a size. Without one it binds no rows.
     */
    private static void layout(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
    }

    /** Scrolls to the last row on a screen too short for the list, which asks for the next page. */
    private static void scrollToEnd(RecyclerView rv) {
        // A 1 px tall list is shorter than its rows, so scrolling by a large amount reaches the
        // last row.
        layout(rv, 1);
        rv.scrollBy(0, 100000);
        settle();
    }

    private static void loadMore(RecyclerView rv) {
        // Cleared so that the toast checked comes from this scroll and not an earlier one.
        ShadowToast.reset();
        scrollToEnd(rv);
        assertEquals("没有更多了~", ShadowToast.getTextOfLatestToast());
    }

    /** Asks for the next page with no network, then again with it back: the page that failed is asked again. */
    private static void loadMoreAfterAFailure(RecyclerView rv) {
        // The first request for the next page fails offline.
        offline();
        scrollToEnd(rv);
        online();
        // Without scrolling back up, staying at the end would not ask for the page again.
        rv.scrollBy(0, -100000); // back up, so that reaching the end again asks for more
        scrollToEnd(rv);
    }

    /** Adds an entry, given as lenient JSON, to a log of the server. */
    private void log(String name, String entry) {
        // The lenient parser accepts the single quotes and unquoted keys used below.
        server.state().getAsJsonArray(name).add(JsonParser.parseString(entry));
    }

    @Test
    public void continueReadingListsTheLatestReadsAndOpensTheReader() {
        ActivityController<ContinueReadingActivity> controller = Robolectric.buildActivity(ContinueReadingActivity.class).setup();
        settle();
        ContinueReadingActivity activity = controller.get();
        RecyclerView rv = list(activity, R.id.rv_continue_read);
        // User 1001 has three reads. The newest, book 101 at chapter 3, comes first.
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("剑断青云", text(first, R.id.tv_continue_read_book_name));
        assertEquals("第3章 第三章 外门试炼", text(first, R.id.tv_continue_read_book_chapter));
        assertEquals("晚风知我意", text(row(rv, 1), R.id.tv_continue_read_book_name));
        click(first);
        Intent read = nextStarted();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // bookSelection is the chapter read last, so the reader resumes there.
        assertEquals(101, read.getIntExtra("bookId", 0));
        assertEquals(3, read.getIntExtra("bookSelection", 0));

        // back from the reader the list reloads: while it is empty, no old row is left to tap
        controller.pause().stop().restart().resume();
        assertNull(rv.findViewHolderForAdapterPosition(0));
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void consumeRecordPagesToTheEnd() {
        ConsumeRecordActivity activity = start(ConsumeRecordActivity.class);
        RecyclerView rv = list(activity, R.id.rl_consume_record);
        assertEquals(4, rv.getAdapter().getItemCount());
        View first = row(rv, 1);
        assertEquals("购买 剑断青云", text(first, R.id.tv_consume_record_book_name));
        assertEquals("第3章 第三章 外门试炼", text(first, R.id.tv_consume_record_book_chapter));
        assertEquals("- 10书币", text(first, R.id.tv_consume_record_money));
        assertEquals("- 60书币", text(row(rv, 3), R.id.tv_consume_record_money));
        // older purchases make a second page: a load-more that fails with no network asks for it again
        for (int order = 4; order <= 11; order++) {
            log("consumeLog", "{uid:'1001',bookID:101,sectionOrder:" + order + ",spendNum:10,spendTime:'2024-04-01 10:00:00'}");
        }
        loadMoreAfterAFailure(rv);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("第4章 第四章 雾林妖狼", text(row(rv, 4), R.id.tv_consume_record_book_chapter));
        loadMore(rv);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_record).getVisibility());
    }

    @Test
    public void buyRecordPagesToTheEndAndOpensOneBooksConsumeRecord() {
        ActivityController<BuyRecordActivity> controller = Robolectric.buildActivity(BuyRecordActivity.class).setup();
        settle();
        BuyRecordActivity activity = controller.get();
        RecyclerView rv = list(activity, R.id.rl_buy_record);
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, 1);
        assertEquals("购买剑断青云", text(first, R.id.tv_buy_record_book_name));
        assertEquals("已购买2章", text(first, R.id.tv_buy_record_book_chapter));
        assertEquals("已购买5章", text(row(rv, 2), R.id.tv_buy_record_book_chapter));
        click(first.findViewById(R.id.tv_buy_record));
        Intent perBook = nextStarted();
        assertEquals(ConsumeRecordActivity.class.getName(), perBook.getComponent().getClassName());
        // Everything fits on one page, so load-more reports the end and adds no row.
        loadMore(rv);
        assertEquals(3, rv.getAdapter().getItemCount());

        // The intent from a book's row opens the consume record for that book only.
        ConsumeRecordActivity book = start(ConsumeRecordActivity.class, perBook);
        RecyclerView bookRows = list(book, R.id.rl_consume_record);
        assertEquals(3, bookRows.getAdapter().getItemCount());
        assertEquals("第2章 第二章 青云山门", text(row(bookRows, 2), R.id.tv_consume_record_book_chapter));

        // back from that book's record the list reloads: while it is empty, no old row is left to tap
        controller.pause().stop().restart().resume();
        assertNull(rv.findViewHolderForAdapterPosition(1));
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());

        // older purchases make a second page: a load-more that fails with no network asks for it again
        for (int id : new int[] {102, 103, 104, 105, 201, 202, 203, 204, 205}) {
            log("consumeLog", "{uid:'1001',bookID:" + id + ",sectionOrder:2,spendNum:10,spendTime:'2024-04-01 10:00:00'}");
        }
        loadMoreAfterAFailure(rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("购买都市之巅", text(row(rv, 3), R.id.tv_buy_record_book_name));
    }

    @Test
    public void rechargeRecordShowsBothTypesAndPagesToTheEnd() {
        RechargeRecordActivity activity = start(RechargeRecordActivity.class);
        RecyclerView rv = list(activity, R.id.rl_recharge_record);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("充值满49元送书币", text(row(rv, 1), R.id.tv_recharge_record_money));
        assertEquals("+590 书币", text(row(rv, 1), R.id.tv_recharge_record_book_money).trim());
        assertEquals("充值30元", text(row(rv, 2), R.id.tv_recharge_record_money));
        // older recharges make a second page: a load-more that fails with no network asks for it again
        for (int money = 1; money <= 9; money++) {
            // type 1 entries give 10 coins per unit of money: 5 gives 50.
            log("rechargeLog", "{uid:'1001',type:1,rechargeMoney:" + money + ",bookCoin:" + money * 10
                    + ",rechargeTime:'2024-04-01 10:00:00'}");
        }
        loadMoreAfterAFailure(rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("充值1元", text(row(rv, 3), R.id.tv_recharge_record_money));
        loadMore(rv);
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void singleBuyListsTheWholeBookPurchaseAndPagesToTheEnd() {
        SingleBuyActivity activity = start(SingleBuyActivity.class);
        RecyclerView rv = list(activity, R.id.rl_single_buy);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("购买 天机录", text(row(rv, 1), R.id.tv_single_buy_book_name));
        assertEquals("花费60书币", text(row(rv, 1), R.id.tv_single_buy_money));
        loadMore(rv);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void aUserWithoutRecordsSeesNoRecord() {
        login("1002", "k1002");
        Class<?>[] screens = {ConsumeRecordActivity.class, BuyRecordActivity.class, RechargeRecordActivity.class,
                SingleBuyActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<Activity>) screen);
            // The message names the screen whose "no record" view is missing.
            assertEquals(screen.getSimpleName(), View.VISIBLE, activity.findViewById(R.id.ll_no_record).getVisibility());
        }
        ContinueReadingActivity reads = start(ContinueReadingActivity.class);
        assertEquals(0, list(reads, R.id.rv_continue_read).getAdapter().getItemCount());
        // Empty lists show no "no more" toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // a purchase made while the bought books are away shows, without "no record", once they are back
        ActivityController<BuyRecordActivity> bought = Robolectric.buildActivity(BuyRecordActivity.class).setup();
        settle();
        log("consumeLog", "{uid:'1002',bookID:102,sectionOrder:2,spendNum:10,spendTime:'2024-05-12 09:00:00'}");
        bought.pause().resume();
        settle();
        assertEquals(View.GONE, bought.get().findViewById(R.id.ll_no_record).getVisibility());
        assertEquals("购买都市之巅", text(row(list(bought.get(), R.id.rl_buy_record), 1), R.id.tv_buy_record_book_name));
    }
}
