/*
 * Checks the launch screen ActivityHome. With no saved login it opens the login screen, and with
 * one it opens the main screen carrying uid, ukey and url. If destroyed before its timer fires, it
 * opens nothing. When offline, it waits for a connectivity broadcast. Time is moved in two ways:
 * shadow looper time with idleFor, and real time with Thread.sleep. Started intents are polled
 * with nextStarted.
 */
package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTest {

    /** Lets ActivityHome's delay pass, then waits for its timer to start the next screen. */
    static Intent startHome() throws InterruptedException {
        Robolectric.buildActivity(ActivityHome.class).setup();
        // Advances looper time by 2900 ms, then sleeps 1200 ms of real time. Nothing may have
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        Thread.sleep(1200);
        assertNull("the delay runs on the main looper, not inside onCreate", nextStarted());
        // The last 100 ms brings looper time to 3000 ms. Then it polls up to 100 times at 50 ms
        // (about 5 s of real time) and returns null if nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 100; i++) {
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void withoutSavedLoginOpensLogin() throws Exception {
        // With the "info" preferences emptied, start must open ActivityLogin.
        app().getSharedPreferences("info", 0).edit().clear().commit();
        Intent next = startHome();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withSavedLoginOpensMainWithTheBundle() throws Exception {
        Intent next = startHome();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("uid"));
        assertEquals("k1001", next.getStringExtra("ukey"));
        assertEquals("http://www.novelapi.example/", next.getStringExtra("url"));
        // After a further 1.5 s, no second intent may appear, so the next screen is started only
        // once.
        Thread.sleep(1500);
        assertNull("opened once", nextStarted());
    }

    @Test
    public void leftBeforeItsTimerFiresOpensNothing() throws Exception {
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        // Looper time passes the full 3000 ms, but the screen is destroyed before the real-time
        // wait. After 1.5 s nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        home.pause().stop().destroy();
        Thread.sleep(1500);
        assertNull(nextStarted());
    }

    @Test
    public void offlineStartWaitsForTheSystemConnectivityBroadcast() throws Exception {
        setNetwork(false);
        Robolectric.buildActivity(ActivityHome.class).setup();
        // Starting offline shows the "网络已经断开~" toast at once.
        assertEquals("网络已经断开~", ShadowToast.getTextOfLatestToast());

        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A broadcast while still offline shows a second toast and starts nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        Thread.sleep(1200);
        assertNull("stays while offline", nextStarted());

        setNetwork(true);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the network is reported connected, the next broadcast shows "网络已连接~", and the main
        // screen follows within the 5 s poll.
        assertEquals("网络已连接~", ShadowToast.getTextOfLatestToast());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = nextStarted();
        }
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("uid"));
    }

    /**
     * Replaces the active network with a wifi NetworkInfo that is connected or disconnected. Its
     * subtype is 0 and it is always marked available.
     */
    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
