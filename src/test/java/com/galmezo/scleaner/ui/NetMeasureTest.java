/*
 * Runs the network speed screen against a local HTTP server and a TrafficStats shadow whose byte
 * totals grow in step with wall-clock time, so the speeds shown are known in advance. setUp starts
 * the server on a free port, saves the screen's static download URL and ping host, and aims the
 * ping at the local machine. tearDown stops the server and restores both values. measure aims the
 * download at a path, builds a fresh screen, waits a second, clicks start, and pumps the main
 * looper until the test flag clears. A separate test checks that ApiClient's raw-request callback
 * thread ends.
 */
package com.galmezo.scleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.TrafficStats;
import android.os.Looper;
import android.widget.TextView;

import com.byou.scleaner.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetMeasureTest.Counters.class)
public class NetMeasureTest {

    // Device byte counters: 2,000,000 B/s received and 100,000 B/s sent on the wall clock, which
    // the screen samples with
    @Implements(TrafficStats.class)
    public static class Counters {
        @Implementation
        protected static long getTotalRxBytes() {
            return 2000 * System.currentTimeMillis();
        }

        @Implementation
        protected static long getTotalTxBytes() {
            return 100 * System.currentTimeMillis();
        }
    }

    /**
     * 256 KiB of zero bytes is served on every hit; its length is compared with the file the
     * screen saves.
     */
    static final byte[] FILE = new byte[256 * 1024];
    HttpServer server;
    /**
     * Counts requests to /test.apk only, since no other path has a handler.
     */
    AtomicInteger hits = new AtomicInteger();
    String url, host;
    ActivityController<NetMeasureActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the OS choose a free port, which is read back through getAddress; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/test.apk", ex -> {
            hits.incrementAndGet();
            // Sends a fixed Content-Length of FILE.length before the body; close ends the
            // exchange.
            ex.sendResponseHeaders(200, FILE.length);
            ex.getResponseBody().write(FILE);
            ex.close();
        });
        server.start();
        // Both statics are saved before they are changed, so tearDown can undo state that outlives
        // this test instance.
        url = NetMeasureActivity.downloadUrl;
        host = NetMeasureActivity.pingHost;
        NetMeasureActivity.pingHost = "127.0.0.1";
    }

    @After
    public void tearDown() {
        server.stop(0);
        NetMeasureActivity.downloadUrl = url;
        NetMeasureActivity.pingHost = host;
    }

    // Starts a test on a fresh screen and waits (bounded) until the screen ends it
    NetMeasureActivity measure(String path) throws InterruptedException {
        NetMeasureActivity.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        screen = Robolectric.buildActivity(NetMeasureActivity.class).setup();
        NetMeasureActivity a = screen.get();
        // the screen drops samples taken less than 1 s of wall-clock time apart
        Thread.sleep(1000);
        // The click starts the test, and the button switches to its in-progress text.
        a.tv_start_cesu.performClick();
        assertEquals("测速中", a.tv_start_cesu.getText().toString());
        // Up to 1000 rounds, each of 10 ms real sleep plus 100 ms of looper time, so that both the
        // background download and the main-looper posts move forward. A false cesuStatus marks the
        // end.
        for (int i = 0; i < 1000 && a.cesuStatus; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(a.cesuStatus);
        // At the end the label is cleared and the start background is restored.
        assertEquals("", a.tv_start_cesu.getText().toString());
        assertEquals(R.drawable.bg_start_cesu, shadowOf(a.tv_start_cesu.getBackground()).getCreatedFromResId());
        return a;
    }

    /**
     * Strips a trailing unit and parses the number, failing with the full text if the unit
     * differs.
     */
    static double value(TextView view, String unit) {
        String text = view.getText().toString();
        assertTrue(text, text.endsWith(unit));
        return Double.parseDouble(text.replace(unit, ""));
    }

    @Test
    public void speedTestDownloadsFromLocalServerAndShowsCounterSpeeds() throws Exception {
        NetMeasureActivity a = measure("/test.apk");
        assertEquals(1, hits.get());
        // The download is saved as destFileName in the app's data directory, which is the parent
        // of the cache directory.
        assertEquals(FILE.length, new File(a.getCacheDir().getParent(), "destFileName").length());
        // 2,000,000 B/s divided by 1,048,576 gives 1.907 Mb/s, and 100,000 B/s divided by 1024
        // gives 97.66 Kb/s.
        assertEquals(1.907, value(a.tv_rx_mb, " Mb/s"), 0.02);
        assertEquals(97.66, value(a.tv_tx_mb, " Kb/s"), 1);
        // 1.907 times 8 gives 15.26 for the dial, which the text shows truncated to 15.
        assertEquals("15", a.tv_rx_mbps.getText().toString());
        assertEquals(15.26, a.mDialProgress.value, 0.15);
        // ping -c 4 127.0.0.1 runs about 3 s; its summary lines fill the three fields
        for (int i = 0; i < 100 && !a.tv_ping_delay.getText().toString().matches("\\d+"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A ping to the local machine loses no packets.
        assertEquals("0%", a.tv_ping_packet_loss.getText().toString());
        assertTrue(a.tv_ping_delay.getText().toString().matches("\\d+"));
        assertTrue(a.tv_ping_offset.getText().toString().matches("\\d+"));
    }

    // A failed download still ends the test; leaving the screen stops the 2 s traffic tick
    @Test
    public void failedDownloadEndsTheTestAndLeavingStopsTheTicks() throws Exception {
        NetMeasureActivity a = measure("/missing.apk");
        // The server has no handler for this path and answers 404, so hits stays 0, yet the test
        // still ends.
        assertEquals(0, hits.get());
        // Message 1 is the repeating traffic tick, and it is still queued after the test ends.
        assertTrue(a.mDataTrafficHandler.hasMessages(1));
        // Running the screen through destroy removes the queued tick.
        screen.pause().stop().destroy();
        assertFalse(a.mDataTrafficHandler.hasMessages(1));
    }

    // Each download's callback thread ends after its callback, so repeated tests leave no threads behind
    @Test
    public void downloadCallbackThreadEnds() throws Exception {
        final Thread[] ran = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Calls requestRaw directly; either callback records its own thread and releases the
        // latch.
        ApiClient.getInstance().requestRaw("http://127.0.0.1:" + server.getAddress().getPort() + "/test.apk", new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBody body) {
                // Closing the body releases the response before the thread is recorded.
                body.close();
                ran[0] = Thread.currentThread();
                done.countDown();
            }

            @Override
            public void onError() {
                ran[0] = Thread.currentThread();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // join waits up to 5 s for the recorded thread to finish, and isAlive then confirms that
        // it ended.
        ran[0].join(5000);
        assertFalse(ran[0].isAlive());
    }
}
