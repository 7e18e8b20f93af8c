/*
 * Tests ServerCalls' network requests in a Robolectric app. The ApiClient singleton's Retrofit
 * client is rebuilt with a first interceptor that logs every request host and every exception
 * thrown further down the chain. setUp fakes a connected Wi-Fi network and swaps in that client.
 * tearDown clears the singleton, the install retry counter and the app config so no test sees
 * another's state. The install test counts attempts through the logged hosts and exceptions. The
 * config test checks the fallback to the saved preference and a full Java serialization round
 * trip.
 */
package app.feature.cleaner.net.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.uic.config.entity.NomalConfig;
import com.galmezo.scleaner.SCleanerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.data.local.prefs.Prefs;
import app.network.api.ApiClient;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    // Every request ApiClient starts, and what its header step threw
    private final List<String> hosts = new CopyOnWriteArrayList<>();
    /**
     * Both lists are copy-on-write because requests run on OkHttp worker threads while the test
     * thread reads the lists.
     */
    private final List<Throwable> refusals = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // A connected network, so ConnectivityChecker lets the requests start
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ApiClient api = ApiClient.getInstance();
        // The builder comes from the live client, so its interceptors and settings are kept. At
        // index 0 the logger wraps every later interceptor, so exceptions they throw pass through
        // its catch before being rethrown.
        OkHttpClient.Builder client = ((OkHttpClient) api.retrofit.callFactory()).newBuilder();
        client.interceptors().add(0, chain -> {
            hosts.add(chain.request().url().host());
            try {
                return chain.proceed(chain.request());
            } catch (IOException | RuntimeException e) {
                refusals.add(e);
                throw e;
            }
        });
        // Retrofit is rebuilt around the new client and written back into the singleton's field,
        // so requests made through api.retrofit from here on pass the logger.
        api.retrofit = api.retrofit.newBuilder().client(client.build()).build();
    }

    @After
    public void tearDown() {
        // Resets every static this class touches, so a later test sees neither the swapped client,
        // the retry count nor the restored config.
        ApiClient.instance = null;
        ServerCalls.installRetries = 0;
        SCleanerApp.config = null;
    }

    /**
     * Starts one install report and blocks until either callback fires, returning {successes,
     * failures}. If neither arrives within 10 s, the latch assert fails the test.
     */
    private int[] reportInstall(String arg) throws InterruptedException {
        final int[] results = new int[2];
        final CountDownLatch done = new CountDownLatch(1);
        ServerCalls.reportInstall(context, arg, new ServerCalls.InstallCallback() {
            @Override
            public void success() {
                results[0]++;
                done.countDown();
            }

            @Override
            public void onFailure() {
                results[1]++;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return results;
    }

    // the empty header names make OkHttp refuse each request before any connection; "1" retries 5 times, then one onFailure
    @Test
    public void installReportRetriesThenFailsOnce() throws Exception {
        int[] first = reportInstall("1");
        assertEquals(0, first[0]);
        assertEquals(1, first[1]);
        // 1 first attempt + 5 retries = 6 requests. Each one reached the logger and each was
        // refused, so both lists hold 6.
        assertEquals(6, hosts.size());
        assertEquals(6, refusals.size());
        for (Throwable refusal : refusals) {
            // Either form is accepted: the IllegalArgumentException itself or a wrapper whose
            // cause it is.
            assertTrue(refusal instanceof IllegalArgumentException || refusal.getCause() instanceof IllegalArgumentException);
        }
        for (String host : hosts) {
            assertTrue(host.endsWith(".example"));
        }

        // The activation report "2" is not retried
        ServerCalls.installRetries = 0;
        hosts.clear();
        int[] second = reportInstall("2");
        assertEquals(1, second[1]);
        assertEquals(1, hosts.size());
    }

    // a failed common-config fetch restores the config saved by the last good one, which then
    // goes through Java serialization whole (as in an intent or bundle)
    @Test
    public void failedCommonConfigFetchRestoresSavedConfig() throws Exception {
        // Seeds the last good common config: a status, one switch, one activity detail and one
        // withdraw detail whose last_num is a JSON number rather than a string.
        Prefs.put(context, "sp_local_commonconfig", "{\"status\":\"saved\",\"data\":{\"switchs\":{\"model14\":{\"zongkaiguan\":\"1\"}},"
                + "\"activity\":[{\"detail\":[{\"num\":\"2\"}]}],\"withdraw\":[{\"detail\":[{\"last_num\":3}]}]}}");
        SCleanerApp.config = null;
        ServerCalls.fetchCommonConfig(context);
        // The fetch runs off the test thread, so this polls up to 200 × 50 ms = 10 s until the
        // config is set and the request has been refused.
        for (int i = 0; i < 200 && (SCleanerApp.config == null || refusals.isEmpty()); i++) {
            Thread.sleep(50);
        }
        assertEquals("saved", SCleanerApp.config.getStatus());
        // Exactly one refusal means the failed fetch was not retried.
        assertEquals(1, refusals.size());

        // Writing the restored config through ObjectOutputStream throws NotSerializableException
        // if any nested data class is not Serializable. The reads below check that the nested
        // values survive the round trip.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(SCleanerApp.config);
        }
        NomalConfig copy = (NomalConfig) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("1", copy.getData().getSwitchs().getModel14().getZongkaiguan());
        assertEquals("2", copy.getData().getActivity().get(0).getDetail().get(0).getNum());
        assertEquals(3, copy.getData().getWithdraw().get(0).getDetail().get(0).getLast_num());
    }
}
