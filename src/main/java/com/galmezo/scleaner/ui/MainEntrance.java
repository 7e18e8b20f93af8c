/*
 * Runs the app's main screen: a bottom tab bar that swaps fragments from MainTabs, a first-launch
 * agreement dialog that must be accepted before SDK setup, and routing of launch extras to feature
 * screens. Feature screens start after a short delay, using reqCode, and only while execHandler is
 * true. When one returns, a preloaded interstitial is shown if it is ready, and funcGuide runs
 * either after the ad closes or at once when no ad can be shown. A home-key receiver registered in
 * onResume records when the user leaves with the home key, using FeatureFlags state that
 * onNewIntent resets.
 */
package com.galmezo.scleaner.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.uic.base.BaseDialogFragment;
import com.byou.lib.AdsHelperNew;
import com.byou.scleaner.R;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.google.android.material.tabs.TabLayout;
import com.galmezo.scleaner.SCleanerApp;
import com.galmezo.scleaner.ui.base.IBaseActivity;
import com.galmezo.scleaner.ui.dialog.UserAgreementDialog;
import com.galmezo.scleaner.ui.fragment.FreeWifiAdFragment;
import com.galmezo.scleaner.ui.fragment.HomepageFragment;
import com.galmezo.scleaner.ui.fragment.SwipFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import ad.fullscreen.video.InterstitialAdHelper;
import app.ad.feed.StartStopCallback;
import app.ad.feed.StartStopListener;
import app.ads.mediation.listener.InterstitialAdListener;
import app.feature.cleaner.net.config.ServerCalls;
import app.settings.FeatureFlags;
import app.tabs.MainTabs;
import app.device.info.AdEventTracker;
import app.device.info.AdNetworkIds;
import app.device.info.DateKeyHelper;
import app.device.info.EcpmReporter;
import app.device.info.CleanSizeHelper;
import app.core.common.util.LaunchGuard;
import app.storage.prefs.init.PrefsInitializer;
import app.data.local.prefs.Prefs;
import sdkutil.core.util.diagnostics.DeviceInfo;
import sdkutil.core.util.diagnostics.TraceLog;
import app.wallpaper.live.setup.WallpaperHelper;

public class MainEntrance extends IBaseActivity {

    public long downloadFileSize;
    public long curAppSize;
    public long logSize;
    /**
     * Percentage written into the homepage phone-speedup hint by refreshHomepageBottomPanel.
     */
    public int memerySizeper;

    /**
     * Declared volatile so a write from another thread is visible when refreshHomepageBottomPanel
     * adds it to wechatTempCache on the UI thread.
     */
    public volatile long cacheSize;
    public long wechatTempCache;
    public long totalSize;
    public long selectedSize;

    /**
     * Bound to the main looper, so every delayed launch posted from onNewIntent and
     * onActivityResult runs on the UI thread.
     */
    public Handler handler  = new Handler(Looper.getMainLooper());

    /**
     * Fragment now in the container; onKeyDown, refreshHomepageBottomPanel and the free-WiFi
     * runnable check its type before casting it.
     */
    public Fragment curFragment;
    /**
     * Filled by MainTabs.createFragments in initView; each index equals the position of the tab
     * created for it.
     */
    public    Fragment[] mFragmensts;

    /**
     * Set true at the end of initView and cleared as soon as any tab is unselected.
     */
    public boolean isShowSigninDialog = true;
    /**
     * Null until the first onResume; once set, it stops onResume from registering a second
     * receiver.
     */
    public HomeKeyReceiver mHomeKeyMonitorReceiver;


    /**
     * Shown after a feature screen returns with reqCode, and replaced by a fresh helper each time
     * its ad closes.
     */
    public InterstitialAdHelper backMainInterstitialAdHelper;


    @Override
    public void getIntent(Intent intent){
        super.getIntent(intent);
    }



    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * onActivityResult takes no action for this code, nor for 2 or 1000.
     */
    public static final int GOTO_WITHREDBAG_REQUESTCODE = 1;


