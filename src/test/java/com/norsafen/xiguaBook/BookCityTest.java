/*
 * Robolectric tests of the book-city side of the app against the backend replacement: the home
 * page's banner, sections and entry links, the category and ranking tabs, and the book list screen
 * with its paging and refresh. Each test opens MainHomeActivity on a bottom tab or starts
 * BookListActivity directly. It then drives the screen through click(), tab helpers and touch
 * events, which settle pending Volley requests. Results are checked through item texts and the
 * Intents recorded by Robolectric. Network loss is simulated with offline(), usually after a first
 * successful load, so that only a later reload fails.
 */
package com.norsafen.xiguaBook;

import static com.norsafen.xiguaBook.ShelfTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norsafen.xiguaBook.readNative.activity.BookDetailActivity;
import com.norsafen.xiguaBook.readNative.activity.BookListActivity;
import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BookCityTest extends AppTest {

    /**
     * Joins, with commas, the text of view id from the item view at every adapter position; items
     * whose layout lacks that id are skipped, so a list holding rows A, B and C gives "A,B,C".
     */
    static String names(RecyclerView rv, int id) {
        StringBuilder s = new StringBuilder();
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A position with no laid-out holder makes findViewHolderForAdapterPosition return
            // null and this line throw, so the list must be laid out in full first.
            View v = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (v != null) {
                // The comma goes only before the second and later entries.
                s.append(s.length() > 0 ? "," : "").append(((TextView) v).getText());
            }
        }
        return s.toString();
    }

    /**
     * Consumes the next activity start recorded by Robolectric and fails unless it targets type;
     * each call takes one start, so checks must follow the click order.
     */
    static Intent opened(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Clicks an entry and checks that BookListActivity was opened with these bookType and sex
     * extras; an expected sex of -1 means the extra must be absent, since -1 is the getIntExtra
     * default.
     */
    static void bookList(Activity a, int id, int type, int sex) {
        click(a, id);
        Intent next = opened(BookListActivity.class);
        assertEquals(type, next.getIntExtra("bookType", -1));
        assertEquals(sex, next.getIntExtra("sex", -1));
    }

    /**
     * The TabLayout's first child is the strip holding one view per tab, so getChildAt(index) on
     * it is the tab to click.
     */
    static void innerTab(Activity a, int index) {
        TabLayout tl = (TabLayout) a.findViewById(R.id.tl_book_city_top);
        click(((ViewGroup) tl.getChildAt(0)).getChildAt(index));
    }

    @Test
    public void homeShowsTheIndexSectionsAndOpensLists() {
        // Bottom tab 1 is the book city (the tab titles read shelf, city, recommend, mine).
        MainHomeActivity a = home(1);
        ViewGroup banner = (ViewGroup) a.findViewById(R.id.cb_bookstore_home);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The banner's ViewPager holds four pages, and the first page's image leads to book 101.
        assertEquals(4, pages.getAdapter().getCount());
        click(pages.getChildAt(0).findViewById(R.id.iv_banner_book_img));
        assertEquals(101, opened(BookDetailActivity.class).getIntExtra("bookId", 0));
        TextSwitcher today = (TextSwitcher) a.findViewById(R.id.v_tv_today_recommend);
        // The switcher's current view shows the first recommendation line, and tapping the
        // switcher opens that book.
        assertEquals("断剑一出，青云震动", ((TextView) today.getCurrentView()).getText().toString());
        click(today);
        assertEquals(101, opened(BookDetailActivity.class).getIntExtra("bookId", 0));
        // Each section lists its seeded books in the order the backend returns them.
        assertEquals("凤栖梧桐,晚风知我意,青丘狐梦", names(list(a, R.id.rv_bookstore_home_women_hot), R.id.tv_book_name_type_one));
        assertEquals("剑断青云,都市之巅,天机录", names(list(a, R.id.rv_bookstore_home_men_hot), R.id.tv_book_name_type_one));
        assertEquals("剑断青云,星海归途,凤栖梧桐,长歌行,雾城谜案", names(list(a, R.id.rv_bookstore_home_recommend), R.id.tv_book_name_type_two));
        assertEquals("都市之巅,江湖夜雨,凤栖梧桐,长歌行", names(list(a, R.id.rv_bookstore_home_finish_book), R.id.tv_book_name_type_one));
        assertEquals("剑断青云,星海归途,晚风知我意,青丘狐梦", names(list(a, R.id.rv_bookstore_home_serial_book), R.id.tv_book_name_type_one));
        assertEquals("少年游,云端之上", names(list(a, R.id.rv_bookstore_home_free_book), R.id.tv_book_name_type_two));
        RecyclerView rank = list(a, R.id.rv_bookstore_home_today_racking);
        assertEquals("凤栖梧桐,剑断青云,晚风知我意,都市之巅,天机录,雾城谜案", names(rank, R.id.tv_bookstore_today_recommend_book_name));
        // Ranking positions are numbered from 1, one per row, six rows here.
        assertEquals("1,2,3,4,5,6", names(rank, R.id.tv_position));

        // Each entry passes its own bookType; only the women's and men's "more" links set sex, to
        // 2 and 1.
        bookList(a, R.id.tv_bookstore_book_new, 1, -1);
        bookList(a, R.id.tv_bookstore_book_finish, 2, -1);
        bookList(a, R.id.tv_bookstore_book_hot, 3, -1);
        bookList(a, R.id.tv_bookstore_book_free, 5, -1);
        bookList(a, R.id.tv_bookstore_book_short, 10, -1);
        bookList(a, R.id.tv_bookstore_women_hot_more, 11, 2);
        bookList(a, R.id.tv_bookstore_men_hot_more, 12, 1);
        bookList(a, R.id.tv_bookstore_home_finish_book_more, 13, -1);
        bookList(a, R.id.tv_bookstore_home_serial_book_more, 14, -1);

        // The row at adapter position 1 of the free list opens book 204.
        click(row(list(a, R.id.rv_bookstore_home_free_book), 1));
        assertEquals(204, opened(BookDetailActivity.class).getIntExtra("bookId", 0));
    }

    /**
     * Same strip lookup as innerTab, on the main screen's bottom tabs: index 0 is the shelf, 1 the
     * book city.
     */
    static void outerTab(Activity a, int index) {
        TabLayout bottom = (TabLayout) a.findViewById(R.id.tl_home);
        click(((ViewGroup) bottom.getChildAt(0)).getChildAt(index));
    }

    /** Lets the screen draw a frame, as it would before the user can tap again. */
    static void frame() {
        // Advances the main looper 100 ms and runs the tasks due by then, without waiting for
        // in-flight requests as settle() does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void homeShownAgainWithTheNetworkDownEmptiesItsSectionsAndSaysSo() {
        MainHomeActivity a = home(1);
        RecyclerView women = list(a, R.id.rv_bookstore_home_women_hot);
        assertEquals(3, women.getChildCount());
        outerTab(a, 0);
        // Going offline only after leaving the tab means the first load succeeds and only the
        // reload on return fails.
        offline();
        outerTab(a, 1);
        frame();
        // The failed reload empties the list instead of keeping the three earlier rows.
        assertEquals(0, women.getChildCount());
        // The most recent dialog is no longer showing once the load has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获取书城内容失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homePreparedBesideTheCategoriesStaysHidden() {
        MainHomeActivity a = home(1);
        // the ranking tab drops the home page's view; the categories tab builds it again beside them
        ViewPager pages = (ViewPager) a.findViewById(R.id.vp_tl_book_city);
        // Jumping straight to the ranking tab, two pages away, without smooth scrolling.
        pages.setCurrentItem(2, false);
        settle();
        pages.setCurrentItem(1, false);
        settle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<container id>:<position>", so
        // these lookups find the city fragment and its first inner page.
        Fragment city = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager_home + ":1");
        Fragment page = city.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_tl_book_city + ":0");
        assertNotNull(page.getView());
        // The rebuilt home page has a view but is not marked visible to the user.
        assertFalse(page.getUserVisibleHint());
    }

    @Test
    public void categoryReachedFromTheShelfTabSwapsChannels() {
        MainHomeActivity a = home(0);
        TabLayout bottom = (TabLayout) a.findViewById(R.id.tl_home);
        // Same as outerTab(a, 1), reaching the book city from the shelf tab.
        click(((ViewGroup) bottom.getChildAt(0)).getChildAt(1));
        innerTab(a, 1);
        // The category tab opens on the women's channel; the men's button swaps the name and the
        // category list.
        assertEquals("女生频道", text(a, R.id.tv_bookstore_book_category_name));
        assertEquals("古言,现言,仙侠,悬疑", names(list(a, R.id.rv_bookstore_category), R.id.tv_bookstore_category_name));
        click(a, R.id.tv_bookstore_book_category_men);
        assertEquals("男生频道", text(a, R.id.tv_bookstore_book_category_name));
        RecyclerView rv = list(a, R.id.rv_bookstore_category);
        assertEquals("玄幻,都市,武侠,科幻", names(rv, R.id.tv_bookstore_category_name));
        // The second men's category opens its book list with bookType 15, its own title and
        // categoryId 2.
        click(row(rv, 1));
        Intent next = opened(BookListActivity.class);
        assertEquals(15, next.getIntExtra("bookType", 0));
        assertEquals("都市", next.getStringExtra("title"));
        assertEquals(2, next.getIntExtra("categoryId", 0));
    }

    @Test
    public void rankingListsNumberedWithMoreLinks() {
        MainHomeActivity a = home(1);
        innerTab(a, 2);
        RecyclerView women = list(a, R.id.rv_bookstore_women_ranking);
        assertEquals("凤栖梧桐,晚风知我意,青丘狐梦", names(women, R.id.tv_book_name_type_two));
        assertEquals("1,2,3", names(women, R.id.tv_ranking_number));
        assertEquals("剑断青云,都市之巅,天机录", names(list(a, R.id.rv_bookstore_men_ranking), R.id.tv_book_name_type_two));
        // On the ranking tab the women's "more" sends sex 0, not 2 as the women's hot "more" on
        // the home page does.
        bookList(a, R.id.tv_bookstore_women_ranking_more, 16, 0);
        bookList(a, R.id.tv_bookstore_men_ranking_more, 16, 1);
    }

    @Test
    public void rankingLeftWhileLoadingThenShownAgainWithTheNetworkDown() {
        MainHomeActivity a = home(1);
        // left again before its list comes: the answer finds the view gone
        TabLayout tl = (TabLayout) a.findViewById(R.id.tl_book_city_top);
        ((ViewGroup) tl.getChildAt(0)).getChildAt(2).performClick();
        ((ViewGroup) tl.getChildAt(0)).getChildAt(0).performClick();
        // Lets the late ranking answer arrive while its view is gone; the test then checks that
        // the screen still loads when shown again.
        settle();
        innerTab(a, 2);
        RecyclerView women = list(a, R.id.rv_bookstore_women_ranking);
        // Three rows after returning: the earlier stray answer did no harm.
        assertEquals(3, women.getChildCount());
        // shown again, it reloads; the failed reload leaves no stale row to tap
        innerTab(a, 1);
        offline();
        innerTab(a, 2);
        frame();
        assertEquals(0, women.getChildCount());
    }

    /**
     * Starts BookListActivity with these extras and a fixed title; the screen's title comes from
     * bookType, except type 15, which shows the passed title.
     */
    static BookListActivity books(int type, int sex, int categoryId) {
        return start(BookListActivity.class, new Intent(app(), BookListActivity.class)
                .putExtra("bookType", type).putExtra("sex", sex).putExtra("categoryId", categoryId).putExtra("title", "古言"));
    }

    @Test
    public void everyBookTypeListsItsBooks() {
        // Columns: bookType, sex, expected title, book name at adapter position 1, expected book
        // count; type 15 expects the passed title "古言" because it is the one type that shows it.
        Object[][] cases = {{1, 0, "最新", "云端之上", 4}, {2, 0, "完本", "都市之巅", 7}, {3, 0, "热门", "凤栖梧桐", 6},
                {5, 0, "免费", "少年游", 2}, {10, 0, "短篇", "江湖夜雨", 4}, {11, 0, "女生热门", "凤栖梧桐", 3},
                {12, 0, "男生热门", "剑断青云", 3}, {13, 0, "完结精选", "都市之巅", 4}, {14, 0, "连载精选", "剑断青云", 4},
                {15, 0, "古言", "凤栖梧桐", 2}, {16, 0, "女生榜单", "凤栖梧桐", 6}, {16, 1, "男生榜单", "剑断青云", 6}};
        for (Object[] c : cases) {
            // categoryId is always 11 here; only type 15 depends on it.
            BookListActivity a = books((Integer) c[0], (Integer) c[1], 11);
            RecyclerView rv = list(a, R.id.rl_book_list);
            assertEquals(c[2], text(a, R.id.tv_tittle_name));
            assertEquals(c[3], text(row(rv, 1), R.id.tv_book_name_type_two));
            // The adapter holds one item more than the books, so for {2, 0, ..., 7} the item count
            // must be 8; the message "type/sex" names the failing case.
            assertEquals(c[0] + "/" + c[1], c[4], rv.getAdapter().getItemCount() - 1);
        }
    }

    @Test
    public void bookListPagesRefreshesAndOpens() {
        // Edits the backend replacement's state in place before the screen loads: nine copies of
        // the first book with ids 300 to 308 and a createTime that grows with i (the day digit is
        // i+1, one digit since i stops at 8).
        JsonArray all = server.state().getAsJsonArray("books");
        for (int i = 0; i < 9; i++) {
            JsonObject copy = all.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("bookID", 300 + i);
            copy.addProperty("bookName", "新书" + i);
            copy.addProperty("createTime", "2023-01-0" + (i + 1) + " 00:00:00");
            all.add(copy);
        }
        BookListActivity a = books(1, 0, 0);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rl_book_list);
        // Type 1 listed 4 books; with the 9 copies there are 13, and the first load shows 11
        // items, i.e. 10 books plus the extra item.
        assertEquals(11, rv.getAdapter().getItemCount());
        // a failed load-more keeps the page, so the next one still brings the second page
        offline();
        // Scrolling far past the end triggers load-more, which fails offline and must leave the
        // list and its page counter unchanged.
        rv.scrollBy(0, 100000);
        settle();
        assertEquals(11, rv.getAdapter().getItemCount());
        online();
        // Scrolls back up a little first, so the second downward scroll is a new move to the end
        // and fires load-more again.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        settle();
        // 13 books plus the extra item: the second page brought the remaining 3.
        assertEquals(14, rv.getAdapter().getItemCount());
        rv = list(a, R.id.rl_book_list);
        // The last row, position 13 of 14, is 新书0.
        assertEquals("新书0", text(row(rv, 13), R.id.tv_book_name_type_two));

        rv.scrollToPosition(0);
        settle();
        long t = SystemClock.uptimeMillis();
        // A drag from y=10 down to y=400 in 20 px steps, starting at the top of the list, pulls to
        // refresh.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        settle();
        // The refresh reloads from page one, so the list is back to 11 items.
        assertEquals(11, rv.getAdapter().getItemCount());

        rv = list(a, R.id.rl_book_list);
        click(row(rv, 2));
        assertEquals(103, opened(BookDetailActivity.class).getIntExtra("bookId", 0));
        // The title bar's right button goes to MainHomeActivity on the shelf tab (intentType 0).
        click(a, R.id.tv_tittle_right);
        assertEquals(0, opened(MainHomeActivity.class).getIntExtra("intentType", -1));
    }
}
