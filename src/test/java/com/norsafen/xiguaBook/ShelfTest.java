/*
 * Drives the bookshelf, search and chapter catalogue screens by clicks against the seeded server
 * state kept by the base class, then checks row texts, started intents, toasts and that server
 * state. Each test starts from a fresh screen. list re-measures and lays out a RecyclerView before
 * its rows are read, and is called again after data changes. Tests that expect an emptied list
 * register an AdapterDataObserver to prove the adapter was notified, not just left with old rows.
 */
package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.readNative.activity.BookChapterActivity;
import com.norsafen.xiguaBook.readNative.activity.BookSearchActivity;
import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;
import com.norsafen.xiguaBook.readNative.constant.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;


public class ShelfTest extends AppTest {

    /**
     * Measures at an exact width of 1080 px with unspecified height, then lays out at the measured
     * height, so the list can grow to fit its rows and they exist as children to read. It must be
     * called again after the data changes, since nothing else runs layout for new rows.
     */
    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    @Test
    public void shelfOpensBooksAndTheCity() {
        MainHomeActivity a = home(0);
        RecyclerView rv = list(a, R.id.rv_bookcase_list);
        // Four items: three books and a last cell that, when tapped at 58, switches the home pager
        // instead of opening a book. Select-all later counts only the three books.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("剑断青云", text(row(rv, 0), R.id.tv_book_name));
        assertEquals("第3章 第三章 外门试炼", text(row(rv, 0), R.id.tv_read_tittle));
        assertEquals("晚风知我意", text(row(rv, 1), R.id.tv_book_name));

        click(row(rv, 0));
        Intent read = nextStarted();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101, read.getIntExtra("bookId", 0));
        // Row 0 shows "第3章", and its read intent carries the same number 3 as bookSelection, with
        // book id 101.
        assertEquals(3, read.getIntExtra("bookSelection", 0));