    @Override
    public void initData() {
        // The ad starts loading first, so it has the whole session to become ready before a
        // feature screen returns.
        preLoadBackMainInterstitialAd();
        PrefsInitializer.init(this);

        //umeng
        try {
            // Wrapped so that a failure in the analytics call is only logged and does not stop
            // initData.
            MobclickAgent.onEvent(this, "app_start_main_open");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // On these two channels the keep-alive helper is set up once per install: the flag
        // defaults to true and is written false before the call, so later launches skip it.
        if (AdNetworkIds.isVivoChannel(this)||AdNetworkIds.isHuaweiChannel(this)) {
            boolean keepAliveFirstinit = (boolean) Prefs.get(this, "vivo_keepalive_firstinit", true);
            if (keepAliveFirstinit){
                Prefs.put(this, "vivo_keepalive_firstinit", false);
                AdsHelperNew.init(SCleanerApp.getInstance());
                TraceLog.debug("KeepAlive","main keep alive init");
            }
        }

        EcpmReporter.launchNetSpeedupIfDue(this);

        // 首次启动：同意用户协议后才初始化SDK，不同意则退出
        if ((boolean) Prefs.get(this, "sp_global_file", "first_install_app", true)) {
            final UserAgreementDialog agreementDialog = new UserAgreementDialog();
            agreementDialog.setOnClickListener(new StartStopListener() {
                @Override
                public void onStart() {
                    agreementDialog.dismiss();
                    Prefs.put(MainEntrance.this, "sp_global_file", "first_install_app", false);
                    SCleanerApp.getInstance().initSdk(getApplication());
                }

                @Override
                public void onStop() {
                    agreementDialog.dismiss();
                    finish();
                }
            });
            // These links open the agreement or the policy screen on top without dismissing the
            // dialog, so the user comes back to the same choice.
            agreementDialog.setIPolicyAndAgreementClickListener(new StartStopCallback() {
                @Override
                public void onStart() {
                    startActivity(new Intent(MainEntrance.this, UserAgreementAct.class));
                }

                @Override
                public void onStop() {
                    startActivity(new Intent(MainEntrance.this, PrivatePolicyAct.class));
                }
            });
            agreementDialog.show(getSupportFragmentManager(), "user_agreement_dialog");
        }
    }

    @Override
    public void initView() {

        // nextInt(1000) gives 0 to 999, and multiplying by 1,000,000 gives up to 999,000,000,
        // which still fits in an int. For example, 42 becomes 42,000,000. The value is shown in
        // the junk-cleanup hint.
        wechatTempCache = new Random().nextInt(1000) * 1000 * 1000;

        mFragmensts = MainTabs.createFragments();
        // If the array is empty, curFragment stays null until a tab is selected.
        if (mFragmensts != null && mFragmensts.length > 0) {
            curFragment = mFragmensts[0];
        }
        mTabLayout = findViewById(R.id.bottom_tab_layout);
        // The listener is attached before any tab exists, because TabLayout selects the first
        // added tab. That first selection calls onTabItemSelected(0), which commits the first
        // fragment.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TraceLog.debug("MainEntrance:onTabSelected");
                onTabItemSelected(tab.getPosition());


                // Every tab is restyled on each selection: the selected one gets its tabIcons
                // image and bold dark text, and the others get tabBackgrounds images and regular
                // text. This relies on each tab having the custom view built by
                // MainTabs.createTabView.
                for(int i=0;i<mTabLayout.getTabCount();i++){
                    View view =mTabLayout.getTabAt(i).getCustomView();
                    ImageView imge = view.findViewById(R.id.tab_content_image);
                    TextView title = view.findViewById(R.id.tab_content_text);
                    if(i == tab.getPosition()) {
                        //选中了tab的逻辑
                        imge.setImageResource(MainTabs.tabIcons[i]);
                        title.setTextColor(MainEntrance.this.getResources().getColor(R.color.black_21213f));
                        title.getPaint().setFakeBoldText(true);
                    }
                    else {
                        //未选中tab的逻辑
                        imge.setImageResource(MainTabs.tabBackgrounds[i]);
                        title.setTextColor(MainEntrance.this.getResources().getColor(R.color.black_282853));
                        title.getPaint().setFakeBoldText(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TraceLog.debug("MainEntrance:onTabUnselected");
                isShowSigninDialog = false;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TraceLog.debug("MainEntrance:onTabReselected");
            }
        });


        // One tab per fragment, so tab positions line up with the indexes onTabItemSelected reads.
        for (int i = 0; i < mFragmensts.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab()
                    .setCustomView(MainTabs.createTabView(this, i)));
        }

        isShowSigninDialog = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("fromAct") != null
                && bundle.getString("fromAct").equals("splash") && (boolean) Prefs.get(this, "wallpager_show", false) == false) {
            Prefs.put(this, "wallpager_show", true);
            gotoSetWallpager = true;
            WallpaperHelper.openSetWallpaper(this);
        } else {
            gotoSetWallpager = false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //发送激活上报
        active();
        // Cleared so that the next home-key press records a fresh timestamp in HomeKeyReceiver.
        FeatureFlags.leftWithHomeKey =false;

        TraceLog.debug("MainEntrance:","onNewIntent");

        if (LaunchGuard.isBlocked(this) == false ) {
            // Pending runnables check this flag; onDestroy sets it false, so a launch that comes
            // due after the activity is destroyed starts nothing.
            execHandler = true;
            if(intent != null && intent.getExtras()!=null){
                Bundle  b = intent.getExtras();
                TraceLog.debug("MainEntrance: bundle-->"+b.getString(DeviceInfo.decodeBase64("")));
                // An intent from any screen other than the splash is only logged and starts no
                // feature.
                if( b != null && b.getString("fromAct") != null && !b.getString("fromAct").equals("splash")){
                    TraceLog.debug("MainEntrance:","test------fromAct outsideAct->");
                }else if(b != null && b.getString(DeviceInfo.decodeBase64(""),"").equals("wifi_speedup")){


                    FeatureFlags.cleanEnabled = false;
                    handler.postDelayed(new Runnable(){
                        public void run() {
                            if (execHandler) {
                                startActivityForResult(new Intent(MainEntrance.this, NetSpeedupActivity.class),reqCode);
                            }
                        }
                    }, 1000);
                }else if(b != null && b.getString(DeviceInfo.decodeBase64(""),"").equals("junk_cleanup")){
                    FeatureFlags.cleanEnabled = false;
                    handler.postDelayed(new Runnable(){
                        public void run() {
                                if (execHandler) {
                                    //垃圾清理
                                    Bundle bundle = new Bundle();
                                    // The type constant is passed as the "type" extra and selects
                                    // which animation screen is shown; 3 stands for junk cleanup.
                                    bundle.putInt("type",TYPE_JUNK_CLEANUP);
                                    startActivityForResult(AirbnbAnimActivity.class, bundle, reqCode);
                                }
                        }
                    }, 1000);
                }else if(b != null && b.getString(DeviceInfo.decodeBase64(""),"").equals("phone_speedup")){

                    FeatureFlags.cleanEnabled = false;
                    handler.postDelayed(new Runnable(){
                        public void run() {
                            if (execHandler) {
                                //手机加速
                                Bundle bundle = new Bundle();
                                // Type 1 selects phone speedup.
                                bundle.putInt("type",TYPE_PHONE_SPEEDUP);
                                startActivityForResult(AirbnbAnimActivity.class, bundle, reqCode);
                            }
                        }
                    }, 1000);
                }else if(b != null && b.getString(DeviceInfo.decodeBase64(""),"").equals("battery_major")){

                    FeatureFlags.cleanEnabled = false;
                    handler.postDelayed(new Runnable(){
                        public void run() {
                            if (execHandler) {
                                //电池医生
                                Bundle bundle = new Bundle();
                                // Type 2 selects the battery screen.
                                bundle.putInt("type",TYPE_BATTERY_MAJOR);
                                startActivityForResult(AirbnbAnimActivity.class, bundle, reqCode);
                            }
                        }
                    }, 1000);
                }else if(b != null && b.getString(DeviceInfo.decodeBase64(""),"").equals("freewifi_connect")){

                    FeatureFlags.cleanEnabled = false;
                    handler.postDelayed(new Runnable(){
                        public void run() {
                            if (execHandler) {
                                startActivityForResult(new Intent(MainEntrance.this, NetSpeedupActivity.class),reqCode);
                            }
                        }
                    }, 1000);
                }else{

                    // Any action value not matched above still leads to NetSpeedupActivity.
                    FeatureFlags.cleanEnabled = false;
                    handler.postDelayed(new Runnable(){
                        public void run() {
                            if (execHandler) {
                                startActivityForResult(new Intent(MainEntrance.this, NetSpeedupActivity.class),reqCode);
                            }

                        }
                    }, 1000);
                }
            }else{
                // An intent without extras only logs.
                TraceLog.debug("MainEntrance:","test------fromAct outsideAct->");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so that runnables still queued on the handler do nothing once they run.
        execHandler = false;
        unregisterHomeKeyMonitor(this);
        if(backMainInterstitialAdHelper != null){
            backMainInterstitialAdHelper.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // onResume runs on every return to the screen, and this check keeps the receiver from
        // being registered twice. unregisterHomeKeyMonitor does not reset the field.
        if(mHomeKeyMonitorReceiver == null){
            registerHomeKeyMonitor(this);
        }
        TraceLog.debug("MainEntrance:","onResume");

        //记录当天已打开App
        Prefs.put(this, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "-open_app", true);
    }

    /**
     * 返回键处理：
     * 1.先交给CpuView分发，CpuView消费了返回动作则直接返回。
     * 2.否则按返回键时回到桌面，应用退到后台。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the SwipFragment tab, the CPU view sees every key first. Otherwise back sends a HOME
        // intent, so the activity goes to the background instead of finishing, and other keys fall
        // through to super.
        if (curFragment instanceof SwipFragment) {
            if (((SwipFragment) curFragment).mCpuView.onKeyBackDown(keyCode, event)) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                final Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                final Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied each time the window regains focus, for example after
        // a dialog closes, so the layout stays full screen with navigation hidden. The sticky mode
        // only reveals the bars briefly on a swipe.
        if (hasFocus) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The request code for every feature screen launched here; its result is what triggers the
     * interstitial.
     */
    public final int reqCode = 666;

    /**
     * Compared when request 2000 returns; with the default empty value, that branch takes its
     * final else.
     */
    public String curAction = "";

    /**
     * Values sent as the "type" extra to AirbnbAnimActivity.
     */
    private static final int TYPE_PHONE_SPEEDUP = 1; // 手机加速
    private static final int TYPE_BATTERY_MAJOR = 2; //电池医生
    private static final int TYPE_JUNK_CLEANUP = 3;  //垃圾清理


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_WITHREDBAG_REQUESTCODE|| requestCode == 2|| requestCode == 1000) {
        }else if(requestCode == reqCode){
            // A returning feature screen leads to either the interstitial or, when no ad can be
            // shown, the function guide.
            showBackMainInterstitialAd();
        }else if(requestCode ==  10000){
            TraceLog.debug("test------>","firstSpeedUp");
        }else if(requestCode ==  2000){
            TraceLog.debug("MainEntrance: bundle-->"+curAction);
            execHandler = true;
            if(curAction.equals("wifi_speedup")){

                FeatureFlags.cleanEnabled = false;
                // Selecting tab 1 goes through the tab listener, which commits mFragmensts[1] and
                // makes it curFragment before the delayed launch runs.
                mTabLayout.getTabAt(1).select();

                handler.postDelayed(new Runnable(){
                    public void run() {
                        if (execHandler) {
                            startActivityForResult(new Intent(MainEntrance.this, NetSpeedupActivity.class),reqCode);
                        }
                    }
                }, 300);
            }else if(curAction.equals("junk_cleanup")){
                FeatureFlags.cleanEnabled = false;
                handler.postDelayed(new Runnable(){
                    public void run() {
                        if (execHandler) {
                            //垃圾清理
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",TYPE_JUNK_CLEANUP);
                            startActivityForResult(AirbnbAnimActivity.class, bundle, reqCode);
                        }
                    }
                }, 300);
            }else if(curAction.equals("phone_speedup")){

                FeatureFlags.cleanEnabled = false;
                handler.postDelayed(new Runnable(){
                    public void run() {
                        if (execHandler) {
                            //手机加速
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",TYPE_PHONE_SPEEDUP);
                            startActivityForResult(AirbnbAnimActivity.class, bundle, reqCode);
                        }
                    }
                }, 300);
            }else if(curAction.equals("battery_major")){
                FeatureFlags.cleanEnabled = false;
                handler.postDelayed(new Runnable(){
                    public void run() {
                        if (execHandler) {
                            //电池医生
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",TYPE_BATTERY_MAJOR);
                            startActivityForResult(AirbnbAnimActivity.class, bundle, reqCode);
                        }
                    }
                }, 300);
            }else if(curAction.equals("freewifi_connect")){
                FeatureFlags.cleanEnabled = false;
                mTabLayout.getTabAt(1).select();

                // This path waits 1000 ms instead of 300 ms, giving the fragment committed by the
                // tab selection time before its adapter is used.
                handler.postDelayed(new Runnable(){
                    public void run() {
                        if (execHandler) {
                            if (curFragment instanceof FreeWifiAdFragment) {
                                if(((FreeWifiAdFragment)curFragment).adapter != null ){
                                    // A saved SSID is unlocked if present; when the pref is empty,
                                    // the fixed label is passed instead.
                                    String ssid = Prefs.getString(MainEntrance.this, "outside_guide_freewifi_connect_ssid","");
                                    if(TextUtils.isEmpty(ssid)){
                                        ((FreeWifiAdFragment)curFragment).adapter.unlockWifi("免费WIFI");
                                    }else{
                                        ((FreeWifiAdFragment)curFragment).adapter.unlockWifi(ssid);
                                    }
                                }else{
                                    Toast.makeText(MainEntrance.this,"",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }, 1000);
            }else{
                handler.postDelayed(new Runnable(){
                    public void run() {
                        if (execHandler) {
                            startActivityForResult(new Intent(MainEntrance.this, NetSpeedupActivity.class),reqCode);
                        }
                    }
                }, 300);
            }
        }

    }

    /**
     * 切换底部Tab对应的Fragment
     */
    private void onTabItemSelected(int id) {
        Fragment fragment = null;
        switch (id) {
            case 0:
                fragment = mFragmensts[0];
                curFragment = mFragmensts[0];
                break;
            case 1:
                fragment = mFragmensts[1];
                curFragment = mFragmensts[1];
                break;
            case 2:
                fragment = mFragmensts[2];
                curFragment = mFragmensts[2];
                break;
            case 3:
                fragment = mFragmensts[3];
                curFragment = mFragmensts[3];
                break;
        }
        if (fragment != null) {
            curFragment = fragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, fragment)
                    .commit();
        }
    }

    public void refreshHomepageBottomPanel(){
        // Acts only while the homepage fragment is current, since it writes straight into that
        // fragment's views.
        if( curFragment instanceof HomepageFragment){
            ((HomepageFragment)curFragment).tv_phone_speedup_hint.setText(memerySizeper+"%");
            long wechatClearTime = (long) Prefs.get(this, "wechat_cleanup_last_time", 0l);
            // If more than 300,000 ms (five minutes) have passed since the last cleanup, or none
            // is stored and the default 0 applies, the hint includes cacheSize; otherwise it shows
            // only wechatTempCache.
            if(System.currentTimeMillis() - wechatClearTime> 5 * 60 * 1000){
                ((HomepageFragment)curFragment).tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(wechatTempCache+cacheSize));
            }else{
                ((HomepageFragment)curFragment).tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(wechatTempCache));
            }
            // Texts of up to five characters use 14sp, and longer formatted sizes drop to 10sp so
            // they fit.
            if( ((HomepageFragment)curFragment).tv_junk_cleanup_hint.getText().length() <= 5){
                ((HomepageFragment)curFragment).tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }else{
                ((HomepageFragment)curFragment).tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            }

        }

    }


    private void preLoadBackMainInterstitialAd(){
        // The helper of an ad already shown and closed is released before its replacement.
        if (backMainInterstitialAdHelper != null) {
            backMainInterstitialAdHelper.destroy();
        }
        backMainInterstitialAdHelper = new InterstitialAdHelper();
        // Auto-show is off, so a finished load never displays by itself; only
        // showBackMainInterstitialAd shows it.
        backMainInterstitialAdHelper.setAutoShow(false);
        backMainInterstitialAdHelper.loadAd(MainEntrance.this, "102089745",
                new InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoad() {
                    }

                    @Override
                    public void onInterstitialShow() {
                        TraceLog.debug("test-----------main onInterstitialAdShow-->");
                        AdEventTracker.trackEvent(MainEntrance.this,"ad_show_page","102089745");

                        // The reports read platform, slot and eCPM values from the loaded ad, so
                        // they are sent only when both the helper and its ad exist.
                        if(backMainInterstitialAdHelper !=null&& backMainInterstitialAdHelper.getInterstitialAd()!=null){
                            ServerCalls.reportTopon(MainEntrance.this, "ad_show_page", "", "6", "102089745", "", AdNetworkIds.decodeBase64(backMainInterstitialAdHelper.getInterstitialAd().getAdNetworkPlatformId()), backMainInterstitialAdHelper.getInterstitialAd().getAdNetworkRitId(), "1", backMainInterstitialAdHelper.getInterstitialAd().getPreEcpm());
                            EcpmReporter.reportEcpm(MainEntrance.this,backMainInterstitialAdHelper.getInterstitialAd().getPreEcpm());
                        }
                    }

                    @Override
                    public void onInterstitialShowFail(AdError adError) {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onInterstitialAdClick() {
                        TraceLog.debug("test-----------main onInterstitialAdClick-->");
                        AdEventTracker.trackEvent(MainEntrance.this, "ad_click_action", "102089745");
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onInterstitialClosed() {
                        // Reloading here keeps one ad queued for the next returning feature screen
                        // before the guide dialog appears.
                        preLoadBackMainInterstitialAd();
                        funcGuide();
                    }

                    @Override
                    public void onInterstitialLoadFail(AdError adError) {
                    }
                });
    }


    /**
     * Every path that does not show the ad calls funcGuide at once. The guide therefore appears
     * now or, through onInterstitialClosed, after the ad is closed.
     */
    private void showBackMainInterstitialAd(){
        if(backMainInterstitialAdHelper == null){
            funcGuide();
            return;
        }
        if( backMainInterstitialAdHelper.getInterstitialAd()== null){
            funcGuide();
            return;
        }

        GMInterstitialFullAd interstitialAd = backMainInterstitialAdHelper.getInterstitialAd();
        if(backMainInterstitialAdHelper.isAdLoaded() && interstitialAd != null && interstitialAd.isReady()){

            interstitialAd.showAd(MainEntrance.this);
        }else{
            funcGuide();
        }
    }

    private void funcGuide() {

        // 查找当天第一个还未展示过的功能引导
        int guideIndex = -1;
        // Reads up to seven per-day flags keyed by today's date, "func_guide_index" and i. Flags
        // default to false, so on a new day the scan stops at index 0, and this method never sets
        // them itself.
        for( int i = 0; i < 7; i++ ){
            Boolean curguideFlag = (Boolean)Prefs.get(this,DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"func_guide_index"+i,false);
            if(curguideFlag == false ){
                guideIndex = i;
                break;
            }
        }

        BaseDialogFragment guideDialog = null;
        // Indexes 0 and 2 show guides 0 and 2, indexes 1 and 5 share guide 1, and 3 and 6 share
        // guide 3. For example, if flags 0 to 2 are true and flag 3 is false, guide 3 is shown.
        // Index 4, or -1 when every flag is true, shows nothing.
        switch (guideIndex){
            case 0:
                guideDialog = new DialogGuideActivity(0);
                break;
            case 1:
            case 5:
                guideDialog = new DialogGuideActivity(1);
                break;
            case 2:
                guideDialog = new DialogGuideActivity(2);
                break;
            case 3:
            case 6:
                guideDialog = new DialogGuideActivity(3);
                break;
            default:
                break;
        }
        if (guideDialog != null) {
            guideDialog.show(getSupportFragmentManager(), "func_guide_dialog");
        }

    }





    private void active() {
        // Reports "1" while the "sp_first_open_app" pref still holds its default "1" and "2"
        // otherwise. This method never changes the pref, and both callbacks ignore the outcome.
        if (Prefs.get(this, "sp_first_open_app", "1").equals("1")) {
            ServerCalls.reportInstall(MainEntrance.this, "1", new ServerCalls.InstallCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void success() {
                }
            });
        } else {
            ServerCalls.reportInstall(MainEntrance.this, "2", new ServerCalls.InstallCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void success() {
                }
            });
        }

    }

    /**
     * Listens for the close-system-dialogs broadcast, whose "reason" extra is "homekey" when the
     * home button is pressed. Only the first home press after leftWithHomeKey was cleared stores a
     * timestamp, and the flag then blocks further writes until onNewIntent resets it. The
     * recent-apps reason is matched but records nothing.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        public String recentAppsReason = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String curRunningReason = intent.getStringExtra("reason");
                if (curRunningReason != null) {
                    if("homekey".equals(curRunningReason)){
                        if (FeatureFlags.leftWithHomeKey ==false) {
                            long curRestTime = System.currentTimeMillis();
                            Prefs.put(MainEntrance.this,"sp_gohome_cur_timestamp",curRestTime);
                            TraceLog.debug("test-------last_gohome_time-->"+curRestTime);
                            FeatureFlags.leftWithHomeKey = true;
                        }
                    }else if(TextUtils.equals(curRunningReason, recentAppsReason)){
                    }
                }
            }

        }

    }

    /**
     * 方法描述：注册HOME动作监听广播
     */
    private void registerHomeKeyMonitor(Context context) {
        // Failures are caught and only logged, so the screen keeps working without home-key
        // tracking.
        try {
            mHomeKeyMonitorReceiver = new HomeKeyReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(mHomeKeyMonitorReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 方法描述：取消HOME动作监听广播
     */
    private void unregisterHomeKeyMonitor(Context context) {
        try {
            // Skipped when no receiver was ever registered.
            if (mHomeKeyMonitorReceiver != null){
                context.unregisterReceiver(mHomeKeyMonitorReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initView also assigns this field with findViewById before attaching the tab listener.
     */
    @BindView(R.id.bottom_tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.ll_main_root)
    public LinearLayout ll_main_root;
}
