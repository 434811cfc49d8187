package com.norsafen.xiguaBook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.norsafen.xiguaBook.readNative.activity.MainHomeActivity;
import com.norsafen.xiguaBook.readNative.utils.ButtonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import stubserver.BookServer;

/**
 * Base of the app's tests: the backend replacement reset to its seed, the user 1001 logged in, and
 * settle() to run the main looper until every Volley request has been answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Identity-based because requests are tracked as objects, not by equals; synchronized because
     * queue events may arrive off the main thread.
     */
    private static final Set<Request<?>> pending = Collections.synchronizedSet(
            Collections.<Request<?>>newSetFromMap(new IdentityHashMap<Request<?>, Boolean>()));
    private static RequestQueue watched;
    /**
     * Read once, at class load: the proxy port the run was launched with, which online() puts
     * back.
     */
    private static final String PROXY_PORT = System.getProperty("https.proxyPort");

    protected BookServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.get();
        // ButtonUtils keeps the last click time in a static that outlives the test's clock
        Field lastClick = ButtonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Zero lets the first click of every test get past the debounce.
        lastClick.setLong(null, 0);
        // Requests left over from an earlier test must not hold up this test's settle().
        pending.clear();
        RequestQueue queue = App.getHttpQueue();
        // The listener is added once per queue instance; a new queue gets its own.
        if (queue != watched) {
            watched = queue;
            queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
                @Override
                public void onRequestEvent(Request<?> request, int event) {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        pending.add(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        pending.remove(request);
                    }
                }
            });
        }
        // Every test starts as user 1001 unless it logs in again.
        login("1001", "k1001");
    }

    @After
    public void drain() {
        try {
            // Lets this test's requests finish before the next test clears the set; a timeout here
            // is swallowed so it can't hide the test's own result.
            settle();
        } catch (AssertionError ignored) {
        }
        // Restores the network even when the test ended offline.
        online();
    }

    /** Points the proxy at a closed port: every later request of the test fails as with no network. */
    protected static void offline() {
        // Both schemes, since some calls go over https.
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
    }

    /** Points the proxy back at the backend replacement after offline(). */
    protected static void online() {
        // Assumes the run set https.proxyPort; http is restored to that same port.
        System.setProperty("http.proxyPort", PROXY_PORT);
        System.setProperty("https.proxyPort", PROXY_PORT);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void login(String uid, String ukey) {
        // commit() writes synchronously, so a screen started right after reads these values.
        app().getSharedPreferences("info", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("ukey", ukey).putString("url", "http://www.novelapi.example/").commit();
    }

    /** Runs the main looper until no request is in flight (10 s at most). */
    protected static void settle() {
        // Wall-clock deadline: the network threads answer in real time, and the paused looper
        // clock would not move while waiting.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Delivers the responses already posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.isEmpty()) {
                // Idles once more: a response handler may queue a follow-up request, which only
                // shows up after this pass.
                shadowOf(Looper.getMainLooper()).idle();
                if (pending.isEmpty()) {
                    return;
                }
            }
            try {
                // Gives the network threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still in flight: " + pending);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create through resume and makes the activity visible, so its first loads
        // are already queued when settle() starts.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** Clicks a view a second after the last click (ButtonUtils drops quicker ones), then settles. */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The main screen on a tab, as the app opens it. */
    protected static MainHomeActivity home(int tab) {
        return start(MainHomeActivity.class, new Intent(app(), MainHomeActivity.class).putExtra("intentType", tab));
    }

    /** The item view at an adapter position, after laying the whole list out 1080 px wide. */
    protected static View row(RecyclerView list, int position) {
        // An unbounded height lays out every item, so positions beyond one screen have view
        // holders too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Throws NullPointerException for a position the adapter does not have.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Intent nextStarted() {
        // Each call consumes one started intent; null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
