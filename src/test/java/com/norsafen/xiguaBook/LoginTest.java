/*
 * Robolectric tests of logging in and out and of the main screen's tabs. loginWith clears the
 * "info" preferences first, undoing AppTest's login of 1001, so each attempt starts logged out,
 * then types into ActivityLogin and taps the login button. Results are read from those
 * preferences, the recorded next activity, the backend replacement's loginLog and the activities'
 * finishing state. The tab tests open MainHomeActivity on a given intentType and check that the
 * pager page and the selection of each tab view agree.
 */
package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;
import com.norsafen.xiguaBook.readNative.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Login, the main screen's tabs and log out. */
public class LoginTest extends AppTest {

    /**
     * The same "info" file AppTest.login writes; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences info() {
        return app().getSharedPreferences("info", 0);
    }

    private static ActivityLogin loginWith(String account, String password) {
        info().edit().clear().commit();
        ActivityLogin login = start(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        click(login.findViewById(R.id.tv_login));
        return login;
    }

    @Test
    public void loginSavesTheUserAndOpensMain() {
        ActivityLogin login = loginWith("newbie", "654321");
        // The account "newbie" belongs to uid 1002 in the backend's seed.
        assertEquals("1002", info().getString("uid", null));
        assertEquals("k1002", info().getString("ukey", null));
        assertEquals("http://www.novelapi.example/", info().getString("url", null));
        Intent next = nextStarted();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        // The same uid, key and url are passed on to MainHomeActivity as extras.
        assertEquals("1002", next.getStringExtra("uid"));
        assertEquals("k1002", next.getStringExtra("ukey"));
        assertEquals("http://www.novelapi.example/", next.getStringExtra("url"));
        assertTrue(login.isFinishing());
        // The backend logged the login under uid 1002.
        assertEquals("1002", server.state().getAsJsonArray("loginLog").get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void emptyFieldOrWrongPasswordStays() {
        ActivityLogin login = loginWith("reader", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // An empty field is refused on the device: no login request reaches the backend.
        assertEquals(0, server.state().getAsJsonArray("loginLog").size());

        login = loginWith("reader", "654321");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // loginWith cleared the preferences, so a null uid shows that the failed login saved
        // nothing.
        assertNull(info().getString("uid", null));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void intentTypePicksThePageAndATabTapShowsItsPage() {
        // intentType 2 opens the pager on page 2.
        MainHomeActivity main = home(2);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager_home);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_home);
        assertEquals(4, pager.getAdapter().getCount());
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles += ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText();
        }
        assertEquals("书架书城推荐我的", titles);
        assertEquals(2, pager.getCurrentItem());
        assertSelectedIcon(tabs, 2);

        // The custom view's parent is the tab view itself, so clicking it selects tab 3.
        click((View) tabs.getTabAt(3).getCustomView().getParent());
        assertEquals(3, pager.getCurrentItem());
        assertSelectedIcon(tabs, 3);
    }

    @Test
    public void shelfAddCellMovesThePagerToTheBookCity() {
        MainHomeActivity main = home(0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager_home);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView shelf = (RecyclerView) main.findViewById(R.id.rv_bookcase_list);
        // An exact 1080 × 1920 layout gives every shelf cell a holder, the last one included.
        shelf.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shelf.layout(0, 0, 1080, 1920);
        // The add cell is the last adapter position.
        int add = shelf.getAdapter().getItemCount() - 1;
        click(shelf.findViewHolderForAdapterPosition(add).itemView);
        assertEquals(1, pager.getCurrentItem());
        assertSelectedIcon((TabLayout) main.findViewById(R.id.tl_home), 1);
    }

    @Test
    public void logOutClearsTheUserFinishesEverythingAndOpensLogin() {
        MainHomeActivity main = home(0);
        // MainHomeActivity is started first, so the test can check that logging out finishes it
        // too.
        SettingActivity setting = start(SettingActivity.class);

        click(setting.findViewById(R.id.tv_login_out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and keeps user 1001 and the main screen.
        click(dialog.findViewById(R.id.tv_commom_cancel));
        assertFalse(dialog.isShowing());
        assertEquals("1001", info().getString("uid", null));
        assertFalse(main.isFinishing());

        click(setting.findViewById(R.id.tv_login_out));
        // Confirming clears uid and ukey, finishes both screens and opens ActivityLogin.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commom_submit));
        assertNull(info().getString("uid", null));
        assertNull(info().getString("ukey", null));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * For every tab, both the icon's selected state and the TabLayout's own selection must be true
     * at position only.
     */
    private static void assertSelectedIcon(TabLayout tabs, int position) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals("tab " + i, i == position, tab.findViewById(R.id.img_tab).isSelected());
            assertEquals("tab " + i, i == position, tabs.getTabAt(i).isSelected());
        }
    }
}
