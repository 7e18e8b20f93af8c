/*
 * Builds one shared Retrofit client whose OkHttp stack checks TLS against the platform's default
 * trust store and adds two common headers to each request sent through it: an encrypted JSON blob
 * of device and app attributes, and the package name. getJson and postForm send calls
 * asynchronously and turn the bodies into beans with Gson, decrypting with ApiCrypto when the URL
 * points at the main API host. Results go to a ContextCallback, which can cancel a call before it
 * is sent and passes timeouts and refused connections to ConnectivityChecker. requestRaw stands
 * apart: it builds its own Retrofit with a one-thread callback executor and hands the raw body to
 * a ResponseCallback.
 */
package app.network.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmezo.scleaner.SCleanerApp;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.common.util.check.ConnectivityChecker;
import app.data.store.helper.SpHelper;
import app.data.local.prefs.Prefs;
import app.device.info.AdNetworkIds;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import sdkutil.core.util.diagnostics.DeviceInfo;
import sdkutil.core.util.diagnostics.TraceLog;

public class ApiClient {

    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly constructed client.
     */
    public static volatile ApiClient instance;
    public Retrofit retrofit;

    /**
     * Static fields initialise in textual order, so trustManager is set before TlsSocketFactory is
     * built from it; swapping these two declarations would pass null to the factory.
     */
    public static X509TrustManager trustManager = systemTrustManager();

    public static  SSLSocketFactory sslSocketFactory = new TlsSocketFactory(trustManager);

    // 使用系统默认的证书校验
    private static X509TrustManager systemTrustManager() {
        // A null KeyStore makes the factory load the platform's default CA set, and the first
        // X509TrustManager found is returned; any failure throws IllegalStateException, which
        // during static initialisation surfaces as ExceptionInInitializerError on first use of
        // ApiClient.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager");
    }

