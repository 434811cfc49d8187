package com.norsafen.xiguaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    /** Waits for ActivityHome's timer to start the next screen. */
    static Intent startHome() throws InterruptedException {
        Robolectric.buildActivity(ActivityHome.class).setup();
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
        Thread.sleep(1500);
        assertNull("opened once", nextStarted());
    }
}
