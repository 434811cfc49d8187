/*
 * Drives the activities of the personal area under Robolectric against the fake server held by
 * AppTest, checking both the text on screen and the JSON state the server keeps. The helpers read
 * that state directly: user1001 and onlyOrder reach into the "users" and "orders" arrays, and
 * opens clicks a view and checks which activity the click started. Some tests edit the server
 * state and then open the screen again, because the screens read their values only when they are
 * created. The order matters: edit first, then start the activity.
 */
package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norsafen.xiguaBook.readNative.activity.AboutActivity;
import com.norsafen.xiguaBook.readNative.activity.BuyRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.ConsumeRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.ContinueReadingActivity;
import com.norsafen.xiguaBook.readNative.activity.PayActivity;
import com.norsafen.xiguaBook.readNative.activity.PrivacyPolicyActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeRecordActivity;
import com.norsafen.xiguaBook.readNative.activity.SettingActivity;
import com.norsafen.xiguaBook.readNative.activity.SingleBuyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The "me" tab and the screens it opens: recharge, pay, customer service, settings. */
public class PersonTest extends AppTest {
    /**
     * Each call consumes one started intent through nextStarted, so calls made in a row match
     * clicks to launches in order; a click that starts nothing would make the next check compare
     * against the wrong intent.
     */
    private static void opens(Activity activity, int id, Class<?> screen) {
        click(activity, id);
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Takes the first entry of "users", so the seeded data must list user 1001 first. The tests
     * rely on addProperty on the returned object reaching the server, which the VIP check after
     * re-opening the tab proves.
     */
    private JsonObject user1001() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Fails unless exactly one order exists, so a double submit, or an order left from earlier in
     * the same test, breaks the test here rather than later.
     */
    private JsonObject onlyOrder() {
        JsonArray orders = server.state().getAsJsonArray("orders");
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }


    @Test
    public void personTabShowsTheUserAndOpensEachScreen() {
        // Tab index 3 of the home screen is the personal tab. For a user who is not a VIP, the
        // badge is hidden and the VIP line shows a generic label instead of a date.
        Activity home = home(3);
        assertEquals("书虫小王", text(home, R.id.tv_person_nickname));
        assertEquals("id : 1001", text(home, R.id.tv_person_id));
        assertEquals("500", text(home, R.id.tv_person_book_rmb));
        assertEquals(View.GONE, home.findViewById(R.id.iv_person_vip_img).getVisibility());
        assertEquals("会员中心", text(home, R.id.tv_vip_end_date));

        // Both the add-coins text and the VIP row lead to RechargeActivity; every other entry
        // opens its own screen.
        opens(home, R.id.iv_person_title_right, SettingActivity.class);
        opens(home, R.id.tv_person_book_rmb_add, RechargeActivity.class);
        opens(home, R.id.ll_person_vip, RechargeActivity.class);
        opens(home, R.id.ll_person_read, ContinueReadingActivity.class);
        opens(home, R.id.tv_person_consume_record, ConsumeRecordActivity.class);
        opens(home, R.id.tv_person_bought_book, BuyRecordActivity.class);
        opens(home, R.id.tv_person_recharge_record, RechargeRecordActivity.class);
        opens(home, R.id.tv_person_buy_one, SingleBuyActivity.class);

        // The user is turned into a VIP with an end day, and then the tab is rebuilt, since the
        // already-open screen would still show the old values. The label becomes that day followed
        // by the expiry suffix.
        user1001().addProperty("isVip", 1);
        user1001().addProperty("endDay", "2025-12-31");
        Activity vip = home(3);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_person_vip_img).getVisibility());
        assertEquals("2025-12-31到期", text(vip, R.id.tv_vip_end_date));
    }

    @Test
    public void customerServiceLoadsItsPageAndBackGoesBackThenCloses() {
        // The started intent is handed to start, so the web screen gets the same extras the click
        // put in.
        click(home(3), R.id.tv_person_customer_service);
        Intent intent = nextStarted();
        assertEquals(ActivityWebViewHome.class.getName(), intent.getComponent().getClassName());
        ActivityWebViewHome web = start(ActivityWebViewHome.class, intent);
        WebView webView = (WebView) web.findViewById(R.id.wv_home);
        // The expected page address ends with the logged-in user's uid and ukey as query
        // parameters, along with pid=-2.
        String page = "https://www.novel-api.example/ceshi_app/pages/service.php?pid=-2&uid=1001&ukey=k1001";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("客服", text(web, R.id.tv_tittle_name));

        // the user follows a link in the page
        shadowOf(webView).pushEntryToHistory(page);
        // With two history entries the WebView can go back, so the first back press calls goBack
        // once and leaves the screen open; the second press finishes the activity.
        shadowOf(webView).pushEntryToHistory("http://www.novel-api.example/ceshi_app/pages/faq.php");
        click(web, R.id.iv_tittle_back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        click(web, R.id.iv_tittle_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void rechargeOrdersThePickedPlanAndLeavesItUnpaid() {
        // The balance of 500 comes from the seeded user. Of the four plans, the first is
        // preselected, and its price, 30, fills the total.
        RechargeActivity activity = start(RechargeActivity.class);
        assertEquals("您的余额: 500 书币", text(activity, R.id.tv_bookstore_balance));
        RecyclerView plans = (RecyclerView) activity.findViewById(R.id.rv_bookstore_recharge_money);
        assertEquals(4, plans.getAdapter().getItemCount());
        assertTrue(row(plans, 0).findViewById(R.id.iv_check).isSelected());
        assertEquals("总计 : ￥ 30", text(activity, R.id.tv_zongji1).trim());

        // Selection is single: tapping row 1 unchecks row 0. Both total views then show the new
        // price, 49.
        click(row(plans, 1));
        assertFalse(row(plans, 0).findViewById(R.id.iv_check).isSelected());
        assertTrue(row(plans, 1).findViewById(R.id.iv_check).isSelected());
        assertEquals("总计 : ￥ 49", text(activity, R.id.tv_zongji1).trim());
        assertEquals("总计 : ￥ 49", text(activity, R.id.tv_all_money).trim());

        // Submitting records an order whose recharge_id is "2" for the plan at row index 1, with
        // paid 0. The balance stays 500, both on the server and on screen, so ordering alone
        // credits no coins.
        click(activity, R.id.tv_chapter_commit);
        JsonObject order = onlyOrder();
        assertEquals("1001", order.get("uid").getAsString());
        assertEquals("2", order.get("recharge_id").getAsString());
        assertEquals(0, order.get("paid").getAsInt());
        assertEquals(500, user1001().get("bookMoney").getAsInt());
        assertEquals("您的余额: 500 书币", text(activity, R.id.tv_bookstore_balance));
    }

    @Test
    public void payActivityOrdersThePlanItWasGiven() {
        // The payType extra, 3, becomes the order's recharge_id as the string "3", while payMoney
        // only drives the shown price.
        Intent intent = new Intent(app(), PayActivity.class).putExtra("payMoney", 288).putExtra("payType", 3);
        PayActivity activity = start(PayActivity.class, intent);
        assertEquals("￥288", text(activity, R.id.tv_pay_money));

        click(activity, R.id.tv_pay_commit);
        JsonObject order = onlyOrder();
        assertEquals("3", order.get("recharge_id").getAsString());
        assertEquals(0, order.get("paid").getAsInt());
        assertEquals(500, user1001().get("bookMoney").getAsInt());
    }

    @Test
    public void settingClearsTheCacheOnlyAfterConfirm() throws Exception {
        // Writes 200 × 1024 = 204800 zero bytes into the cache directory, which the setting screen
        // reports as 204800 / 1024 = 200KB.
        File cached = new File(app().getCacheDir(), "chapter.txt");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[200 * 1024]);
        out.close();
        SettingActivity activity = start(SettingActivity.class);
        assertEquals("200KB", text(activity, R.id.tv_clear_cache));

        // Cancel only dismisses the dialog: the file stays and the size label is unchanged.
        click(activity, R.id.ll_clean_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_commom_cancel));
        assertFalse(dialog.isShowing());
        assertEquals("200KB", text(activity, R.id.tv_clear_cache));

        // Confirm deletes the file and the label drops to "0K", a different unit spelling from the
        // "200KB" shown for a non-empty cache.
        click(activity, R.id.ll_clean_cache);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_commom_submit));
        assertFalse(dialog.isShowing());
        assertFalse(cached.exists());
        assertEquals("0K", text(activity, R.id.tv_clear_cache));
    }

    @Test
    public void privacyPolicyAndAboutShowTheirText() {
        // opens checks only the launched class. Each target is then started on its own, without
        // the intent, since neither screen needs extras.
        SettingActivity setting = start(SettingActivity.class);
        opens(setting, R.id.tv_privacy_policy, PrivacyPolicyActivity.class);
        Activity privacy = start(PrivacyPolicyActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.tv_tittle_name));
        assertEquals(app().getString(R.string.privacy_policy), text(privacy, R.id.tv_privacy_content));

        opens(setting, R.id.tv_about_our, AboutActivity.class);
        Activity about = start(AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_tittle_name));
        // The about text is the app name and version joined by a newline.
        assertEquals("西瓜小说\n版本 3.2.1", text(about, R.id.tv_about_content));
    }
}