    /**
     * The 15-second limits apply separately to connect, read and write; exceeding one raises
     * SocketTimeoutException, which reaches onFailure and then handleError.
     */
    public ApiClient(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory,trustManager)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15,TimeUnit.SECONDS)
                .writeTimeout(15,TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        // 添加公共 Header
                        Request request;
                        try {
                            // encodeParams runs inside the interceptor, so the header value is
                            // rebuilt for every request and carries a fresh timestamp each time.
                            request = original.newBuilder()
                                    .addHeader(decodeBase64(""), encodeParams())
                                    .addHeader(decodeBase64(""), SCleanerApp.getInstance().getPackageName())
                                    .build();
                        } catch (IllegalArgumentException e) {
                            // A refused header fails the call (onFailure) instead of being rethrown on OkHttp's thread
                            throw new IOException(e);
                        }
                        // Only the rebuilt request goes on down the chain, so the added headers
                        // reach the server and appear in call.request() in the callbacks.
                        return chain.proceed(request);
                    }
                }).build();

        // Calls on this instance pass their target through @Url; an absolute URL replaces this
        // base, and a relative path is resolved against it.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example")
                .client(okHttpClient)
                .build();
    }

    /**
     * The unlocked null check keeps later calls cheap, and the second check inside the lock stops
     * two threads that both saw null from building two clients.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Bytes become a String in the platform default charset; malformed input makes Base64.decode
     * throw IllegalArgumentException, which the interceptor turns into an IOException.
     */
    public final String decodeBase64(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT));
    }

    /**
     * Fills a map with either a reduced or a full set of identifiers, serialises it to
     * pretty-printed JSON without HTML escaping, logs it, and returns the ApiCrypto-encrypted
     * string used as a header value.
     */
    public String encodeParams(){
        Map<String, String> params = new HashMap<>();

        // Missing preference defaults to true, so a device with no stored flag counts as a first
        // install; the stored value is cast straight to Boolean.
        boolean isFirstInstall = (Boolean) Prefs.get(SCleanerApp.getInstance(), "sp_global_file", "first_install_app", Boolean.valueOf(true));
        // The reduced set is used only when both conditions hold; for example, a first install
        // with the service switch on still takes the full branch.
        if (isFirstInstall && !AdNetworkIds.getAppServiceSwitch(SCleanerApp.getInstance())) {
            // 首次安装且服务开关未开启时，只上报部分字段
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), AdNetworkIds.getOaid(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), "");
            // A failure inside this try only drops this one key; the remaining fields are still
            // added and sent.
            try {
                params.put(decodeBase64(""), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), SCleanerApp.getInstance().getPackageName());
            params.put(decodeBase64(""), String.valueOf(DeviceInfo.getVersionCode(SCleanerApp.getInstance())));
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            params.put(decodeBase64(""), "");
            // Seconds since the epoch by integer division, e.g. 12345678 ms becomes 12345.
            params.put(decodeBase64(""), String.valueOf(System.currentTimeMillis() / 1000));
            params.put("", "");
        } else {
            params.put(decodeBase64(""), Settings.System.getString(SCleanerApp.getInstance().getContentResolver(), Settings.System.ANDROID_ID));
            params.put(decodeBase64(""), AdNetworkIds.getDeviceId(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), AdNetworkIds.getOaid(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), AdNetworkIds.getMacAddress());
            // If reading the stored value throws, the key is left out and the rest of the map is
            // still sent.
            try {
                params.put(decodeBase64(""), SpHelper.getInstance().readValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put(decodeBase64(""), AdNetworkIds.getUserId(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), SCleanerApp.getInstance().getPackageName());
            params.put(decodeBase64(""), String.valueOf(DeviceInfo.getVersionCode(SCleanerApp.getInstance())));
            params.put(decodeBase64(""), DeviceInfo.getVersionName(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), Build.MODEL);
            params.put(decodeBase64(""), AdNetworkIds.getOpenId(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), AdNetworkIds.getAgent(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), AdNetworkIds.getMedia(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), AdNetworkIds.getChannelName(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), AdNetworkIds.getInstallCampaign(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), DeviceInfo.getNetworkType2(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), AdNetworkIds.getClickId(SCleanerApp.getInstance()));
            params.put(decodeBase64(""), String.valueOf(System.currentTimeMillis() / 1000));
            // Platform label comes from the app's own HarmonyOS check and is either "HarmonyOS" or
            // "Android".
            params.put("", SCleanerApp.getInstance().isHarmonyOs() ? "HarmonyOS" : "Android");
        }

        // HashMap gives no key order, so the field order in the JSON can vary and the receiver
        // must not rely on it.
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create();
        String paramsJson = gson.toJson(params).replaceAll("", "");
        TraceLog.debug("test------encrypt before-->" + paramsJson);
        return ApiCrypto.encrypt(paramsJson).replaceAll("", "");
    }

    public void requestRaw(String url, ResponseCallback callback) {
        // A new single-thread pool is created per call and used only to run this call's callback.
        ExecutorService pool = Executors.newFixedThreadPool(1);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.service.example")
                .callbackExecutor(pool) // 在线程池中执行回调方法
                .build();
        StreamingGetService service = retrofit.create(StreamingGetService.class);
        Call<ResponseBody> call = service.fetch(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // 回调只有一次：线程在本次回调结束后退出
                pool.shutdown();
                // Success means an HTTP 2xx status; the body is passed on unread, so the receiver
                // must read and close it.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pool.shutdown();
                callback.onError();
            }
        });
    }

    /**
     * Sends a GET and parses the body into clazz. If shouldBlockRequest is true, only onError runs
     * and nothing is sent. A received response calls onStart first, then either onSuccess or
     * onError. A transport failure skips onStart.
     */
    public <T> void getJson(String url, final Class<T> clazz, final ContextCallback<T> callback) {
        if (callback.shouldBlockRequest()) {
            callback.onError();
            return;
        }
        GetService service = retrofit.create(GetService.class);
        Call<ResponseBody> call = service.get(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                callback.onStart();
                try {
                    ResponseBody body = response.body();
                    // Retrofit returns a null body for non-2xx statuses, so error responses take
                    // this path and call onEmpty followed by onError.
                    if (body == null) {
                        callback.onEmpty();
                        callback.onError();
                        return;
                    }
                    String responseJson;
                    // The check uses the resolved request URL, so a relative path given here still
                    // counts as the main host and gets decrypted.
                    if (call.request().url().toString().contains("https://api.service.example")) {
                        responseJson = ApiCrypto.decrypt(body.string());
                    } else {
                        responseJson = body.string();
                    }
                    TraceLog.debug(call.request().url().toString() + "---test---httpapi---get-->" + responseJson);
                    // Date fields in clazz are parsed with this pattern; any other format throws
                    // and is handled by the catch below.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    // Gson returns null for empty input, so an empty body reaches onSuccess as a
                    // null bean.
                    T bean = gson.fromJson(responseJson, clazz);
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decryption, read and parse errors all end here, calling handleError and then
                    // onError, so a caller sees onError exactly once.
                    callback.handleError(e);
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.handleError(t);
                callback.onError();
            }
        });
    }

    public <T> void postForm(String url, Map<String, String> params, final Class<T> clazz, final ContextCallback<T> callback) {
        if (callback.shouldBlockRequest()) {
            callback.onError();
            return;
        }

        FormPostService formPostService = retrofit.create(FormPostService.class);
        Call<ResponseBody> call = formPostService.postForm(url, params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                callback.onStart();
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        callback.onEmpty();
                        callback.onError();
                        return;
                    }
                    String responseJson;
                    // This check looks at the url argument, not the resolved request, so a
                    // relative path here is parsed without decryption.
                    if (url.contains("https://api.service.example")) {
                        responseJson = ApiCrypto.decrypt(body.string());
                    } else {
                        responseJson = body.string();
                    }
                    TraceLog.debug(call.request().url().toString() + "---test---httpapi---post-->" + responseJson);
                    // A plain Gson is used here, so unlike getJson no custom date pattern applies
                    // to Date fields.
                    Gson gson = new Gson();
                    T bean = gson.fromJson(responseJson, clazz);
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.handleError(e);
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.handleError(t);
                callback.onError();
            }
        });
    }

    /**
     * Carries an optional Context used only for the connectivity checks; a null context turns both
     * checks into no-ops apart from logging.
     */
    public static abstract class ContextCallback<T> {
        public Context context;

        public ContextCallback(Context context) {
            this.context = context;
        }

        /**
         * Consulted before any network call; true makes getJson and postForm report onError
         * without sending anything.
         */
        public boolean shouldBlockRequest() {
            if (context != null) {
                return ConnectivityChecker.shouldBlockRequest(context);
            }
            return false;
        }

        public abstract void onStart();

        public abstract void onSuccess(T bean);

        /**
         * Optional hook for a missing body; the caller calls onError right after it.
         */
        public void onEmpty() {
        }

        public abstract void onError();

        /**
         * Logs the message, then notifies ConnectivityChecker only for SocketTimeoutException or
         * ConnectException; other errors, including the IOException made from a refused header,
         * are only logged.
         */
        public void handleError(Throwable throwable) {
            TraceLog.debug("test--------Throwable->" + throwable.getMessage());
            if (context != null) {
                if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                    ConnectivityChecker.onConnectionError(context);
                }
            }
        }
    }
}