        click(row(rv, 3));
        // The last shelf cell moves the home pager to page 1, whose women's hot list then holds 3
        // books.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager_home)).getCurrentItem());
        assertEquals(3, list(a, R.id.rv_bookstore_home_women_hot).getAdapter().getItemCount());
    }

    @Test
    public void editDeletesCheckedBooks() {
        MainHomeActivity a = home(0);
        click(a, R.id.iv_person_title_left);
        click(a, R.id.tv_delete_book);
        // Delete with nothing checked must open no dialog.
        assertNull("nothing checked: no dialog", ShadowDialog.getLatestDialog());
        click(a, R.id.tv_edit_all_book);
        click(a, R.id.tv_bookcase_tittle_finish);
        // Select-all, then finish, then edit again: the label is back to "全选", and the single tap
        // at 74 counts 1, so finishing cleared the selection.
        click(a, R.id.iv_person_title_left);
        assertEquals("全选", text(a, R.id.tv_edit_all_book));
        RecyclerView rv = list(a, R.id.rv_bookcase_list);
        click(row(rv, 1));
        assertEquals("删除(1)", text(a, R.id.tv_delete_book));
        click(a, R.id.tv_edit_all_book);
        assertEquals("删除(3)", text(a, R.id.tv_delete_book));
        click(a, R.id.tv_edit_all_book);
        assertEquals("删除(0)", text(a, R.id.tv_delete_book));
        // Trace: checking row 0 gives 1, select-all gives 3, and unchecking row 0 leaves rows 1
        // and 2, so the count is 2. Deleting them leaves only book 101 (row 0) on the server.
        click(row(rv, 0));
        click(a, R.id.tv_edit_all_book);
        click(row(rv, 0));
        assertEquals("删除(2)", text(a, R.id.tv_delete_book));
        click(a, R.id.tv_delete_book);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commom_submit));
        JsonArray shelf = server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("shelf");
        assertEquals(1, shelf.size());
        assertEquals(101, shelf.get(0).getAsJsonObject().get("bookID").getAsInt());
        rv = list(a, R.id.rv_bookcase_list);
        // Two items remain: the kept book and the last cell. Confirming the delete also closes the
        // edit bar.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("剑断青云", text(row(rv, 0), R.id.tv_book_name));
        assertEquals(View.GONE, a.findViewById(R.id.ll_bookcase_edit_bottom).getVisibility());

        click(a, R.id.iv_person_title_left);
        click(a, R.id.tv_edit_all_book);
        // One book is left, so select-all counts 1. The last cell is never counted.
        assertEquals("删除(1)", text(a, R.id.tv_delete_book));
        offline();
        click(a, R.id.tv_delete_book);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commom_submit));
        // With the server unreachable, the confirmed delete ends in the "删除失败" toast.
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedShelfReloadKeepsTheAddCellAndOffersARetry() {
        MainHomeActivity a = home(0);
        final RecyclerView rv = list(a, R.id.rv_bookcase_list);
        // One-element arrays let the anonymous observers set a flag. The |= keeps it true if a
        // later notification arrives with rows again.
        final boolean[] toldEmpty = {false};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                toldEmpty[0] |= rv.getAdapter().getItemCount() == 0;
            }
        });
        offline();
        // An "UPDATE" event on the default EventBus makes the shelf reload. Here the reload fails
        // because the server is offline.
        EventBus.getDefault().post(new MessageEvent("UPDATE"));
        settle();
        assertTrue("the emptied list is told before the answer", toldEmpty[0]);
        // After the failed reload, only the last cell is laid out, and the tv_no_connect view is
        // shown for a retry.
        assertEquals(1, list(a, R.id.rv_bookcase_list).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_connect).getVisibility());
    }

    @Test
    public void failedSearchEmptiesTheOldMatches() {
        BookSearchActivity a = start(BookSearchActivity.class);
        ((EditText) a.findViewById(R.id.edit_search)).setText("青");
        click(a, R.id.iv_book_search);
        RecyclerView found = list(a, R.id.rl_book_list);
        // "青" matches two seeded books, laid out as two rows.
        assertEquals(2, found.getChildCount());
        final boolean[] told = {false};
        found.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        offline();
        ((EditText) a.findViewById(R.id.edit_search)).setText("天");
        click(a, R.id.iv_book_search);
        assertTrue("the emptied list is told, or it keeps stale rows", told[0]);
        // The offline search for "天" must notify the adapter and leave it with 0 items, not the
        // two old matches.
        assertEquals(0, found.getAdapter().getItemCount());
    }

    @Test
    public void searchShowsHotMatchesAndNoneThenBackReloadsTheShelf() {
        MainHomeActivity main = home(0);
        // Removes the second shelf entry on the server, so the reload after going back can be told
        // apart. The shelf then has 3 items, and "天机录" moves up to row 1.
        server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("shelf").remove(1);
        JsonArray categories = server.state().getAsJsonArray("books").get(0).getAsJsonObject().getAsJsonArray("categoryIDs");
        // These category ids are added to the first seeded book before the search screen starts,
        // so its first load sees them.
        categories.add(2);
        categories.add(3);
        categories.add(4);
        BookSearchActivity a = start(BookSearchActivity.class);
        RecyclerView hot = list(a, R.id.rv_book_hot_search);
        assertEquals(10, hot.getAdapter().getItemCount());
        assertEquals("凤栖梧桐", text(row(hot, 0), R.id.tv_hot_search_book_name));

        ((EditText) a.findViewById(R.id.edit_search)).setText("青");
        click(a, R.id.iv_book_search);
        // The count line reads 搜索"<term>"结果,共<n>条. Here n = 2.
        assertEquals("搜索\"青\"结果,共2条", text(a, R.id.tv_search_count));
        RecyclerView found = list(a, R.id.rl_book_list);
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("青丘狐梦", text(row(found, 1), R.id.tv_book_name_type_two));
        // Row 0's tv_book_type_two_finish shows the type label "武侠" and is visible.
        assertEquals("武侠", text(row(found, 0), R.id.tv_book_type_two_finish));
        assertEquals(View.VISIBLE, row(found, 0).findViewById(R.id.tv_book_type_two_finish).getVisibility());

        final boolean[] told = {false};
        found.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        ((EditText) a.findViewById(R.id.edit_search)).setText("无此书");
        click(a, R.id.iv_book_search);
        assertEquals("搜索\"无此书\"结果,共0条", text(a, R.id.tv_search_count));
        assertTrue("the emptied list is told, or it keeps stale rows", told[0]);
        // A search with no match must notify the adapter and leave no rows laid out.
        assertEquals(0, found.getChildCount());

        click(a, R.id.iv_book_search_clean);
        // The clean button restores the "热门搜索" heading, shows the hot list and hides the results.
        assertEquals("热门搜索", text(a, R.id.tv_search_count));
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        click(a, R.id.iv_tittle_back);
        assertTrue(a.isFinishing());
        RecyclerView shelf = list(main, R.id.rv_bookcase_list);
        // Going back finishes the search screen, and the shelf now reflects the server: 3 items,
        // not 4.
        assertEquals(3, shelf.getAdapter().getItemCount());
        assertEquals("天机录", text(row(shelf, 1), R.id.tv_book_name));
    }

    @Test
    public void catalogueLocksSortsAndOpensChapters() {
        BookChapterActivity a = start(BookChapterActivity.class, new Intent(app(), BookChapterActivity.class).putExtra("bookId", 101));
        // For book 101, the header shows the status "连载" and the total of 12 chapters.
        assertEquals("连载 本书共12章", text(a, R.id.tv_book_chapter_count));
        RecyclerView rv = list(a, R.id.rv_book_chapter);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("第1章   第一章断剑", text(row(rv, 0), R.id.tv_book_chapter_name));
        assertEquals("第12章   第十二章青云之巅", text(row(rv, 11), R.id.tv_book_chapter_name));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_book_chapter_free).getVisibility());
        // Chapter 1 hides the iv_book_chapter_free mark and chapter 2 shows it.
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.iv_book_chapter_free).getVisibility());

        click(a, R.id.iv_chapter_sort);
        rv = list(a, R.id.rv_book_chapter);
        assertEquals(12, rv.getAdapter().getItemCount());
        // After sort, the order is reversed: row 0 is chapter 12 and row 11 is chapter 1.
        assertEquals("第12章   第十二章青云之巅", text(row(rv, 0), R.id.tv_book_chapter_name));
        assertEquals("第1章   第一章断剑", text(row(rv, 11), R.id.tv_book_chapter_name));
        click(row(rv, 1));
        Intent read = nextStarted();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101, read.getIntExtra("bookId", 0));
        // In the reversed list of 12, row 1 is chapter 12 − 1 = 11, so the read intent carries
        // bookSelection 11.
        assertEquals(11, read.getIntExtra("bookSelection", 0));
    }

    @Test
    public void catalogueSortTappedTwiceWhileLoadingListsEachChapterOnce() {
        BookChapterActivity a = start(BookChapterActivity.class, new Intent(app(), BookChapterActivity.class).putExtra("bookId", 101));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_book_chapter);
        View sort = a.findViewById(R.id.iv_chapter_sort);
        // Moves the shadow clock one second on and runs due main-looper tasks, so the screen has
        // finished loading before the first tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        sort.performClick();
        // the list is scrolled while it reloads
        rv.scrollBy(0, 2000);
        // the binder takes taps again (its first queued task) before the reload comes back
        shadowOf(Looper.getMainLooper()).runOneTask();
        // A second later on the shadow clock, the second tap lands while the first reload is still
        // pending.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        sort.performClick();
        settle();
        // With both reloads done, each of the 12 chapters is listed once, not 24 rows.
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
