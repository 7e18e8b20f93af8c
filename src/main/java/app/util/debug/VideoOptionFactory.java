/*
 * Builds a fresh TTVideoOption for the mediation SDK on each call. It first builds one
 * extra-option object for GDT and one for Baidu from fixed local values, then attaches both to the
 * video option together with the mute flag and Admob volume.
 */
package app.util.debug;

import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionFactory {

    public static TTVideoOption createVideoOption() {
        boolean isGDTDetailPageMuted = false;// 腾讯详情页是否静音播放
        boolean isGDTEnableUserControl = false; // 腾讯是否显示自定义控制栏
        boolean isGDTEnableDetailPage = true;// 腾讯是否开启视频详情页
        int gdtMaxVideoDuration = 0; // 最大视频时长
        int gdtMinVideoDuration = 0; // 最小视频时长
        int gdtAutoPlayPolicy = 1; // 自动播放策略
        int gdtBrowserType = 0; // WebView类型
        int gdtDownAPPConfirmPolicy = 0;
        // This mute flag affects only the GDT options; the mute flag for the whole video option is
        // set separately below.
        boolean isGDTAutoPlayMuted = false; // 是否静音播放
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(isGDTAutoPlayMuted)
                .setGDTDetailPageMuted(isGDTDetailPageMuted)
                .setGDTEnableDetailPage(isGDTEnableDetailPage)
                .setGDTEnableUserControl(isGDTEnableUserControl)
                .setGDTMaxVideoDuration(gdtMaxVideoDuration)
                .setGDTMinVideoDuration(gdtMinVideoDuration)
                .setAutoPlayPolicy(gdtAutoPlayPolicy)
                .setDownAPPConfirmPolicy(gdtDownAPPConfirmPolicy)
                .setBrowserType(gdtBrowserType)
                .build();


        // Full volume 1.0F is applied only through setAdmobAppVolume; it has no effect on the GDT
        // or Baidu options.
        float appVolume = 1.0F;
        boolean isMuted = false;
        int baiduAppBid = 2;
        boolean baiduShowDialogOnSkip = true; // 当用户跳过激励视频时，是否弹出对话框询问用户
        boolean baiduUseRewardCountdown = true; // 是否使用激励视频默认的奖励到账倒计时
        boolean baiduCacheVideoOnlyWifi = true; // 只有在wifi网络下才执行视频缓存
        BaiduExtraOptions baiduExtraOption = new BaiduExtraOptions.Builder()
                .setGDTExtraOption(baiduAppBid)
                .setShowDialogOnSkip(baiduShowDialogOnSkip)
                .setUseRewardCountdown(baiduUseRewardCountdown)
                .setCacheVideoOnlyWifi(baiduCacheVideoOnlyWifi)
                .build();

        // Both network-specific option objects built above are attached here, and playback is left
        // unmuted.
        return new TTVideoOption.Builder()
                .setMuted(isMuted)

                .setAdmobAppVolume(appVolume)

                .setGDTExtraOption(gdtExtraOption)

                .setBaiduExtraOption(baiduExtraOption)

                .build();
    }
}
