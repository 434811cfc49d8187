/*
 * Covers the recommend tab of MainHomeActivity and the invitation screen. It checks list rows and
 * the screens that taps start, the daily sign-in dialog, the share dialog and its server share
 * log, and reloads made with no network, which must keep the data already shown. Several tests
 * build activities through ActivityController so that pause, resume and destroy can be driven by
 * hand. This forces a reload, or tears a screen down while a server reply is still due. Coin
 * counts and logs are read straight from the server's JSON state.
 */
package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.norsafen.xiguaBook.read.novel.ReadActivity;
import com.norsafen.xiguaBook.readNative.activity.BookSearchActivity;
import com.norsafen.xiguaBook.readNative.activity.InvitationActivity;
import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;
import com.norsafen.xiguaBook.readNative.activity.RechargeActivity;
import com.norsafen.xiguaBook.readNative.fragment.BookRecommendFragment;
import com.norsafen.xiguaBook.readNative.utils.CommomDialog;
import com.norsafen.xiguaBook.readNative.utils.SignDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class RecommendTest extends AppTest {

    /** The 推荐 tab as MainHomeActivity shows it for "intentType" 2. */
    private static View openTab() {
        // Builds a fresh home screen on every call and searches its support fragments for the
        // recommend fragment; it fails with an AssertionError if none is attached.
        for (Fragment f : home(2).getSupportFragmentManager().getFragments()) {
            if (f instanceof BookRecommendFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no recommend tab");
    }

    private static Dialog latestDialog() {
        // Checks both that a dialog exists and that it is still showing, so a dialog that was
        // already dismissed cannot pass.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * Returns any named array of the server state, including "users" as well as the logs.
     */
    private JsonArray log(String name) {
        return server.state().getAsJsonArray(name);
    }

    /**
     * Reads bookMoney of the user whose uid matches, and fails the test when there is none.
     */
    private int coins(String uid) {
        for (JsonElement user : log("users")) {
            if (user.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return user.getAsJsonObject().get("bookMoney").getAsInt();
            }
        }
        throw new AssertionError("no user " + uid);
    }

    /**
     * Consumes the next started intent and returns only its class name.
     */
    private String started() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void listShowsTodaysRecommendAndATapOpensTheReader() {
        // The list holds four rows. The first shows the title, the detail line and the reader
        // count taken from the seeded data.
        View tab = openTab();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.rv_book_recommend);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("宫墙深深，她以一曲凤鸣换来半生风雨", text(first, R.id.tv_recommend_book_name));
        assertEquals("将门孤女入宫为婢，一曲凤鸣惊动帝王，也惊动了深宫里所有的暗流。", text(first, R.id.tv_recommend_book_detail));
        assertEquals("7万人阅读", text(first, R.id.tv_reading_number));

        // Row 1 is book 101, and it opens the reader at selection 0, the first chapter.
        click(row(list, 1));
        Intent read = nextStarted();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101, read.getIntExtra("bookId", -1));
        assertEquals(0, read.getIntExtra("bookSelection", -1));

        click(tab.findViewById(R.id.tv_tittle_search));
        assertEquals(BookSearchActivity.class.getName(), started());
        click(tab.findViewById(R.id.tv_open_vip));
        assertEquals(RechargeActivity.class.getName(), started());
    }

    @Test
    public void aFailedReloadOfTheTabKeepsTheListShown() {
        // The first load completes online. Going offline, then pausing and resuming and switching
        // to tab 3 and back to tab 2, asks for the list again and that request fails; the four
        // rows loaded earlier must remain.
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class,
                new Intent(app(), MainHomeActivity.class).putExtra("intentType", 2)).setup();
        settle();
        offline();
        home.pause().resume();
        TabLayout tabs = (TabLayout) home.get().findViewById(R.id.tl_home);
        tabs.getTabAt(3).select();
        tabs.getTabAt(2).select();
        settle();
        RecyclerView list = (RecyclerView) home.get().findViewById(R.id.rv_book_recommend);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("宫墙深深，她以一曲凤鸣换来半生风雨", text(row(list, 0), R.id.tv_recommend_book_name));

        // Sharing with no network shows the generic share-failed toast, unlike the online case,
        // which reports that WeChat is missing.
        click(home.get().findViewById(R.id.tv_invitation_a_prize));
        click(latestDialog().findViewById(R.id.tv_invitation_by_wx));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstSignInOfTheDayShowsTheDaysAndAddsCoinsThenSaysAlreadySigned() {
        // The first sign-in of the day opens a SignDialog with a reward of 10 and a streak of 1.
        // The seven day rows have only day one checked, and the balance goes from 500 to 510.
        // Texts are read from the window's decor view because the text helper takes a View.
        View tab = openTab();
        click(tab.findViewById(R.id.tv_sign_in_every_day));
        Dialog sign = latestDialog();
        assertTrue(sign instanceof SignDialog);
        assertEquals("获得 10 书币", text(sign.getWindow().getDecorView(), R.id.tv_sign_book_money));
        assertEquals("已连续签到 1 天", text(sign.getWindow().getDecorView(), R.id.tv_sign_sum_day));
        RecyclerView days = (RecyclerView) sign.findViewById(R.id.rv_sign_day);
        assertEquals(7, days.getAdapter().getItemCount());
        assertTrue(row(days, 0).findViewById(R.id.iv_sign).isSelected());
        assertFalse(row(days, 1).findViewById(R.id.iv_sign).isSelected());
        assertEquals("第2天", text(row(days, 1), R.id.tv_day));
        assertEquals(510, coins("1001"));
        click(sign.findViewById(R.id.tv_sign_ok));
        assertFalse(sign.isShowing());

        // A second tap gives a CommomDialog with the already-claimed message instead of a reward,
        // and the balance stays at 510.
        click(tab.findViewById(R.id.tv_sign_in_every_day));
        Dialog again = latestDialog();
        assertTrue(again instanceof CommomDialog);
        assertEquals("今日签到的奖励已领取，明日再来哦", text(again.getWindow().getDecorView(), R.id.tv_commom_content));
        assertEquals(510, coins("1001"));
        assertEquals(2, log("signLog").size());
    }

    @Test
    public void invitationDialogSharesToWechatAndOpensTheInvitations() {
        // A WeChat share writes one shareLog entry for uid 1001 and then shows the toast saying
        // WeChat is missing.
        View tab = openTab();
        click(tab.findViewById(R.id.tv_invitation_a_prize));
        click(latestDialog().findViewById(R.id.tv_invitation_by_wx));
        assertEquals(1, log("shareLog").size());
        assertEquals("1001", log("shareLog").get(0).getAsJsonObject().get("uid").getAsString());
        assertEquals("失败微信未安装", ShadowToast.getTextOfLatestToast());

        // Opening the dialog again and choosing to see invitations starts InvitationActivity and
        // dismisses the dialog.
        click(tab.findViewById(R.id.tv_invitation_a_prize));
        Dialog dialog = latestDialog();
        click(dialog.findViewById(R.id.tv_see_invitation));
        assertEquals(InvitationActivity.class.getName(), started());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShareReplyAfterTheScreenIsGoneIsDropped() {
        // The share is started and the activity destroyed before settle runs, so the server reply
        // arrives after the screen is gone. The test expects that late reply to be dropped without
        // error, with the share still logged once.
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class,
                new Intent(app(), MainHomeActivity.class).putExtra("intentType", 2)).setup();
        settle();
        click(home.get().findViewById(R.id.tv_invitation_a_prize));
        latestDialog().findViewById(R.id.tv_invitation_by_wx).performClick();
        home.pause().stop().destroy();
        settle();
        assertEquals(1, log("shareLog").size());
    }

    @Test
    public void invitationsListTheFriendsAndTheirRewardsWithRuleAndShareDialogs() {
        // The header combines the 6 VIP days and 100 coins earned. The empty view is hidden, and
        // row 1 shows a friend's name prefix and invite time.
        InvitationActivity invitation = start(InvitationActivity.class);
        assertEquals("恭喜你！已获得6天VIP时长,100个书币", text(invitation, R.id.tv_invitation_num));
        assertEquals(View.GONE, invitation.findViewById(R.id.ll_no_in_friend).getVisibility());
        RecyclerView friends = (RecyclerView) invitation.findViewById(R.id.rv_invitation_friend);
        assertEquals(2, friends.getAdapter().getItemCount());
        assertEquals("邀请好友 阿花", text(row(friends, 1), R.id.tv_in_friend_name));
        assertEquals("2024-05-06 20:30:00", text(row(friends, 1), R.id.tv_in_friend_time));

        // The rules button opens a dialog that its close icon dismisses.
        click(invitation.findViewById(R.id.tv_tittle_right));
        Dialog rule = latestDialog();
        click(rule.findViewById(R.id.iv_close_rule_dialog));
        assertFalse(rule.isShowing());

        // Opened from this screen, the share dialog hides its link to the invitations. The moments
        // share logs one entry and shows the WeChat-missing toast.
        click(invitation.findViewById(R.id.tv_to_in_friend_too));
        Dialog share = latestDialog();
        assertEquals(View.GONE, share.findViewById(R.id.tv_see_invitation).getVisibility());
        click(share.findViewById(R.id.tv_invitation_by_pyq));
        assertEquals(1, log("shareLog").size());
        assertEquals("失败微信未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedReloadOfTheInvitationsKeepsTheFriends() {
        // The first load runs online. The reload that pause and resume trigger with no network
        // must keep both friends, and sharing offline shows the generic failure toast.
        ActivityController<InvitationActivity> invitation = Robolectric.buildActivity(InvitationActivity.class).setup();
        settle();
        offline();
        invitation.pause().resume();
        settle();
        RecyclerView friends = (RecyclerView) invitation.get().findViewById(R.id.rv_invitation_friend);
        assertEquals(2, friends.getAdapter().getItemCount());
        assertEquals("邀请好友 阿花", text(row(friends, 1), R.id.tv_in_friend_name));

        click(invitation.get().findViewById(R.id.tv_to_in_friend_too));
        click(latestDialog().findViewById(R.id.tv_invitation_by_pyq));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitationsWithoutFriendsShowTheEmptyView() {
        // User 1002 has no invited friends, so the header shows the no-friends message, the empty
        // view is visible and the list has zero rows.
        login("1002", "k1002");
        InvitationActivity invitation = start(InvitationActivity.class);
        assertEquals("还没有小伙伴应邀前来哦", text(invitation, R.id.tv_invitation_num));
        assertEquals(View.VISIBLE, invitation.findViewById(R.id.ll_no_in_friend).getVisibility());
        assertEquals(0, ((RecyclerView) invitation.findViewById(R.id.rv_invitation_friend)).getAdapter().getItemCount());
    }
}
