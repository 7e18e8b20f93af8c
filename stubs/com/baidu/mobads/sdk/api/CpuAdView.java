// Stand-in for the Baidu mobads content SDK (not served): content feed view; requestData reports "no content" unless a test sets deliverContent.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.util.Map;

public class CpuAdView extends RelativeLayout {
    // Test hook: when true, requestData reports a content impression (content loaded)
    public static boolean deliverContent = false;

    public CpuAdViewInternalStatusListener listener;

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);

        void onExitLp();

        void onLpContentStatus(Map<String, Object> map);
    }

    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param, CpuAdViewInternalStatusListener listener) {
        super(context);
        this.listener = listener;
    }

    public void requestData() {
        // No feed is built in this view; only the listener hears back, one main-loop turn later,
        // where the SDK loads the content into the view.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (deliverContent) {
                    listener.onContentImpression("1");
                } else {
                    listener.loadDataError("no content");
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
