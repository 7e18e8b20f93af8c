/*
 * Talks to the backend through ApiClient for four jobs: reading feature switches, reading
 * attribution data, reporting an install, and posting ad events, plus loading a shared config
 * object. Every request is asynchronous, and all results are handled inside
 * ApiClient.ContextCallback methods. Successful responses are written to AdNetworkIds, Prefs and
 * SCleanerApp.config. fetchCampaign and reportInstall write the same attribution fields and the
 * same two first-time keys, so whichever completes last sets the stored attribution values. The
 * only mutable state in the class is the static retry counter, which every reportInstall chain
 * shares. fetchCommonConfig keeps a JSON copy of the last good config and restores it when a
 * request fails.
 */
package app.feature.cleaner.net.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.uic.config.entity.NomalConfig;
import com.google.gson.Gson;
import com.galmezo.scleaner.SCleanerApp;
import com.galmezo.scleaner.entity.AppUserInfo;
import com.galmezo.scleaner.entity.TSwitchBean;
import com.galmezo.scleaner.http.BaseResult;

import java.util.HashMap;
import java.util.Map;

import app.data.local.prefs.Prefs;
import app.device.info.AdNetworkIds;
import app.network.api.ApiClient;
import sdkutil.core.util.diagnostics.DeviceInfo;
import sdkutil.core.util.diagnostics.TraceLog;

/**
 * 配置策略、广告ID管理
 */
public class ServerCalls {
    /**
     * Retry counter shared by every reportInstall call; it is reset to 0 only on a successful
     * report, so once a chain has used all retries, a later failing call with "1" goes straight to
     * onFailure.
     */
    public static int installRetries;
    /**
     * Upper bound on retries: with 5, one install report with "1" makes at most 6 requests (the
     * first plus 5 retries).
     */
    public static int maxInstallRetries = 5;

