/*
 * Checks TaskDispatcher as a Runnable for each pairing of target and argument, asserting the
 * effect each pairing must leave. The first test builds one dispatcher per pairing and runs them
 * all in order on the test thread. The second covers the provider pairings. The shared seen list
 * collects whatever reaches lambdas and callbacks, so its order follows the run order of the
 * dispatchers.
 */
package androidx.browser.trusted;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.constraintlayout.motion.widget.ViewTransition;
import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.l.w_2;
import com.applovin.exoplayer2.m.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.media.*;
import com.torvotia.general.*;
import com.torvotia.general.bean.AdConfig;
import com.torvotia.general.utils.*;
import components.*;
import events.*;
import inject.Provider;
import intents.IntentHandler;
import java.time.Duration;
import java.util.*;
import net.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import work.*;

@RunWith(ProviderTestRunner.class)
public class TaskDispatcherTest {
    /**
     * Receives events, intents, task failures and Client callback results in run order, and is
     * asserted at the end of each test.
     */
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void eachOpcodeRunsItsAction() throws InterruptedException {
        var pool = new TrustedWebActivityServiceConnectionPool();
        var vt = new ViewTransition();
        var g = new g_2.a_2();
        var w = new w_2();
        var b = new w_2.b_2();
        // n4, n5 and n6 are separate instances, so each dispatcher's recorded last value can be
        // checked on its own.
        var n4 = new n_2.a_2();
        var n5 = new n_2.a_2();
        var n6 = new n_2.a_2();
        var o = new o_2();
        var job = Robolectric.setupService(JobInfoSchedulerService.class);
        var ag = new ag();
        var hq = new hq();
        var cu = new cu();
        var cb = new WorkCallback();
        View[] views = {};
        var ex = new Exception("x");
        var ev = new Event();
        var intent = new Intent("a");
        var response = new Response(200, "{}");
        var ok = new TaskCompletionSource<>();
        var bad = new TaskCompletionSource<>();
        var bundle = new Bundle();
        bundle.putString("k", "v");
        // Seven seconds, read back later as the string 7000 under interval, so the stored value is
        // in milliseconds.
        WorkConfig.interval = Duration.ofSeconds(7);
        // Polls at most 250 times with 20 ms sleeps, about five seconds, idling the main looper
        // each time so the config answer posted there can run.
        for (int i = 0; i < 250 && Config.getInstance().getAdConfig("splash") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The array order sets the order of seen: the event, then the intent, then ex from the
        // task, then the Response, then the ApiError from the second Client call.
        for (Runnable r : new Runnable[] {new TaskDispatcher(pool, Uri.EMPTY), new TaskDispatcher(vt, views),
                new TaskDispatcher(g, "g"), new TaskDispatcher(w, b), new TaskDispatcher(n4, "f"),
                new TaskDispatcher(n5, ex), new TaskDispatcher(n6, o), new TaskDispatcher(job, null),
                new TaskDispatcher(Map.entry((EventHandler) seen::add, ev), ev),
                new TaskDispatcher((IntentHandler) seen::add, intent),
                new TaskDispatcher("splash", (AdConfig) null), new TaskDispatcher("te", bundle),
                new TaskDispatcher(new ThreadUtils.Task() {
                    public void onFail(Throwable e) {
                        seen.add(e);
                    }
                }, ex),
                new TaskDispatcher(ag, hq), new TaskDispatcher(cu, "b"), new TaskDispatcher(cb, ex),
                new TaskDispatcher(() -> "tok", ok), new TaskDispatcher(() -> {
                    // The provider that throws must leave bad failed with this same exception,
                    // while the one returning tok completes ok with that value.
                    throw ex;
                }, bad), new TaskDispatcher(call(), response), new TaskDispatcher(call(), ex)}) {
            r.run();
        }
        assertSame(Uri.EMPTY, pool.last);
        assertSame(views, vt.last);
        assertEquals("g", g.last);
        assertSame(b, w.last);
        assertEquals("f", n4.last);
        assertSame(ex, n5.last);
        assertSame(o, n6.last);
        assertTrue(shadowOf(job).getIsJobFinished());
        assertEquals(2, SPUtils.getInt(Constants.SPLASH_MODE, 0));
        assertTrue(FirebaseAnalytics.events.contains("te {k=v}"));
        assertSame(hq, ag.last);
        assertEquals("b", cu.last);
        assertEquals("7000", SPUtils.getString("interval"));
        assertTrue(cb.finished);
        assertEquals("tok", ok.getTask().getResult());
        assertSame(ex, bad.getTask().getException());
        // Only the first four entries are compared; the fifth is the ApiError built from ex, with
        // code -1 and ex's message x.
        assertEquals(List.of(ev, intent, ex, response), seen.subList(0, 4));
        var e = (ApiError) seen.get(4);
        assertEquals(-1, e.getCode());
        assertEquals("x", e.getMessage());
    }

    @Test
    public void provideOnceAndLazySetQueue() {
        var op = new OptionalProvider();
        op.handler = seen::add;
        Provider p = () -> "v";
        // OptionalProvider takes a delegate only once: the first run stores p and hands it to the
        // handler, and a second run throws IllegalStateException, so seen holds p a single time.
        var d = new TaskDispatcher(op, p);
        d.run();
        assertSame(p, op.delegate);
        assertThrows(IllegalStateException.class, d::run);
        assertEquals(List.of(p), seen);
        var set = new LazySet();
        // While values is null, LazySet queues the provider; once values exists, the next run puts
        // p's value v into it.
        new TaskDispatcher(set, p).run();
        assertEquals(List.of(p), set.providers);
        set.values = new HashSet<>();
        new TaskDispatcher(set, p).run();
        assertEquals(Set.of("v"), set.values);
    }

    /**
     * Builds a Call with an empty URL whose callbacks record into seen; it never goes through
     * Client.get, because the dispatchers call its callback directly.
     */
    private Client.Call call() {
        return new Client.Call("", new Client.Callback() {
            public void onSuccess(Response r) {
                seen.add(r);
            }

            public void onFailure(ApiError e) {
                seen.add(e);
            }
        });
    }
}