    /**
     * 获取开关
     */
    public static void fetchSwitches(final Context context) {
        // %2$d needs an integral version code; the same query format is used by fetchCommonConfig.
        ApiClient.getInstance().getJson(
                String.format(
                        "https://api.example/cooapoo" + "?package=%1$s&version=%2$d",
                        context.getPackageName(), DeviceInfo.getVersionCode(context)), TSwitchBean.class, new ApiClient.ContextCallback<TSwitchBean>(context) {
                    // Nothing is saved unless the status is exactly "success" and data is present,
                    // so a rejected response leaves the stored switch unchanged.
                    @Override
                    public void onSuccess(TSwitchBean tSwitchBean) {

                        if (tSwitchBean != null && tSwitchBean.getStatus().equals("success")) {

                            if (tSwitchBean.getData() != null) {

                                // Logs the raw switch value, or null when model14 is absent; the
                                // ternary guards only against a missing model14.
                                TraceLog.debug("test---------tSwitchBean->" + (tSwitchBean.getData().getSwitchs().getModel14() != null ? tSwitchBean.getData().getSwitchs().getModel14().getZongkaiguan() : null));

                                // Only "1" turns the service switch on. "2", any other value, or a
                                // missing model14 all store false.
                                if (tSwitchBean.getData().getSwitchs().getModel14() != null && "1".equals(tSwitchBean.getData().getSwitchs().getModel14().getZongkaiguan())) {
                                    AdNetworkIds.saveServiceSwitch(context, true);
                                } else if (tSwitchBean.getData().getSwitchs().getModel14() != null && "2".equals(tSwitchBean.getData().getSwitchs().getModel14().getZongkaiguan())) {
                                    AdNetworkIds.saveServiceSwitch(context, false);
                                } else {
                                    AdNetworkIds.saveServiceSwitch(context, false);
                                }
                            }
                        }
                    }


                    // A failed request writes nothing, so the service switch saved by an earlier
                    // successful fetch stays in effect.
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 获取agent信息
     */
    public static void fetchCampaign(final Context context) {
        // Unlike fetchSwitches and fetchCommonConfig, this request sends no package or version
        // query parameters.
        ApiClient.getInstance().getJson(
                "https://api.example/pguif",
                AppUserInfo.class,
                new ApiClient.ContextCallback<AppUserInfo>(context) {
                    @Override
                    public void onSuccess(AppUserInfo reportRefBean) {
                        // The first-time timestamps below are only written after a successful
                        // campaign fetch.
                        if (reportRefBean != null && reportRefBean.getData() != null && reportRefBean.getStatus().equals("success")) {

                            // Writes the six attribution fields one after another; reportInstall
                            // writes the same six from its own response.
                            AdNetworkIds.saveInstallCampaign(context, reportRefBean.getData().getCampaign());
                            AdNetworkIds.saveClickId(context, reportRefBean.getData().getClickid());
                            AdNetworkIds.saveRawPref(context, reportRefBean.getData().getTkip());
                            // The id is stored as text through String.valueOf, so a numeric id of
                            // 42 is saved as "42".
                            AdNetworkIds.saveUserId(context, String.valueOf(reportRefBean.getData().getId()));
                            AdNetworkIds.saveAgent(context, reportRefBean.getData().getAgent());
                            AdNetworkIds.saveMedia(context, reportRefBean.getData().getMedia());

                            TraceLog.debug("ScreenManager------service getClickid->" + reportRefBean.getData().getClickid());

                            // 保存首次状态
                            if (Prefs.getLong(SCleanerApp.getInstance(), "locker_first_time", 0) == 0) {
                                Prefs.put(SCleanerApp.getInstance(), "locker_first_time", System.currentTimeMillis());
                            }

                            if (Prefs.getLong(SCleanerApp.getInstance(), "outsidead_first_time", 0) == 0) {
                                Prefs.put(SCleanerApp.getInstance(), "outsidead_first_time", System.currentTimeMillis());
                            }
                        }
                    }

                    // On a network error nothing is saved and neither first-time timestamp is
                    // written.
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onStart() {

                    }

                });
    }


    /**
     * Receives the final outcome of a reportInstall chain: success once the server has accepted a
     * report, and onFailure when the attempts end without one.
     */
    public interface InstallCallback {

        void success();

        void onFailure();
    }

    /**
     * 上报agent信息
     */
    public static void reportInstall(final Context context, final String arg, final InstallCallback callback) {

        // 首次状态
        if (arg.equals("1")) {
            // For "1", the first-time timestamps are written before the request is sent, so they
            // exist even if every attempt fails. This uses the same only-if-0 rule as
            // fetchCampaign, so a retry does not change them.
            if (Prefs.getLong(SCleanerApp.getInstance(), "locker_first_time", 0) == 0) {
                Prefs.put(SCleanerApp.getInstance(), "locker_first_time", System.currentTimeMillis());
            }

            if (Prefs.getLong(SCleanerApp.getInstance(), "outsidead_first_time", 0) == 0) {
                Prefs.put(SCleanerApp.getInstance(), "outsidead_first_time", System.currentTimeMillis());
            }
        }

        // The form body holds only the install field, carrying arg exactly as given.
        Map<String, String> map = new HashMap<>();
        map.put("install", arg);
        ApiClient.getInstance().postForm(
                "https://api.example/pguil",
                map,
                AppUserInfo.class,
                new ApiClient.ContextCallback<AppUserInfo>(context) {
                    @Override
                    public void onSuccess(AppUserInfo reportRefBean) {

                        // Debug trace of the android id and status; each part is null-guarded so
                        // logging cannot fail on an empty response.
                        TraceLog.debug((reportRefBean != null && reportRefBean.getData() != null ? reportRefBean.getData().getAndroid_id() : null) + "test-------------onFinish--failure->" + (reportRefBean != null ? reportRefBean.getStatus() : null));
                        // A null response, null data or a status other than "success" counts as a
                        // failure and goes through the same retry rule as a network failure.
                        if (reportRefBean != null && reportRefBean.getData() != null && reportRefBean.getStatus().equals("success")) {

                            // Resetting the counter lets a later install report get its full set
                            // of retries.
                            installRetries = 0;
                            // Stores the same attribution fields as fetchCampaign; they are
                            // written only when the status is "success".
                            AdNetworkIds.saveInstallCampaign(context, reportRefBean.getData().getCampaign());
                            AdNetworkIds.saveClickId(context, reportRefBean.getData().getClickid());
                            AdNetworkIds.saveRawPref(context, reportRefBean.getData().getTkip());
                            AdNetworkIds.saveAgent(context, reportRefBean.getData().getAgent());
                            AdNetworkIds.saveMedia(context, reportRefBean.getData().getMedia());
                            AdNetworkIds.saveUserId(context, String.valueOf(reportRefBean.getData().getId()));

                            //保存首次打开标记
                            Prefs.put(context, "sp_first_open_app", "2");


                            // A null callback is allowed; the result is then only persisted.
                            if (callback != null) {
                                callback.success();
                            }
                        } else {
                            //是否需要再次请求
                          if (arg.equals("1") && installRetries < maxInstallRetries) {
                            // The counter is incremented before the recursive call, so the check
                            // sees the new value. Worked through: values 0 to 4 pass the check,
                            // and at 5 the chain stops.
                            installRetries++;
                            TraceLog.debug("test-------------onFinish--failure->");
                                // The retry is a new request sent at once from inside this
                                // callback, with no delay. It reuses the same arg and callback, so
                                // only the last attempt reports to the caller.
                                reportInstall(context, arg, callback);
                            } else {
                                // The callback gets exactly one success or onFailure per chain,
                                // and only from its last attempt.
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A network error follows the same retry rule as a rejected response, and
                        // both increment the one shared counter. Three rejections plus two errors
                        // therefore use up five retries in total.
                        TraceLog.debug("test----install--onFailure->");
                        //是否需要再次请求
                      if (arg.equals("1") && installRetries < maxInstallRetries) {
                        // Any arg other than "1" is never retried and reports onFailure on its
                        // first failure.
                        installRetries++;
                            reportInstall(context, arg, callback);
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 上报到服务器
     */
    public static void reportCallback(Context context, String code, String type, String parm1, String isCallBack) {
        // Fire-and-forget: the result and any failure are ignored.
        Map<String, String> map = new HashMap<>();
        // All four fields are sent as given in a single form post.
        map.put("code", code);
        map.put("type", type);
        map.put("parm1", parm1);
        map.put("is_callback", isCallBack);
        // Posts to the same endpoint as reportTopon, but without the topon fields.
        ApiClient.getInstance().postForm(
                "https://api.example/pgee",
                map,
                BaseResult.class,
                new ApiClient.ContextCallback<BaseResult>(context) {
                    @Override
                    public void onSuccess(BaseResult result) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onStart() {

                    }
                });

    }


    /**
     * 上报toponId到服务器
     */
    public static void reportTopon(Context context, String code, String type, String parm1, String toponId, String scenario, String firmId, String codeId, String isCallBack, String ecpm) {
        // Sends the same code, type, parm1 and is_callback fields as reportCallback, plus the
        // topon, codeid and ecpm values.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("type", type);
        map.put("parm1", parm1);
        map.put("toponid", toponId);
        map.put("topon_scenario", scenario);
        map.put("topon_network_firm_id", firmId);
        // The ad source id is always sent empty, and nwk is always "2".
        map.put("topon_adsource_id", "");
        map.put("is_callback", isCallBack);
        map.put("codeid", codeId);
        map.put("nwk", "2");
        map.put("ad_ecpm", ecpm);
        // Fire-and-forget like reportCallback: the success and error handlers are empty, so
        // nothing is retried or stored.
        ApiClient.getInstance().postForm(
                "https://api.example/pgee",
                map,
                BaseResult.class,
                new ApiClient.ContextCallback<BaseResult>(context) {
                    @Override
                    public void onSuccess(BaseResult result) {


                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onStart() {

                    }
                });

    }



    /**
     * Fetches the shared config with the same package and version query as fetchSwitches, then
     * keeps it both in memory and in Prefs.
     */
    public static void fetchCommonConfig(final Context context) {

        ApiClient.getInstance().getJson(
                String.format("https://api.example/pgcc" + "?package=%1$s&version=%2$d", context.getPackageName(), DeviceInfo.getVersionCode(context)),
                NomalConfig.class,
                new ApiClient.ContextCallback<NomalConfig>(context) {
                    @Override
                    public void onSuccess(NomalConfig result) {
                        // A null result changes neither the in-memory config nor the saved JSON.
                        if (result != null) {
                            // The in-memory config is set first. It is then re-serialized from the
                            // parsed object, so the stored JSON holds only fields that NomalConfig
                            // maps.
                            SCleanerApp.config = result;

                            String config = new Gson().toJson(SCleanerApp.config);
                            Prefs.put(context, "sp_local_commonconfig", config);
                        }
                    }

                    @Override
                    public void onError() {
                        // On failure the last saved config is restored. If nothing was saved,
                        // SCleanerApp.config is left as it was.
                        String localConfig = Prefs.getString(context, "sp_local_commonconfig", "");
                        if (!TextUtils.isEmpty(localConfig)) {
                            // Parses the text that onSuccess wrote with toJson, so it round-trips
                            // through the same NomalConfig mapping.
                            SCleanerApp.config = new Gson().fromJson(localConfig, NomalConfig.class);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }
}
